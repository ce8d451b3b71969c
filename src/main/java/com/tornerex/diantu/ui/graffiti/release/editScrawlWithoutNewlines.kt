/*
 * Removes every line feed from the request's title in place, so "a\nb" becomes "ab", then submits
 * the changed request to the repository.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.model.BaseResponse
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
import retrofit2.Response

internal suspend fun editScrawlWithoutNewlines(
    it: EditScrawlRequest,
    viewModel: ReleaseViewModel
): Response<BaseResponse> {
    it.scrawlTitle = it.scrawlTitle.replace("\n", "")
    return viewModel.mRepository.editScrawl(it)
}
