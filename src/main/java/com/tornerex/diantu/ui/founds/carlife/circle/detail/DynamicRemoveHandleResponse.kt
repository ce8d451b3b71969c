/*
 * Turns the HTTP response of a remove request into LiveData updates on the view model. A
 * successful body with success set publishes its decoded result through dynamicRemoveResult, and a
 * body with success unset publishes its message to errorMessage. HTTP failures become either a
 * session-expired notice or a plain error message. Values are assigned directly, so this must run
 * on the main thread, as dynamicRemoveFetch arranges.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import retrofit2.Response

// 删除动态处理响应
internal fun CarCircleDetailViewModel.dynamicRemoveHandleResponse(
    response: Response<*>,
    baseViewModel: BaseViewModel
) {
    if (response.isSuccessful) {
        (response.body() as BaseResponse?)?.also {
            if (it.success) {
                // If decoding yields anything other than a String, the safe cast gives null, and
                // null is published.
                val convert = AesEncode.desEncrypt(it.result) as? String
                (dynamicRemoveResult as MutableLiveData<String?>).value = convert
            } else {
                errorMessage.value = it.message.toString()
            }
        }
    } else {
        response.code()
        // A 401 status sends the same text to overtimeMessage and errorMessage.
        if (401 == response.code()) {
            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            //其他异常
            response.errorBody()?.also {
                if (baseViewModel.stream2String(it).contains("401")) {
                    //判空
                    if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        errorMessage.value = "登录过期或已在其它设备登录"
                    } else {
                        errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is shown to the user as raw text.
                    errorMessage.value = baseViewModel.stream2String(it)
                }
            }
        }
    }
}
