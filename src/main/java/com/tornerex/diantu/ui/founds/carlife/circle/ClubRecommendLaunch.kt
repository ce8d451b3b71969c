/*
 * Runs the club recommendation request for CarCircleViewModel. The loading flag is set on the main
 * thread, the repository call runs on IO, and the reply goes back to the main thread to be
 * handled.
 */
package com.tornerex.diantu.ui.founds.carlife.circle

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleViewModel.launchClubRecommend(
    baseViewModel: BaseViewModel,
    body: ClubRecommendRequestBody,
    isShowDialog: Boolean
) {
    // The whole body runs on Main so the writes to showDialog and the error fields happen on the
    // main thread. The finally block clears the dialog whether the request returned or threw.
    withContext(Dispatchers.Main) {
        if (isShowDialog) baseViewModel.showDialog.value =
            true // 请求开始时显示UI Loading，这里用的LiveData，要显示到Activity就需要再注册下。
        try {
            withContext(Dispatchers.IO) {
                val response = mRepository.clubRecommend(body)
                // 响应回到主线程处理
                withContext(Dispatchers.Main) {
                    handleClubRecommendResponse(response, baseViewModel, this@launchClubRecommend)
                }
            }
        } catch (e: Throwable) {
            // A host-resolution failure goes to noNetworkMessage so the UI can tell a missing
            // network from other errors. A null message becomes the text "null" and ends up in
            // errorMessage.
            if (e.message.toString().contains("Unable to resolve host")) {
                noNetworkMessage.value = e.message
            } else {
                errorMessage.value = e.message
            }
        } finally {

            if (isShowDialog) baseViewModel.showDialog.value =
                false // 结束时须在此关掉对话框。

        }
    }

}
