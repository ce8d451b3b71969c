/*
 * Calls the repository's removeSecondComment in the caller's context. It then switches to the main
 * dispatcher to pass the response to handleRemoveSecondCommentResponse.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeSecondCommentOnIo(
    baseViewModel: BaseViewModel,
    scrawlDetailViewModel: ScrawlDetailViewModel,
    idRequest: IdRequest,
    model: IdRequest
) {
    scrawlDetailViewModel.mRepository.removeSecondComment(idRequest).apply {
        withContext(Dispatchers.Main) {
            handleRemoveSecondCommentResponse(
                this@apply,
                baseViewModel,
                scrawlDetailViewModel,
                model
            )
        }
    }
}
