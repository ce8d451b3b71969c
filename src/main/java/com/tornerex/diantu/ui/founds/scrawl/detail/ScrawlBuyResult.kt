/*
 * Maps one buy response into view-model state. A successful HTTP reply is judged by the body's
 * success flag and code. A failed one is judged first by the HTTP status, then by searching the
 * error body text. Codes 501, 502 and 503 go to scrawlBuyError, login failures set
 * overtimeMessage, and other outcomes throw IllegalStateException through error() to the caller.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.ScrawlBuyRequest
import retrofit2.Response

internal class ScrawlBuyResult(
    private val httpResponse: Response<BaseResponse>,
    private val viewModel: ScrawlDetailViewModel,
    private val request: ScrawlBuyRequest
) {
    suspend fun execute() =
        if (httpResponse.isSuccessful) {
            // A successful reply with a null body sets nothing and does not throw.
            httpResponse.body()?.let { response ->
                if (response.success) {
                    viewModel.scrawlBuySuccess.value = request.scrawlId
                } else {
                    // Example: success false with code 502 for scrawlId 7 sets scrawlBuyError to
                    // "502,7".
                    when (response.code) {
                        501 -> {
                            viewModel.scrawlBuyError.value = "501," + request.scrawlId
                        }

                        502 -> {
                            viewModel.scrawlBuyError.value = "502," + request.scrawlId
                        }

                        503 -> {
                            viewModel.scrawlBuyError.value = "503," + request.scrawlId
                        }

                        else -> {
                            // Any other body code throws with the body message; toString turns a
                            // null message into the text "null".
                            error(response.message.toString())
                        }
                    }
                }
            }
        } else {
            // A 401 status both sets overtimeMessage and throws, so the caller also sees the
            // failure.
            if (401 == httpResponse.code()) {
                viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                error("登录过期或已在其它设备登录")
            } else if (501 == httpResponse.code()) {
                viewModel.scrawlBuyError.value = "501," + request.scrawlId
            } else if (502 == httpResponse.code()) {
                viewModel.scrawlBuyError.value = "502," + request.scrawlId
            } else if (503 == httpResponse.code()) {
                viewModel.scrawlBuyError.value = "503," + request.scrawlId
            } else {
                // Without an error body, nothing is set and nothing is thrown.
                httpResponse.errorBody()?.let {
                    val string = viewModel.stream2String(it)
                    // This is a substring test on the whole body text and runs before the 501–503
                    // checks, so a body containing both "401" and "503" takes this branch.
                    if (string.contains("401")) {
                        // Non-empty stored user_info sets overtimeMessage and throws. Otherwise a
                        // different fixed message is thrown without setting it.
                        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                            viewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                            error("登录过期或已在其它设备登录")
                        } else {
                            error("请先登录")
                        }
                    } else {
                        // Unlike the status branches, these values carry no scrawlId; for example,
                        // a body containing "502" sets just "502". The first match wins, so "501"
                        // is checked first.
                        when {
                            string.contains("501") -> {
                                viewModel.scrawlBuyError.value = "501"
                            }

                            string.contains("502") -> {
                                viewModel.scrawlBuyError.value = "502"
                            }

                            string.contains("503") -> {
                                viewModel.scrawlBuyError.value = "503"
                            }

                            else -> error(string)
                        }

                    }
                }
            }
        }
}
