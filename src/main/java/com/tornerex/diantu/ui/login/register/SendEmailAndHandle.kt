/*
 * Sends the email request through the repository on the caller's context. It then hands the
 * response to handleSendEmailResponse on the main dispatcher, so its message updates run there.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送邮件
 */
suspend fun RegisterViewModel.sendEmailAndHandle(
    model: BaseViewModel,
    viewModel: RegisterViewModel,
    email: String
) {
    val registerResponse = mRepository.sendEmailMsg(email)
    withContext(Dispatchers.Main) {
        viewModel.handleSendEmailResponse(registerResponse, model, viewModel)
    }
}
