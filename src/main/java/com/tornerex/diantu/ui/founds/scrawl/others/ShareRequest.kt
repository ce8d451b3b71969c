/*
 * Performs the share call through vm.mRepository.dynamicShare on the caller's dispatcher, then
 * switches to the main dispatcher so handleShareResponse can assign LiveData values; exceptions
 * from the call propagate to the caller.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun shareRequest(
    base: BaseViewModel,
    vm: ScrawlOthersViewModel,
    param: DynamicShareRequestBody
) {
    val shareResponse =
        vm.mRepository.dynamicShare(param)
    withContext(Dispatchers.Main) {
        handleShareResponse(shareResponse, base, vm)
    }
}
