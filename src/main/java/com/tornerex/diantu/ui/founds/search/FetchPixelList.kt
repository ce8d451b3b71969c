/*
 * Fetches the pixel list from the repository, then parses and publishes it on the main thread
 * through handlePixelListResponse.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 画布来源比例
 */
suspend fun fetchPixelList(
    model: BaseViewModel,
    sViewModel: SearchResultViewModel
) {
    val response = sViewModel.mRepository.pixelList()
    withContext(Dispatchers.Main) {
        handlePixelListResponse(response, model, sViewModel)
    }
}
