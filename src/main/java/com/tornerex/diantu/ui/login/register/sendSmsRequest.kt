/*
 * Sends the SMS through the repository in the caller's context, then handles the response on the
 * main dispatcher and returns that handler's Unit or null.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendSmsRequest(model: BaseViewModel, registerViewModel: RegisterViewModel, phone: String) = registerViewModel.mRepository.sendSMS(phone).let { response ->
    // 在主线程处理响应
    withContext(Dispatchers.Main) {
        handleSendSmsResponse(response, model, registerViewModel)
    }
}
