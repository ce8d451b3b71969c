/*
 * Turns a list response into view-model state. A successful body whose success flag is set is
 * converted to ScrawlPaggingResponse to fill total and scrawlList. Every failure becomes text on
 * noNetworkMessage. A 401 status, or an error body containing "401", also sets the owning model's
 * overtimeMessage.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.utils.JsonUtils
import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import retrofit2.Response

internal suspend fun GalleryViewModel.handleScrawlBuyListResponse(
    response: Response<*>,
    model: BaseViewModel
) {
    if (response.isSuccessful) {
        val data = response.body() as BaseResponse?
        if (data != null) {
            if (data.success) {
                val responseBody = JsonUtils.parseObject(data, ScrawlPaggingResponse::class.java) as ScrawlPaggingResponse
                total = responseBody.total
                // Null records leave scrawlList at its previous value, although total has already
                // been updated.
                responseBody.records?.let { scrawlList.value = it }
            } else {
                noNetworkMessage.value = data.message.toString()
            }
            // A null body on a successful response changes no state.
            return
        }
        return
    }
    response.code()
    if (401 == response.code()) {
        model.overtimeMessage.value = "登录过期或已在其它设备登录"
        noNetworkMessage.value = "登录过期或已在其它设备登录"
        return
    }
    val errorBody = response.errorBody()
    if (errorBody != null) {
        // An error body mentioning 401 means the session is no longer valid
        val errorText = model.stream2String(errorBody)
        if (errorText.contains("401")) {
            // A non-empty stored user_info marks an expired session and gets the same fixed
            // message as a 401 status. An empty one gets a login prompt instead.
            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                model.overtimeMessage.value = "登录过期或已在其它设备登录"
                noNetworkMessage.value = "登录过期或已在其它设备登录"
            } else {
                noNetworkMessage.value = "请先登录"
            }
        } else {
            // Any other error text is shown as it is.
            noNetworkMessage.value = errorText
        }
    }
}
