/*
 * Entry step of the scrawl browse chain: moves to the Main dispatcher and passes all its arguments
 * unchanged to ScrawlBrowseRun, which shows the dialog and does the fetch.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ScrawlBrowseLaunch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val request: ScrawlBrowseRequest,
    private val requestBrowse: ScrawlBrowseRequest
) {
    suspend fun execute() {
        // Run therefore starts on Main, so its dialog flag writes and its finally block happen
        // there.
        withContext(Dispatchers.Main) {
            ScrawlBrowseRun(isShowDialog, baseViewModel, viewModel, request, requestBrowse).execute()
        }
    }
}
