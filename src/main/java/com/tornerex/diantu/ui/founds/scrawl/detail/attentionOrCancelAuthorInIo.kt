/*
 * Calls the repository on the current worker thread, then switches to the main dispatcher so that
 * handleAttentionResponse writes the view model's state there. The list position is passed through
 * unchanged.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import androidx.annotation.WorkerThread
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 关注或取消关注作者
 *
 * @param request
 */
@WorkerThread
internal suspend fun ScrawlDetailViewModel.attentionOrCancelAuthorInIo(request: AttentionOrCancelAuthorRequest, position:Int){
    val response = mRepository.attentionOrCancelAuthor(request)
    withContext(Dispatchers.Main){
        handleAttentionResponse(response, position)
    }
}
