/*
 * Calls the repository in the caller's context, which is IO when reached through the block, then
 * hands the Response to the result handler on the main dispatcher.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlOthersViewModel.attentionOrCancelAuthorWork(request: AttentionOrCancelAuthorRequest) {
    val response =
        mRepository.attentionOrCancelAuthor(request)
    withContext(Dispatchers.Main) { attentionOrCancelAuthorResult(response) }
}
