/*
 * Starts the page-me load by switching to the main dispatcher and running ScrawlPageMeGuard with
 * the same dialog flag, view models and paging request.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScrawlPageMeFetch(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: ScrawlDetailViewModel,
    private val request: PaggingRequestBody
) {
    suspend fun run() {
        // Main is used because the guard sets showDialog before and after its IO work.
        withContext(Dispatchers.Main) {
            ScrawlPageMeGuard(isShowDialog, baseViewModel, viewModel, request).run()
        }
    }
}
