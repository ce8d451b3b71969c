/*
 * Turns the reply to the first scrawl-list request into a ScrawlListRequestCallback tagged 0 and
 * posts it on scrawlViewModel. Failures either log the server error or send unauthorized cases to
 * viewModel.startLogin().
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.ResponseHelper
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.common.utils.DataStoreUtils
import java.net.HttpURLConnection
import retrofit2.Response

/**
 * 处理初始化请求的响应
 */
internal fun handleInitRequestResponse(
    response: Response<*>,
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailV2ViewModel
) {
    if (response.isSuccessful) {
        // A successful response whose body is null falls through, and nothing is posted.
        val body: BaseResponse? = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                // If convert returns anything other than a ScrawlPaggingResponse, the safe cast
                // yields null, and the callback carries null records instead of throwing.
                val responseData = ResponseHelper.convert(
                    body,
                    ScrawlPaggingResponse::class.java
                ) as? ScrawlPaggingResponse
                val callback = ScrawlListRequestCallback(
                    responseData?.records,
                    0
                )
                scrawlViewModel._scrawlListRequestCallback.value = callback
            } else {
                ResponseHelper.logError(body, "HTTP RESPONSE")
            }
        }
    } else {
        response.code()
        // An HTTP 401 status always starts login, without checking the stored user_info.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            viewModel.startLogin()
        } else {
            response.errorBody()?.let {
                // 获取访问受限信息
                if (ResponseHelper.isUnauthorized(viewModel, it, "401")) {
                    // When the error body itself is judged unauthorized against "401", login
                    // starts only if a non-empty user_info string is stored. With none stored, the
                    // failure is dropped silently.
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        viewModel.startLogin()
                    }
                } else {
                    viewModel.stream2String(it)
                }
            }
        }
    }
}
