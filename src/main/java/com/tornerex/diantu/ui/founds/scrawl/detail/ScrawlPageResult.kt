/*
 * Turns a Retrofit response into view-model state: a successful body fills total and the scrawl
 * list, while failures set an error or expired-login message.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse

import com.google.gson.Gson

import retrofit2.Response

internal fun ScrawlDetailViewModel.handleScrawlPageResult(
    response: Response<*>,
    baseViewModel: BaseViewModel,
) {
    if (response.isSuccessful) {
        // If the body is null, handling ends with no state change.
        val body = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                // Re-serialise the generic payload into the paging type
                val mResponse = Gson().fromJson(Gson().toJson(body.data), ScrawlPaggingResponse::class.java) as ScrawlPaggingResponse
                total = mResponse.total
                // A null records list leaves the current list unchanged, but total is still
                // updated.
                mResponse.records?.let { scrawlList.value = it }
            } else {
                errorMessage.value = body.message.toString()
            }
        }
        return
    }

    response.code()
    // An HTTP 401 status sets both the expiry and error messages and skips reading the error body.
    if (401 == response.code()) {
        baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
        errorMessage.value = "登录过期或已在其它设备登录"
        return
    }

    response.errorBody()?.let {
        val errorText = baseViewModel.stream2String(it)
        // Error text containing 401 is treated as an expired login only when stored user info is
        // non-empty; otherwise a login prompt is shown.
        if (errorText.contains("401")) {
            if (!DataStoreUtils.readStringData("user_info", "").isNullOrEmpty()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                errorMessage.value = "登录过期或已在其它设备登录"
            } else {
                errorMessage.value = "请先登录"
            }
        } else {
            errorMessage.value = errorText
        }
    }
}
