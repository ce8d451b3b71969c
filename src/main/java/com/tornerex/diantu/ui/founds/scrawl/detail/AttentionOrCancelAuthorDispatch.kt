/*
 * Switches to the main dispatcher before running the follow-or-unfollow author flow, so that
 * flow's dialog flag and its catch and finally writes happen on the main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun attentionOrCancelAuthorDispatch(
    isShowDialog: Boolean, viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailViewModel,
    request: AttentionOrCancelAuthorRequest,
    position: Int
) {
    withContext(Dispatchers.Main) {
        attentionOrCancelAuthorInlined(isShowDialog, viewModel, scrawlViewModel, request, position)
    }
}
