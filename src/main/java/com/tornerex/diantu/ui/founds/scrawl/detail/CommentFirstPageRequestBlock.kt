/*
 * Fetches the first comment page from scrawl.mRepository on the calling dispatcher, which is IO
 * when reached through CommentFirstPageBlock. It then switches to Main so that
 * CommentFirstPageResultBlock writes the scrawl and viewModel fields from the main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommentFirstPageRequestBlock(
    private val viewModel: BaseViewModel,
    private val scrawl: ScrawlDetailViewModel,
    private val request: FirstCommentRequestBody,
) {
    suspend fun invoke() {
        val response = scrawl.mRepository.commentFirstPage(request)
        withContext(Dispatchers.Main) {
            CommentFirstPageResultBlock(response, viewModel, scrawl).invoke()
        }
    }
}
