/*
 * Sends the remove request through mRepository and hands the raw response to handleRemoveResponse,
 * which sets LiveData values.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DynamicDetailViewModel.dynamicRemoveAndHandle(detailViewModel: DynamicDetailViewModel, baseViewModel: BaseViewModel, mRequest: IdRequest) {
    val httpResponse = mRepository.dynamicRemove(mRequest)
    // LiveData.value may only be assigned on the main thread, so the response is handled on Main.
    withContext(Dispatchers.Main) {
        handleRemoveResponse(httpResponse, baseViewModel, detailViewModel)
    }
}
