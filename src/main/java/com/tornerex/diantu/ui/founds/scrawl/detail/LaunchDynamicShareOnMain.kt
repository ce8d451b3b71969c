/*
 * Switches to the main dispatcher before calling dynamicShareWithErrorHandling, which assigns view
 * model values directly and moves only the request itself to IO.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 在主线程发起动态分享请求
 */
suspend fun launchDynamicShareOnMain(
    showDialog: Boolean,
    model: BaseViewModel,
    mViewModel: ScrawlDetailViewModel,
    body: DynamicShareRequestBody
) {
    withContext(Dispatchers.Main) {
        dynamicShareWithErrorHandling(showDialog, model, mViewModel, body)
    }
}
