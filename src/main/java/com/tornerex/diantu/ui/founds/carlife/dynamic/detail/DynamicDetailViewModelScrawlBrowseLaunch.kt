/*
 * Sends a scrawl-browse request on the IO dispatcher, then switches to Main to examine the HTTP
 * response. On an HTTP 401 it posts the login-expired text to overtimeMessage. On another failure
 * it does the same only when the error body mentions 401 and a non-empty user_info entry is
 * stored. When isShowDialog is true, the loading-dialog flag is raised before the request and
 * cleared in finally.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DynamicDetailViewModelScrawlBrowseLaunch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: ScrawlBrowseRequest
) {
    suspend operator fun invoke() = doLaunch()

    /**
     * Without an outer withContext(Main), the showDialog assignments run on the caller's
     * dispatcher.
     */
    private suspend fun doLaunch() {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                val response = viewModel.mRepository.scrawlBrowse(request)
                // The response is read on IO, and everything after it is handled on Main, so the
                // overtimeMessage writes happen on the main thread.
                withContext(Dispatchers.Main) {
                    //在主线程中请求Main
                    if (response.isSuccessful) {
                        val body = response.body()
                        body?.apply {
                            if (this.success) {
                                AesEncode.desEncrypt(body.result) is String
                            } else {
                                body.message
                            }
                        }
                    } else {
                        response.code()
                        // A 401 status sets the expiry message at once, without checking stored
                        // user information.
                        if (401 == response.code()) {
                            baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                        } else {
                            val errorBody = response.errorBody()
                            if (errorBody != null) {
                                // For example, a 500 status whose error body contains "401" sets
                                // the expiry message only if the stored user_info reads as
                                // non-empty; otherwise nothing is posted.
                                if (baseViewModel.stream2String(errorBody).contains("401")) {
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
                                    baseViewModel.stream2String(errorBody)
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
        } finally {
            // finally clears the flag after success, an error response or a caught throwable
            // alike.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
