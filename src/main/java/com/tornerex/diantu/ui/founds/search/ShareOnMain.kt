/*
 * Runs shareBody on the main dispatcher, so dialog and error writes stay on the main thread while
 * shareBody moves the request to IO.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 分享
 */
suspend fun SearchResultViewModel.shareOnMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    searchViewModel: SearchResultViewModel,
    userId: String,
) = withContext(Dispatchers.Main) {
    shareBody(isShowDialog, model, searchViewModel, userId)
}
