/*
 * Asks mRepository.sendEmailMsg to send a message to the given email, then handles the response on
 * Main; errors propagate to the caller.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FindPasswordViewModel.sendEmailMsgRequest(
    model: BaseViewModel,
    viewModel: FindPasswordViewModel,
    email:String
) {
    val response = mRepository.sendEmailMsg(email)
    withContext(Dispatchers.Main) {
        sendEmailMsgResponse(response,model, viewModel)
    }
}
