/*
 * Runs an edit request on the IO dispatcher, optionally showing a loading dialog around it, and
 * reports any failure other than cancellation through the view model's error message.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun editScrawlOnIo(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: ReleaseViewModel,
    it: EditScrawlRequest
) {
    if (isShowDialog) model.showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            editScrawlAndPublish(model, viewModel, it)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            viewModel.errorMessage.value = e.message
        } else {
            viewModel.errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) model.showDialog.value = false
    }
}
