/*
 * Shows the loading dialog when asked, runs fetchPixelList on the IO dispatcher, and writes a
 * failure's message to errorMessage unless it mentions an unresolved host.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 搜索图片结果主线程中收集数据
 *
 * @param isShowDialog 是否显示弹窗
 */
suspend fun SearchResultViewModel.pixelListBody(
    isShowDialog: Boolean,
    model: BaseViewModel,
    vm: SearchResultViewModel,
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            fetchPixelList(model, vm)
        }
    } catch (e: Throwable) {
        if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            vm.errorMessage.value = e.message
        }
    } finally {
        // Runs on every exit, so a dialog shown above is hidden again.
        if (isShowDialog) {
            model.showDialog.value = false
        }
    }
}
