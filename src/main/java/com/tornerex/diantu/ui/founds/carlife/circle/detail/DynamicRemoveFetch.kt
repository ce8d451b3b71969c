/*
 * Runs the repository's remove call for the given IdRequest on the caller's dispatcher, then
 * switches to Main so the response handler can set LiveData values.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IdRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleDetailViewModel.dynamicRemoveFetch(
    baseViewModel: BaseViewModel, idRequest: IdRequest
) {
    val preData = mRepository.dynamicRemove(idRequest)
    withContext(Dispatchers.Main) {
        dynamicRemoveHandleResponse(preData, baseViewModel)
    }
}
