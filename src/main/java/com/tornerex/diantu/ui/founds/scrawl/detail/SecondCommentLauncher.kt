/*
 * Entry point for loading a page of second-level comments. It runs SecondCommentIoLauncher on the
 * main dispatcher, so the dialog and error updates happen on the main thread while only the
 * request itself moves to IO.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SecondCommentLauncher(
    private val isShowDialog: Boolean, private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel, private val req: SecondCommentRequestBody
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            SecondCommentIoLauncher(
                isShowDialog = isShowDialog,
                baseViewModel = baseViewModel,
                viewModel = viewModel,
                req = req
            ).run()
        }
    }
}
