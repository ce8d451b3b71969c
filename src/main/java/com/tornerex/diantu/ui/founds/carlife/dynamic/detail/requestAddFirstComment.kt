/*
 * Calls the repository on the current dispatcher, which is IO when reached through
 * loadAddFirstComment. It then hands the response to handleAddFirstCommentResponse on the main
 * thread.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun requestAddFirstComment(
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    addFirstCommentRequestBody: AddFirstCommentRequestBody
) {
    val addFirstComment = viewModel.mRepository.addFirstComment(addFirstCommentRequestBody)
    // The handler writes view-model values directly, hence the switch to Main; exceptions from
    // addFirstComment propagate to loadAddFirstComment's catch.
    withContext(Dispatchers.Main) {
        handleAddFirstCommentResponse(addFirstComment, baseViewModel, viewModel)
    }
}
