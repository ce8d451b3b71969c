/*
 * Runs a scrawl purchase with the loading dialog shown. It executes ScrawlBuyFetch on the IO
 * dispatcher and reports any thrown error's message through errorMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.diantu.data.bean.request.ScrawlBuyRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ScrawlDetailViewModel.scrawlBuyFlow(req: ScrawlBuyRequest) {
    showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            ScrawlBuyFetch(this@scrawlBuyFlow, req).execute()
        }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            errorMessage.value = e.message
        } else {
            errorMessage.value = e.message
        }
    } finally {
        // Runs on success and failure alike, so the dialog is always dismissed.
        showDialog.value = false
    }
}
