package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClubInfoWithDialog(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: CarCircleSettingsViewModel,
    private val request: IdRequest
) {
    /**
     * Any Throwable from ClubInfoRequest or ClubInfoResponseHandler ends up in errorMessage. The
     * dialog is hidden in finally whether the request succeeds or fails, but only when this run
     * showed it.
     */
    suspend fun run() {
        if (isShowDialog){
            baseViewModel.showDialog.value = true
        }
        try {
            // Runs the request on IO so the main thread is not blocked.
            withContext(Dispatchers.IO) {
                ClubInfoRequest(baseViewModel,viewModel,request).run()
            }
        } catch (e: Throwable) {
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.errorMessage.value = e.message
            } else {
                viewModel.errorMessage.value = e.message
            }
        } finally {
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
