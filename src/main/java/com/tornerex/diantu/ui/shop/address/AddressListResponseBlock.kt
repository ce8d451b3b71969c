/*
 * Turns a Retrofit address-list response into LiveData updates. When HTTP succeeds and success is
 * true, result goes through AesEncode.desEncrypt and is parsed into a list of AddressResponse.
 * When success is false, the server message is shown. When HTTP fails, the error body text is
 * either mapped to login messages or published as it is.
 */
package com.tornerex.diantu.ui.shop.address

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.response.AddressResponse
import retrofit2.Response

/**
 * 地址管理响应数据处理
 */
internal fun addressListResponseBlock(
    apiResponse: Response<*>,
    baseViewModel: BaseViewModel,
    addressViewModel: AddressViewModel
) {
    if (apiResponse.isSuccessful) {
        //解析后的BaseResponse
        val baseResponse = apiResponse.body() as BaseResponse? ?: return
        if (baseResponse.success) {
            val data: List<AddressResponse> = JsonUtils.fromJsonList<AddressResponse>(
                AesEncode.desEncrypt(baseResponse.result),
                AddressResponse::class.java
            ) as List<AddressResponse>
            addressViewModel.addressList.value = data
        } else {
            addressViewModel.errorMessage.value = baseResponse.message.toString()
        }
    } else {
        // A missing error body also returns silently.
        val errorBody = apiResponse.errorBody() ?: return
        val errorText = baseViewModel.stream2String(errorBody)
        // 401 is detected by searching the error text, not the status code. Stored user_info then
        // decides between the expired-session message, which also goes to overtimeMessage, and the
        // log-in prompt.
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
