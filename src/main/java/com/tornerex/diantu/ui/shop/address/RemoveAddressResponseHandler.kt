/*
 * Maps a Retrofit address-removal response onto view-model state: a successful reply updates
 * addressRemoveSuccess or errorMessage, and an HTTP failure becomes a session-expired notice, a
 * log-in prompt or the error body text.
 */
package com.tornerex.diantu.ui.shop.address

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

/**
 * The body is cast unchecked to BaseResponse; on success its result is decrypted and
 * posted to addressRemoveSuccess, and a null body changes nothing.
 */
@Suppress("UNCHECKED_CAST")
fun removeAddressResponseHandler(
    mResponse: Response<*>,
    baseVm: BaseViewModel,
    addressViewModel: AddressViewModel
): Any? {
    return if (mResponse.isSuccessful) {
        (mResponse.body() as BaseResponse?)?.let { body ->
            if (body.success) {
                (addressViewModel.addressRemoveSuccess as MutableLiveData<String?>).value =
                    AesEncode.desEncrypt(body.result) as? String
            } else {
                // A body with success false shows the server's message, and a null message becomes
                // the text "null" through toString().
                addressViewModel.errorMessage.value = body.message.toString()
            }
        }
    } else {
        // An HTTP 401 sets the same expiry notice on both overtimeMessage and errorMessage.
        if (401 == mResponse.code()) {
            baseVm.overtimeMessage.value = "登录过期或已在其它设备登录"
            addressViewModel.errorMessage.value = "登录过期或已在其它设备登录"
        } else mResponse.errorBody()?.let {
            // Other failures also count as auth failures when the error body contains "401".
            // Stored user_info data then picks the expiry notice over the log-in prompt.
            if (baseVm.stream2String(it).contains("401")) {
                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                    baseVm.overtimeMessage.value = "登录过期或已在其它设备登录"
                    addressViewModel.errorMessage.value = "登录过期或已在其它设备登录"
                } else {
                    addressViewModel.errorMessage.value = "请先登录"
                }
            } else {
                addressViewModel.errorMessage.value = baseVm.stream2String(it)
            }
        }
    }
}
