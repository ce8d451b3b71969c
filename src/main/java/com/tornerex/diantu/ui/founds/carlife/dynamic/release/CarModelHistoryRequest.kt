/*
 * Fetches car model history from the repository on the caller's dispatcher, then passes the raw
 * response to handleCarModelHistory on the main dispatcher.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun carModelHistoryRequest(
    baseViewModel: BaseViewModel,
    releaseViewModel: ReleaseDynamicViewModel
) {
    val result = releaseViewModel.mRepository.carModelHistory()
    // 恢复到主线程
    withContext(Dispatchers.Main) {
        handleCarModelHistory(result, baseViewModel, releaseViewModel)
    }
}
