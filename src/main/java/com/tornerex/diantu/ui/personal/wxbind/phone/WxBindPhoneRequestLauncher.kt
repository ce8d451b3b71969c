/*
 * Calls the repository to bind the phone on the current dispatcher, which is IO when reached from
 * WxBindPhoneIoLauncher. The Retrofit response then goes to WxBindPhoneResponseHandler.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.WxBindPhoneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WxBindPhoneRequestLauncher(
    private val baseModel: BaseViewModel,
    private val viewModel: WxBindPhoneViewModel,
    private val request: WxBindPhoneRequest
) {

    suspend fun run() {
        val response = viewModel.mRepository.wxBindPhone(request)
        // The handler writes view-model values, so it runs on the main dispatcher.
        withContext(Dispatchers.Main) {
            WxBindPhoneResponseHandler(response, baseModel, viewModel).handle()
        }
    }
}
