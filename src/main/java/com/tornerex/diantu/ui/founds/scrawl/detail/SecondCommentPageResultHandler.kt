/*
 * Turns a Retrofit response for a page of second-level comments into view-model updates. A success
 * puts the records in secondCommentPageList, and a failure can set overtimeMessage after an
 * authentication check. SecondCommentRequestLauncher runs it on the main dispatcher.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.response.SecondCommentPaggingResponse
import com.google.gson.Gson
import retrofit2.Response

/**
 * Handles the second-level comment page response on the main thread;
 * a 401 status or body marks the login as expired.
 */
class SecondCommentPageResultHandler(
    private val response: Response<*>, private val baseViewModel: BaseViewModel, private val viewModel: ScrawlDetailViewModel
) {
    fun run() {
        if (response.isSuccessful) {
            // The body is cast to BaseResponse, and a null body leaves everything unchanged.
            val responseData = response.body() as BaseResponse?
            if (responseData != null) {
                if (responseData.success) {
                    // data has no fixed type, so it is serialised back to JSON and parsed again to
                    // get typed records.
                    val secondCommentPageInfo = Gson().fromJson(
                        Gson().toJson(responseData.data), SecondCommentPaggingResponse::class.java
                    ) as SecondCommentPaggingResponse
                    viewModel.secondCommentPageList.value = secondCommentPageInfo.records
                } else {
                    responseData.message
                }
            }
        } else {
            response.code()
            // An HTTP 401 sets the expiry message with no further check.
            if (401 == response.code()) {
                baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
            } else {
                response.errorBody()?.let {
                    // With any other error code, a body whose text contains "401" also counts as
                    // expiry, but only when a non-empty user_info value is stored.
                    if (baseViewModel.stream2String(it).contains("401")) {
                        if (!TextUtils.isEmpty(
                                DataStoreUtils.readStringData(
                                    "user_info",
                                    ""
                                )
                            )
                        ) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        }
                    } else {
                        baseViewModel.stream2String(it)
                    }
                }
            }
        }
    }
}
