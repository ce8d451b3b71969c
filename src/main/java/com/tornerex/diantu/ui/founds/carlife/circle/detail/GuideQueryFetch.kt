/*
 * Queries guide data through the repository on the caller's dispatcher, then moves to Main to hand
 * the raw Retrofit response to guideQueryResult for its state updates.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CarCircleDetailViewModel.guideQueryFetch(
    model: BaseViewModel,
    request: GuideTypeRequest
) {
    val response = mRepository.guideQuery(request)
    withContext(Dispatchers.Main) {
        guideQueryResult(response, model)
    }
}
