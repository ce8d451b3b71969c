/*
 * Shows a progress dialog, runs the watermark-and-save work on IO, then closes the dialog and
 * toasts success. The dialog calls need the main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Paint
import com.tornerex.diantu.R
import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailActivity.saveScrawlProgress(
    path: String,
    nickName: String,
    p: Paint
) {
    showProgressDialog()
    withContext(Dispatchers.IO) {
        saveScrawlMedia(path, nickName, p)
    }
    cancelLoadingDialog()
    toast(resources.getString(R.string.download_successful))
}
