/*
 * Turns a finished share call's Retrofit response into LiveData updates. A successful response
 * whose body has its success flag set is converted to a DynamicShareResponse and posted to
 * vm.shareResponse. An HTTP 401, or an error body containing "401", sets base.overtimeMessage
 * instead. It is called by shareRequest inside withContext(Dispatchers.Main), which the direct
 * .value assignments here rely on.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.utils.ResponseHelper
import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.DynamicShareResponse

import retrofit2.Response

internal suspend fun handleShareResponse(
    shareResponse: Response<*>,
    base: BaseViewModel,
    vm: ScrawlOthersViewModel
) {
    if (shareResponse.isSuccessful) {
        // The cast is to a nullable type, so a response with no body falls through without any
        // update.
        val body = shareResponse.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                (ResponseHelper.convert(body, DynamicShareResponse::class.java) as DynamicShareResponse).apply {
                    vm.shareResponse.postValue(this)
                }
            } else {
                body.message.apply {
                }
            }
        }
    } else {
        when (shareResponse.code()) {
            401 -> {
                base.overtimeMessage.value = "登录过期或已在其它设备登录"
            }
            else -> {
                val errorBody = shareResponse.errorBody()
                if (errorBody != null) {
                    // An error body mentioning 401 also means the login is no longer valid
                    val errorText = base.stream2String(errorBody)
                    if (errorText.contains("401")) {
                        // On the error-body path, the login-expired message is set only when a
                        // non-empty user_info value is stored, whereas a plain 401 status code
                        // sets it without that check.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            base.overtimeMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        errorText
                    }
                }
            }
        }
    }
}
