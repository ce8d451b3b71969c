/*
 * Runs on the IO dispatcher that ShareIoBlock picks, calls the repository's share with userId
 * there, then returns to the main dispatcher so ShareResponseBlock writes view-model values on the
 * main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sends the share request and handles the response on the main thread
internal class ShareRequestBlock(
    private val baseViewModel: BaseViewModel,
    private val scrawlViewModel: ScrawlOthersViewModel,
    private val userId: String,
) {
    suspend fun run() {
        val response = scrawlViewModel.mRepository.share(userId)
        withContext(Dispatchers.Main) {
            ShareResponseBlock(
                response = response,
                baseViewModel = this@ShareRequestBlock.baseViewModel
            ).run()
        }
    }
}
