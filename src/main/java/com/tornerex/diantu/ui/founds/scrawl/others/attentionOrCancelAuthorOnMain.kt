/*
 * Switches to the main dispatcher before running the follow or unfollow block, so that the block
 * starts there and sets its dialog and error values there.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

//关注或取消关注作者
suspend fun ScrawlOthersViewModel.attentionOrCancelAuthorOnMain(
    isShowDialog: Boolean,
    request: AttentionOrCancelAuthorRequest
) {
    withContext(Dispatchers.Main) {
        attentionOrCancelAuthorBlock(isShowDialog, request)
    }
}
