/*
 * Calls the repository's send-SMS endpoint on the caller's dispatcher, then passes the response to
 * sendSmsResponse on Main.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SendCodeRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 请求
 * */
suspend fun sendSmsRequest(
    baseViewModel: BaseViewModel,
    viewModel: WxBindPhoneViewModel,
    req: SendCodeRequestBody
) {
    // Any exception thrown here propagates out to sendSmsWithError, which catches it.
    val response = viewModel.mRepository.sendSMS(req)
    withContext(Dispatchers.Main) {
        sendSmsResponse(response, baseViewModel, viewModel)
    }
}
