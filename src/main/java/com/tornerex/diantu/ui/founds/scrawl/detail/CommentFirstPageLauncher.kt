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
     * The same ScrawlDetailViewModel fills three argument slots of commentFirstPageRequest, which
     * is always called on the main thread.
     */
    suspend fun run() {
        withContext(Dispatchers.Main) {
            commentFirstPageRequest(
                isShowDialog,
                baseViewModel,
                viewModel,
                viewModel,
                req,
                viewModel
            )
        }
    }
}
