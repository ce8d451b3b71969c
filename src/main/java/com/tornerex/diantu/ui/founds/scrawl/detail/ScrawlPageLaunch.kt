/*
 * Switches to the main dispatcher before loading a page, so the dialog flag and messages it sets
 * are written on the main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlDetailViewModel.launchScrawlPage(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    request: PaggingScrawRequestBody,
) {
    withContext(Dispatchers.Main) {
        loadScrawlPage(isShowDialog, baseViewModel, request)
    }
}
