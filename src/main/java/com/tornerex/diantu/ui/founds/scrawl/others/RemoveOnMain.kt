/*
 * Switches to the main dispatcher before calling removeWithErrorHandling, which assigns LiveData
 * .value fields directly and so must start on the main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun removeOnMain(
    showDialog: Boolean,
    base: BaseViewModel,
    vm: ScrawlOthersViewModel,
    param: IdRequest
) {
    withContext(Dispatchers.Main) {
        removeWithErrorHandling(showDialog, base, vm, param)
    }
}
