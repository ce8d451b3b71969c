/*
 * Sends the password in a PwdCheckRequestBody through mRepository.pwdCheck, then processes the
 * response with PwdCheckResponseHandler on Main.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FindPasswordViewModel.pwdCheckRequest(
    model: BaseViewModel,
    viewModel: FindPasswordViewModel,
    password: String,
) {
    // If this call throws, the handler is skipped and the exception goes to the caller.
    val response = mRepository.pwdCheck(PwdCheckRequestBody(password))
    withContext(Dispatchers.Main) {
        PwdCheckResponseHandler(response, model, viewModel).run()
    }
}
