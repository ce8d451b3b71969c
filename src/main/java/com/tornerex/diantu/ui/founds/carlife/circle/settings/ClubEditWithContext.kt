/*
 * Runs one club edit: it shows the loading dialog when asked, moves clubEditInner onto the IO
 * dispatcher, copies any thrown message into errorMessage, and always hides a dialog it showed.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.settings

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ClubEditRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleSettingsViewModel.clubEditWithContext(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: CarCircleSettingsViewModel,
    request: ClubEditRequestBody,
    request2: ClubEditRequestBody
) {
    if (isShowDialog) baseViewModel.showDialog.value = true
    try {
        // Only the inner call leaves the caller's dispatcher; the dialog and error writes before
        // and after it stay on that dispatcher.
        withContext(Dispatchers.IO) {
            clubEditInner(
                baseViewModel,
                viewModel,
                request,
                request2
            )
        }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) baseViewModel.showDialog.value = false
    }
}
