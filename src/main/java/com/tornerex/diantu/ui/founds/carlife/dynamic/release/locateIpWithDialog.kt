/*
 * Entry point that moves onto the main dispatcher, so locateIpInIo writes its dialog and error
 * values on the main thread around its IO hop.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ReleaseDynamicViewModel.locateIp(isShowDialog: Boolean, model: BaseViewModel) {
    withContext(Dispatchers.Main) {
        locateIpInIo(isShowDialog, model, this@locateIp)
    }
}
