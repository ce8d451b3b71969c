/*
 * Runs the scrawlPageMe fetch on the IO dispatcher and catches any Throwable. When isShowDialog is
 * set, showDialog is raised before the call and lowered in finally.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun GalleryViewModel.scrawlPageMeCatch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: GalleryViewModel,
    body: PaggingRequestBody
) {
    if (isShowDialog) {
        baseViewModel.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            scrawlPageMeFetch(baseViewModel, viewModel, body)
        }
    } catch (e: Throwable) {
        // A null message turns into the string "null" here. So only failures whose text mentions
        // an unresolved host reach noNetworkMessage.
        if (e.message.toString().contains("Unable to resolve host")){
            viewModel.noNetworkMessage.value = e.message
        }else{
            e.message
        }
    } finally {
        if (isShowDialog) {
            baseViewModel.showDialog.value = false
        }
    }

}
