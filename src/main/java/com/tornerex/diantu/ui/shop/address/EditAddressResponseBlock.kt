/*
 * Handles an address-edit response the same way as addressListResponseBlock, but publishes the
 * processed result string to addressEditSuccess. It also checks the HTTP status code for 401
 * before reading the error body.
 */
package com.tornerex.diantu.ui.shop.address

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

internal fun editAddressResponseBlock(apiResponse: Response<*>,
                                      baseViewModel: BaseViewModel,
                                      addressViewModel: AddressViewModel){
    if (apiResponse.isSuccessful) {
        //解析后的BaseResponse
        val baseResponse = apiResponse.body() as BaseResponse? ?: return
        if (baseResponse.success) {
            // The safe cast yields null if desEncrypt returns a non-String, and that null is still
            // posted as the success value.
            val data = AesEncode.desEncrypt(baseResponse.result) as? String
            (addressViewModel.addressEditSuccess as MutableLiveData<String?>).value = data
        } else {
            addressViewModel.errorMessage.value = baseResponse.message.toString()
        }
    } else {
        // A 401 status code reports an expired session directly, without consulting stored
        // user_info. Other failing codes read the error body and repeat the text-based 401 check
        // below.
        if (apiResponse.code() == 401) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            addressViewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            // A null error body returns without posting any message.
            val errorBody = apiResponse.errorBody() ?: return
            val errorText = baseViewModel.stream2String(errorBody)
            if (errorText.contains("401")) {
                val userLoginJson = DataStoreUtils.readStringData("user_info", "")
                if (!TextUtils.isEmpty(userLoginJson)) {
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                    addressViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                } else {
                    addressViewModel.errorMessage.value = "请先登录"
                }
            } else {
                addressViewModel.errorMessage.value = errorText
            }
        }
    }
}
