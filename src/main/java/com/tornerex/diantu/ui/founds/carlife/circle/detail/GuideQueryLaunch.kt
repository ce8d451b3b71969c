/*
 * Runs one guide query for the car circle detail screen as a suspend step, with an optional
 * loading dialog around it. Work starts on Main, where the dialog flag is set. guideQueryRequest
 * then runs on IO, and any throwable's message is written to carCircleViewModel.errorMessage. The
 * finally block clears the flag, so the dialog is hidden on success and on failure alike.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class GuideQueryLaunch(
    private val isShowDialog: Boolean,
    private val viewModel: BaseViewModel,
    private val carCircleViewModel: CarCircleDetailViewModel,
    private val request: GuideTypeRequest,
) {
    suspend fun run() {
        // The outer Main context makes the showDialog and errorMessage writes happen on the main
        // thread, even when run is called from another dispatcher.
        withContext(Dispatchers.Main) {
            if (isShowDialog) {
                viewModel.showDialog.value = true
            }
            try {
                // The request runs off the main thread; carCircleViewModel fills three of its
                // parameter slots.
                withContext(Dispatchers.IO) {
                    guideQueryRequest(
                        viewModel,
                        carCircleViewModel,
                        request,
                        carCircleViewModel,
                        carCircleViewModel
                    )
                }
            } catch (throwable: Throwable) {
                carCircleViewModel.errorMessage.value =
                    if (throwable.message.toString().contains("Unable to resolve host")) {
                        throwable.message
                    } else {
                        throwable.message
                    }
            } finally {
                // The same flag gates hiding, so a run that never showed the dialog does not clear
                // it.
                if (isShowDialog) {
                    viewModel.showDialog.value = false
                }
            }
        }
    }
}
