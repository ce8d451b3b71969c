/*
 * Turns the retrofit response into view-model state. A successful BaseResponse is mapped with Gson
 * onto ScrawlPaggingResponse, which fills total and scrawlList. Any other outcome puts a message
 * in errorMessage, and session-expiry cases also set the shared overtimeMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.google.gson.Gson

import retrofit2.Response

class ScrawlPageMeResponseHandler(
    private val httpResponse: Response<*>,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel
) {
    fun handle() {
        if (httpResponse.isSuccessful) {
            // A null body ends handling silently, with no message set.
            val response = httpResponse.body() as BaseResponse? ?: return
            if (response.success) {
                val gson = Gson()
                // response.data has no fixed type, so it goes to JSON and back to become a
                // ScrawlPaggingResponse.
                val data = gson.fromJson(
                    gson.toJson(response.data),
                    ScrawlPaggingResponse::class.java
                ) as ScrawlPaggingResponse
                // total is set before the null check on records, so a page with null records
                // updates total but leaves scrawlList unchanged.
                viewModel.total = data.total
                viewModel.scrawlList.value = data.records ?: return
            } else {
                viewModel.errorMessage.value = "${response.message}"
            }
        } else {
            val code = httpResponse.code()
            (if (401 == httpResponse.code()) {
                baseViewModel.overtimeMessage.value =
                    "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                viewModel.errorMessage.value =
                    "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
            } else run {
                // If there is no error body, nothing is reported.
                httpResponse.errorBody()?.let {
                    val bodyText = baseViewModel.stream2String(it)
                    // An error body mentioning 401 also means the session is no longer valid
                    if (bodyText.contains("401")) {
                        // Stored user_info decides the case: if present, the session is treated as
                        // expired; if empty, a different fixed text asks for sign-in and
                        // overtimeMessage stays untouched.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            baseViewModel.overtimeMessage.value =
                                "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                            viewModel.errorMessage.value =
                                "\u767b\u5f55\u8fc7\u671f\u6216\u5df2\u5728\u5176\u5b83\u8bbe\u5907\u767b\u5f55"
                        } else {
                            viewModel.errorMessage.value =
                                "\u8bf7\u5148\u767b\u5f55"
                        }
                    } else {
                        // For any other error, the error body text is shown unchanged.
                        val error = bodyText
                        viewModel.errorMessage.value =
                            error
                    }
                }
            })
        }
    }
}
