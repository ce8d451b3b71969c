/*
 * Moves the removal of a second-level comment onto the main dispatcher, then hands all five
 * constructor values, unchanged, to RemoveSecondCommentWithDialog, whose run does the work.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class RemoveSecondCommentOnMain(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val req: IdRequest,
    private val innerReq: IdRequest
) {

    suspend fun run() {
        // The delegate writes showDialog and errorMessage with .value rather than a post call, so
        // it is run on Main here.
        withContext(Dispatchers.Main) {
            RemoveSecondCommentWithDialog(isShowDialog, baseViewModel, viewModel, req, innerReq).run()
        }
    }
}
