/*
 * Same flow for topic search: it can show the dialog, runs topicSearchWork with the request body
 * on IO, catches every Throwable and hides the dialog in finally.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.TopicSearchListRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReleaseDynamicViewModel.topicSearchListIoLaunch(
    isShowDialog: Boolean,
    viewModel: BaseViewModel,body: TopicSearchListRequestBody
) {
    if (isShowDialog) {
        // This write happens on the caller's dispatcher, before the switch to IO.
        viewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            topicSearchWork(viewModel,body)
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
