/*
 * Handles the reply to a request for the previous scrawl page and posts its records on
 * scrawlViewModel as a ScrawlListRequestCallback tagged 1. Otherwise it logs the server error or
 * sends unauthorized cases to login.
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
 * 处理加载上一个的响应
 */
internal fun handleLoadPrevResponse(
    response: Response<*>,
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailV2ViewModel
) {
    if (response.isSuccessful) {
        val body: BaseResponse? = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                // A null or differently typed conversion result leaves records null instead of
                // throwing, so observers may receive a null list.
                val responseData = ResponseHelper.convert(
                    body,
                    ScrawlPaggingResponse::class.java
                ) as? ScrawlPaggingResponse
                // Tag 1 marks this as a previous-page result on the same field that the init (0)
                // and load-more (2) handlers write.
                val callback = ScrawlListRequestCallback(
                    responseData?.records,
                    1
                )
                scrawlViewModel._scrawlListRequestCallback.value = callback
            } else {
                // 错误信息
                ResponseHelper.logError(body, "HTTP RESPONSE")
            }
        }
    } else {
        response.code()
        // A plain HTTP 401 starts login unconditionally. An error body judged unauthorized starts
        // it only when user_info is stored.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            viewModel.startLogin()
        } else {
            response.errorBody()?.let {
                // 获取访问受限信息
                if (ResponseHelper.isUnauthorized(viewModel, it, "401")) {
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
