/*
 * Maps a delete response to view-model state: a 2xx body flagged success publishes the deleted
 * scrawl id, and failures become error messages. Status 401, or an error body containing "401", is
 * treated as a session problem that can also set the shared overtime message.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import retrofit2.Response

internal suspend fun ScrawlDetailViewModel.handleDeleteScrawlResponse(
    model: BaseViewModel,
    intoRequest: DeleteScrawlRequest,
    response: Response<BaseResponse>
) {
    if (response.isSuccessful) {
        val responseData = response.body()
        // A 2xx response with no body sets neither the success nor the error value.
        if (responseData != null) {
            if (responseData.success) {
                if (AesEncode.desEncrypt(responseData.result) is String) {
                }
                // The id comes from intoRequest, not from the response, so observers receive
                // whatever id the caller passed.
                this.deleteSuccess.value = intoRequest.scrawlId
            } else {
                this.errorMessage.value =
                    responseData.message.toString()
            }
        }
    } else {
        response.code()
        if (401 == response.code()) {
            model.overtimeMessage.value = "登录过期或已在其它设备登录"
            this.errorMessage.value = "登录过期或已在其它设备登录"
        } else {
            response.errorBody()?.let {
                val errorText = model.stream2String(it)
                // An error body mentioning 401 means the session is no longer valid
                if (errorText.contains("401")) {
                    // A non-empty stored user_info entry means the user was signed in, so session
                    // expiry is reported; otherwise only a please-log-in message is set.
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        model.overtimeMessage.value =
                            "登录过期或已在其它设备登录"
                        this.errorMessage.value =
                            "登录过期或已在其它设备登录"
                    } else {
                        this.errorMessage.value = "请先登录"
                    }
                } else {
                    this.errorMessage.value = errorText
                }
            }
        }
    }
}
