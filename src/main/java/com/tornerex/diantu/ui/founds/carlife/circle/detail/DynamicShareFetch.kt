/*
 * Calls the repository's share endpoint on the caller's dispatcher, which is IO when reached
 * through dynamicShareDialog, then switches to Main so the response handler writes state there.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleDetailViewModel.dynamicShareFetch(
    model: BaseViewModel,
    body: DynamicShareRequestBody,
) {
    val response = mRepository.dynamicShare(body)
    withContext(Dispatchers.Main) {
        dynamicShareHandleResponse(response, model)
    }
}
