/*
 * Loads the purchased scrawl list from the repository and passes the raw response to
 * handleScrawlBuyListResponse.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SearchKeywordRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleryViewModel.fetchScrawlBuyList(
    model: BaseViewModel,
    body: SearchKeywordRequestBody
) {
    val response = mRepository.scrawlBuyList(body)
    // The handler writes view-model values, so it runs on Main rather than on the IO dispatcher
    // used by scrawlBuyListWithDialog.
    withContext(context = Dispatchers.Main) {
        handleScrawlBuyListResponse(response, model)
    }
}
