/*
 * Fetches scrawl detail data and publishes the outcome to view-model observables. execute()
 * switches to the main thread, optionally raises a loading flag, runs the repository call on the
 * IO dispatcher, then returns to the main thread to post either the parsed detail or an error. The
 * request sent is request1, while every error path reports request.scrawlId through
 * scrawlIsDeleted. The loading flag is lowered once on every completed path, whether it succeeded
 * or failed.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.utils.ResponseHelper
import android.text.TextUtils

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.google.gson.Gson

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScrawlDetailEditLauncher(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val request: ScrawlDetailRequest,
    private val request1: ScrawlDetailRequest
) {
    /**
     * Suspends until the request finishes. Callers need not be on the main thread, because each
     * setValue call here runs inside a Main context.
     */
    suspend fun execute() {
        return withContext(Dispatchers.Main) {
            if (isShowDialog) {
                baseViewModel.showDialog.setValue(true)
            }
            try {
                // The network call runs on IO. The nested Main block below brings every result and
                // error update back onto the main thread.
                withContext(Dispatchers.IO) {
                    val response = viewModel.mRepository.scrawlDetail(request1)
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            // A null body exits only this inner Main block. Control then reaches
                            // the final dialog reset, and no data or error is posted.
                            val baseResponse = response.body() ?: return@withContext
                            if (baseResponse.success) {
                                // Re-map the untyped response data onto the concrete bean
                                val scrawlResponse = Gson().fromJson(
                                    Gson().toJson(baseResponse.data),
                                    ScrawlResponse::class.java
                                ) as ScrawlResponse
                                // Only this path leaves scrawlIsDeleted untouched. All server and
                                // exception failures below set it, except the no-network case.
                                viewModel.scrawlEdit.setValue(scrawlResponse)
                            } else {
                                val message = baseResponse.message.toString()
                                viewModel.scrawlIsDeleted.setValue(request.scrawlId)
                                viewModel.errorMessage.setValue(message)
                            }
                        } else {
                            // A raw HTTP 401 is handled before the error body is read. It posts
                            // the fixed expiry text both as overtimeMessage and as errorMessage.
                            if (401 == response.code()) {
                                baseViewModel.overtimeMessage.setValue("登录过期或已在其它设备登录")
                                viewModel.scrawlIsDeleted.setValue(request.scrawlId)
                                viewModel.errorMessage.setValue("登录过期或已在其它设备登录")
                                return@withContext
                            }
                            val it = response.errorBody()
                            if (it == null) {
                                return@withContext
                            }
                            // The error body is checked for an unauthorized marker. When user_info
                            // is stored non-empty, the session counts as expired. Otherwise the
                            // user is told to log in, and no overtimeMessage is set.
                            if (ResponseHelper.isUnauthorized(baseViewModel, it, "401")) {
                                if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                                    baseViewModel.overtimeMessage.setValue("登录过期或已在其它设备登录")
                                    viewModel.scrawlIsDeleted.setValue(request.scrawlId)
                                    viewModel.errorMessage.setValue("登录过期或已在其它设备登录")
                                } else {
                                    viewModel.scrawlIsDeleted.setValue(request.scrawlId)
                                    viewModel.errorMessage.setValue("请先登录")
                                }
                            } else {
                                val message = baseViewModel.stream2String(it)
                                viewModel.scrawlIsDeleted.setValue(request.scrawlId)
                                viewModel.errorMessage.setValue(message)
                            }
                        }
                    }
                }
            } catch (e: Throwable) {
                try {
                    // Cancellation is rethrown so coroutine cancellation still propagates. The
                    // finally block below still hides the dialog first.
                    if (e is CancellationException) throw e
                    // A DNS failure is told apart by its message text. It reports only
                    // noNetworkMessage and does not mark the scrawl.
                    if (e.message.toString().contains("Unable to resolve host")) {
                        val message = e.message
                        viewModel.noNetworkMessage.setValue(message)
                    } else {
                        val message = e.message
                        viewModel.scrawlIsDeleted.setValue(request.scrawlId)
                        viewModel.errorMessage.setValue(message)
                    }
                } finally {
                    if (isShowDialog) {
                        baseViewModel.showDialog.setValue(false)
                    }
                }
                // This skips the dialog reset at the end, which the finally block has already
                // done.
                return@withContext
            }
            if (isShowDialog) {
                baseViewModel.showDialog.setValue(false)
            }
        }
    }
}
