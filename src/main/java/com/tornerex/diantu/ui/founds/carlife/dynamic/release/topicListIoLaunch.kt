/*
 * Runs topicListWork on Dispatchers.IO and can show the shared loading dialog while it runs. Any
 * Throwable is caught and dropped, and the finally block hides the dialog on both success and
 * failure.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 获取话题列表线程调度器  **/
suspend fun ReleaseDynamicViewModel.topicListIoLaunch(
    isShowDialog: Boolean,
    viewModel: BaseViewModel
) {
    if (isShowDialog) {
        viewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            topicListWork(viewModel)
        }
    } catch (e: Throwable) {
        // errors are swallowed; the dialog is closed in finally
        if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    }finally {
        if (isShowDialog) {
            viewModel.showDialog.value = false
        }
    }
}
