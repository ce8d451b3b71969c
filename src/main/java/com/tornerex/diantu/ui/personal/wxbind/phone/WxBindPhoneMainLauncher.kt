/*
 * Entry point of the bind-phone chain. It moves to the main dispatcher so that
 * WxBindPhoneIoLauncher can change the dialog and message values there before it switches to IO.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.WxBindPhoneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WxBindPhoneMainLauncher(
    private val isShowDialog: Boolean,
    private val baseModel: BaseViewModel,
    private val viewModel: WxBindPhoneViewModel,
    private val request: WxBindPhoneRequest
) {

    suspend fun run() {
        withContext(Dispatchers.Main) {
            WxBindPhoneIoLauncher(isShowDialog, baseModel, viewModel, request).run()
        }
    }
}
