/*
 * Runs the income request on the IO dispatcher and can raise the model's dialog flag while the
 * request is in progress.
 */
package com.android.ddat.task.center

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun AdTaskCenterViewModel.getUserIncomeInfoGuarded(
    isShowDialog: Boolean,
    model: BaseViewModel
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    // Any thrown error, including a host-resolution failure, becomes errorMessage, and finally
    // clears the dialog flag even when the request fails.
    try {
        withContext(Dispatchers.IO) { getUserIncomeInfoRequest(model) }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
