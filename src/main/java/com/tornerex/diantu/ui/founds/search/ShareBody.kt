package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 分享请求的主要处理体
 *
 * @param isShowDialog 是否显示弹窗
 */
suspend fun SearchResultViewModel.shareBody(
    isShowDialog: Boolean,
    model: BaseViewModel,
    vm: SearchResultViewModel,
    userId: String,
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    // Any Throwable from the share request except cancellation is caught here, not rethrown,
    // and shown through errorMessage.
    try {
        withContext(Dispatchers.IO) {
            vm.shareRequest(model, vm, userId)
        }
    } catch (e: Throwable) {
        if (e is CancellationException) throw e
        vm.errorMessage.value = e.message
    } finally {
        // Clears the dialog flag even when the request throws or is cancelled.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
