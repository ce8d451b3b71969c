/*
 * Switches to the main dispatcher and passes the share body, the caller's view model and this
 * ScrawlOthersViewModel to shareWithErrorHandling.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlOthersViewModel.launchDynamicShare(
    isShowDialog: Boolean,
    model: BaseViewModel,
    body: DynamicShareRequestBody,
) {
    withContext(Dispatchers.Main) {
        // this@launchDynamicShare names the extension receiver, because a bare this here would be
        // the coroutine scope.
        shareWithErrorHandling(isShowDialog, model, this@launchDynamicShare, body)
    }
}
