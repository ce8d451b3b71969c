/*
 * Calls the repository for a page of second-level comments on the caller's dispatcher, which
 * SecondCommentIoLauncher sets to IO. It then switches to the main dispatcher to pass the Response
 * to SecondCommentPageResultHandler.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecondCommentRequestLauncher(
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel, private val req: SecondCommentRequestBody
) {
    suspend fun run() {
        val response =
            viewModel.mRepository.commentSecondPage(req)
        withContext(Dispatchers.Main) {
            SecondCommentPageResultHandler(
                response, baseViewModel, viewModel
            ).run()
        }
    }
}
