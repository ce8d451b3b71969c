/*
 * Runs a like request for the dynamic detail screen: it optionally shows the loading dialog on the
 * given BaseViewModel, calls admireInner on the IO dispatcher with this view model passed in three
 * roles, and puts any failure message into errorMessage.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AdmireRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 功能：点赞
 *
 */
suspend fun DynamicDetailViewModel.admireLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel,
    request: AdmireRequest,
    requestDynamic: AdmireRequest
) = withContext(Dispatchers.Main) {
    // The dialog is raised on Main before the IO work starts, and the finally block lowers it.
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            admireInner(model, this@admireLaunch, request, this@admireLaunch, this@admireLaunch, requestDynamic)
        }
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so that cancelling the coroutine still propagates and is not
        // shown as an error.
        if (throwable is CancellationException) throw throwable
        // Both branches store the same message, so a host-resolution failure is reported like any
        // other error.
        if (throwable.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = throwable.message
        } else {
            errorMessage.value = throwable.message
        }
    } finally {
        // Runs on success, failure and cancellation alike, so the dialog never stays open.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
