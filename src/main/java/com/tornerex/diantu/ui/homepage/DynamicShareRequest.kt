/*
 * Sends the share request through mRepository, then switches to the main dispatcher so
 * handleDynamicShareResponse applies the result.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
//分享动态
suspend fun HomePageViewModel.dynamicShareRequest(
    model: BaseViewModel,
    body: DynamicShareRequestBody
) {
    // Runs on whatever dispatcher the caller chose; dynamicShareLaunchInner calls this inside
    // Dispatchers.IO.
    val response = mRepository.dynamicShare(body)
    withContext(Dispatchers.Main){
        handleDynamicShareResponse(response,model)
    }
}
