/*
 * Switches to the main dispatcher and delegates to guideQueryWithDialog, so the dialog flag it
 * sets before and after its IO work is written from the main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend inline fun ScrawlDetailViewModel.guideQuery(isShowDialog: Boolean, baseViewModel: BaseViewModel, request: GuideTypeRequest) {
    withContext(Dispatchers.Main) {
        guideQueryWithDialog(isShowDialog, baseViewModel, request)
    }
}
