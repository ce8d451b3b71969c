/*
 * Switches to the main dispatcher before running the dialog-wrapped cancel-blacklist flow, so its
 * showDialog and errorMessage writes happen on the main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.diantu.data.bean.request.AddBlacklistRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ScrawlOthersViewModel.cancelBlacklistOnMain(
    isShowDialog: Boolean,
    request: AddBlacklistRequest
) = withContext(Dispatchers.Main) {
    cancelBlacklistWithDialog(isShowDialog, request)
}
