/*
 * Loads the recommended-follow list for FollowViewModel. It optionally raises baseViewModel's
 * loading flag on Main and fetches from the repository on IO. The response is handed to
 * AttentionRecommendResponseHandler back on Main. Errors from the fetch or the handler are caught
 * here, and finally lowers the flag whether the call succeeded or failed.
 */
package com.tornerex.diantu.ui.personal.follow

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 推荐关注的人数据
 */
suspend fun FollowViewModel.attentionRecommendLaunch(
    baseViewModel: BaseViewModel,
    isShowDialog: Boolean,
    request: CurrentLoginUserIdRequestBody,
) {
    // The flag is both set and cleared inside this Main block, so its value is only written from
    // the main thread.
    withContext(Dispatchers.Main) {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                val attentionRecommendResponse = mRepository.attentionRecommend(request)
                withContext(Dispatchers.Main) {
                    AttentionRecommendResponseHandler(attentionRecommendResponse, baseViewModel, this@attentionRecommendLaunch).handle()
                }
            }
        } catch (e: Throwable) {
            // Failures are swallowed; the message is only read, not shown
            if (e.message.toString().contains("Unable to resolve host")) {
                e.message
            } else {
                e.message
            }
        } finally {
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
