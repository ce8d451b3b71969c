/*
 * Handles the reply to a request for the next page of scrawls. It posts the records to
 * scrawlViewModel as a ScrawlListRequestCallback tagged 2. It differs from the initial-load
 * handler (0) and the previous-page handler (1) only in that tag.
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
 * 处理加载更多的响应
 */
internal fun handleLoadMoreResponse(
    response: Response<*>,
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailV2ViewModel
) {
    if (response.isSuccessful) {
        val body: BaseResponse? = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                val responseData = ResponseHelper.convert(
                    body,
                    ScrawlPaggingResponse::class.java
                ) as? ScrawlPaggingResponse
                // Tag 2 lets the observer of _scrawlListRequestCallback tell a load-more result
                // apart from the init and load-previous results, which arrive on the same field.
                val callback = ScrawlListRequestCallback(
                    responseData?.records,
                    2
                )
                scrawlViewModel._scrawlListRequestCallback.value = callback
            } else {
                // 错误信息
                ResponseHelper.logError(body, "HTTP RESPONSE")
            }
        }
    } else {
        response.code()
        // This handler writes nothing to errorMessage. Failures are only logged or redirected to
        // login.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            viewModel.startLogin()
        } else {
            response.errorBody()?.let {
                // 获取访问受限信息
                if (ResponseHelper.isUnauthorized(viewModel, it, "401")) {
                    // Login restarts only if a non-empty user_info string is stored.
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
