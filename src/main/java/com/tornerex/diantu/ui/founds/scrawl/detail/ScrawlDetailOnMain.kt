/*
 * Switches to the main dispatcher and runs scrawlDetailWithDialog there, so its dialog flag writes
 * happen on Main while the fetch itself moves to IO.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun scrawlDetailOnMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: ScrawlDetailViewModel,
    request: ScrawlDetailRequest,
) {
    // 主线程
    withContext(Dispatchers.Main) {
        scrawlDetailWithDialog(isShowDialog, model, viewModel, request)
    }
}
