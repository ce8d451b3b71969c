/*
 * Sends the attention-or-cancel request for an author as a coroutine body. It optionally raises
 * the shared dialog flag, runs the repository call on the IO dispatcher, and copies any thrown
 * exception's message into errorMessage. It lowers the dialog flag again whatever the outcome.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AttentionOrCancelAuthorIoLaunch(
    private val isShowDialog: Boolean, //显示Dialog
    private val baseViewModel: BaseViewModel,
    private val viewModel: DynamicDetailViewModel,
    private val request: AttentionOrCancelAuthorRequest
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        // This is written before the IO switch, on the caller's thread; MainLaunch runs this class
        // on Dispatchers.Main.
        if (isShowDialog) baseViewModel.showDialog.value = true

        try {
            withContext(Dispatchers.IO) {
                viewModel.mRepository.attentionOrCancelAuthor(request)
            }
        } catch (e: Throwable) {
            viewModel.errorMessage.value =
                if (e.message.toString().contains("Unable to resolve host")) e.message else e.message
        } finally {
            if (isShowDialog) baseViewModel.showDialog.value = false
        }
    }
}
