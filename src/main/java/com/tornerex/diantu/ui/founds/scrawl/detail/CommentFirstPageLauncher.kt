/*
 * Runs the first page of comments by switching to the main dispatcher and handing its four
 * constructor values, unchanged, to CommentFirstPageBlock.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentFirstPageLauncher(
    private val isShowDialog: Boolean, private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel, private val req: FirstCommentRequestBody
) {
    /**
     * Runs CommentFirstPageBlock (dialog, request, result) on the main thread.
     */
    suspend fun run() {
        // withContext suspends the caller until invoke returns, and anything invoke throws
        // propagates out of run.
        withContext(Dispatchers.Main) {
            CommentFirstPageBlock(isShowDialog, baseViewModel, viewModel, req).invoke()
        }
    }
}
