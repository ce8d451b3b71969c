/*
 * Calls the repository's share for userId on the caller's dispatcher, then passes the response to
 * shareResponse on the main dispatcher.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 分享请求
 */
suspend fun SearchResultViewModel.shareRequest(
    model: BaseViewModel,
    vm: SearchResultViewModel,
    userId: String,
) = run {
    val response =
        vm.mRepository.share(userId)
    withContext(Dispatchers.Main) {
        shareResponse(response, model)
    }
}
