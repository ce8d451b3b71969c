/*
 * Starts a scrawl-browse request from the detail view model on the main dispatcher and passes the
 * loading flag, the base view model and the request to scrawlBrowseMain.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun DynamicDetailViewModel.launchScrawlBrowse(
    needLoadingDialog: Boolean,
    baseViewModel: BaseViewModel,
    viewModel: DynamicDetailViewModel,
    req: ScrawlBrowseRequest
) = viewModelScope.launch(Dispatchers.Main) {
    // This switches to the dispatcher the coroutine already runs on, so it only nests the call.
    // The launch returns its Job.
    withContext(Dispatchers.Main) {
        scrawlBrowseMain(needLoadingDialog, baseViewModel, viewModel, req)
    }
}
