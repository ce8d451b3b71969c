/*
 * Starts the share chain of ShareMainBlock, ShareIoBlock, ShareRequestBlock and ShareResponseBlock
 * by moving onto the main dispatcher, so the dialog and error values that ShareIoBlock writes are
 * set from the main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Switches to the main thread before running the share request block
internal class ShareMainBlock(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val scrawlViewModel: ScrawlOthersViewModel,
    private val userId: String,
) {
    suspend fun run() {
        withContext(Dispatchers.Main) {
            ShareIoBlock(isShowDialog, baseViewModel, scrawlViewModel, userId).run()
        }
    }
}
