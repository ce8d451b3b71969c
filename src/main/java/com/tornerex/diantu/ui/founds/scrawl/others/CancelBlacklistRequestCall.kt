/*
 * Sends the cancel-blacklist request through mRepository on the caller's dispatcher, then moves to
 * the main dispatcher to handle the response.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlOthersViewModel.requestCancelBlacklist(request: AddBlacklistRequest) {
    val response = mRepository.cancelBlacklist(request)
    // The handler writes observable values, so it must not run on IO.
    withContext(Dispatchers.Main) {
        handleCancelBlacklistResponse(response)
    }
}
