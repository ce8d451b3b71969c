/*
 * Wraps one binding check with dialog state and failure reporting: it optionally sets showDialog,
 * runs EquipmentBindingCheckFetch on Dispatchers.IO, and turns any non-cancellation exception into
 * a bindFailed value. EquipmentBindingCheckStart invokes it on the main dispatcher, so these value
 * writes run on the main thread.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DeviceNumberRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EquipmentBindingCheckLaunch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private var viewModel: DeviceDetailViewModel,
    private val request: DeviceNumberRequest
) {
    suspend operator fun invoke() {
        if (isShowDialog) {
            baseViewModel.showDialog.value = true
        }
        try {
            withContext(Dispatchers.IO) {
                EquipmentBindingCheckFetch(
                    baseViewModel,
                    viewModel,
                    request
                ).invoke()
            }
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate instead of being reported as a bind
            // failure.
            throw e
        } catch (e: Throwable) {
            // Any other exception from the fetch or response handling reaches bindFailed as its message,
            // which may be null.
            if (e.message.toString().contains("Unable to resolve host")) {
                viewModel.bindFailed.value = e.message
            } else {
                viewModel.bindFailed.value = e.message
            }
        } finally {
            // Runs after success, failure or cancellation, so a dialog shown above is cleared on
            // every path.
            if (isShowDialog) {
                baseViewModel.showDialog.value = false
            }
        }
    }
}
