/*
 * Switches to the main dispatcher so that the dialog and toast in saveScrawlProgress run on the UI
 * thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Paint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailActivity.saveScrawlTask(
    path: String,
    nickName: String,
    p: Paint
) {
    withContext(Dispatchers.Main) {
        saveScrawlProgress(path, nickName, p)
    }
}
