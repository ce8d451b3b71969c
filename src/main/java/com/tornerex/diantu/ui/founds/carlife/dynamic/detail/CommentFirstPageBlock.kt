/*
 * Loads one page of first-level comments. commentFirstPage runs on the IO dispatcher, then on Main
 * the page total is stored in firstTotal and the records in firstCommentPageList. A 401 status, or
 * an error body containing "401", sets overtimeMessage. Thrown errors other than cancellation set
 * errorMessage. The optional loading dialog is hidden in finally.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.text.TextUtils
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.response.FirstCommentPaggingResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 一级评论请求
 */
suspend fun DynamicDetailViewModel.commentFirstPageBlock(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    req: FirstCommentRequestBody
) {
    // This write happens on whatever dispatcher the caller uses, not on a forced Main context.
    if (isShowDialog) baseViewModel.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            val response = viewModel.mRepository.commentFirstPage(req)
            // Results are switched back to Main before being written into the view model's
            // observed values.
            withContext(Dispatchers.Main) {
                if (response != null && response.isSuccessful && response.body() != null) {
                    val baseResponse = response.body()
                    if (baseResponse != null && baseResponse.success) {
                        val firstCommentPagging = baseResponse.getBaseResponse(FirstCommentPaggingResponse::class.java)
                        // If getBaseResponse yields null, the !! throws NullPointerException,
                        // which the catch below turns into errorMessage.
                        viewModel.firstTotal = firstCommentPagging!!.total

                        viewModel.firstCommentPageList.value = firstCommentPagging.records

                    }
                } else if (401 == response!!.code()) {
                    baseViewModel.overtimeMessage.value = "登录过期或已在其它设备登录"
                } else {
                    response.errorBody()?.let { httpException ->
                        val loginFail = baseViewModel.stream2String(httpException)

                        // The error body is read as text; "401" anywhere in it shows the expiry
                        // message only if a non-empty user_info is stored.
                        if (loginFail.contains("401")) {
                            //处理token过期的情况
                            if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {//登录过期或其它设备登录
                                baseViewModel.overtimeMessage.value =
                                    "登录过期或已在其它设备登录"
                            }
                        }
                    }
                }
            }
        }
    } catch (e: Throwable) {
        // Cancellation is rethrown; every other exception sets errorMessage.
        if (e is CancellationException) throw e
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        // Hides the dialog after success, error or cancellation alike.
        if (isShowDialog) baseViewModel.showDialog.value = false
    }
}
