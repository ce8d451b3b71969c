/*
 * Runs pixelListBody on the main dispatcher, so its dialog and error value writes happen on the
 * main thread.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 搜索图片结果主线程中收集数据
 */
suspend fun SearchResultViewModel.pixelListOnMain(
    isShowDialog: Boolean,
    model: BaseViewModel,
    vm: SearchResultViewModel,
) = withContext(Dispatchers.Main) {
    pixelListBody(isShowDialog, model, vm)
}
