/*
 * Wraps the password in PwdCheckRequestBody and sends it through mRepository. It then passes the
 * response to handlePwdCheckResponse on the main dispatcher, because that handler sets observable
 * state.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PwdCheckRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RegisterViewModel.pwdCheckRequest(
    password: String,
    model: BaseViewModel
) {
    val response = mRepository.pwdCheck(PwdCheckRequestBody(password))
    withContext(Dispatchers.Main) {
        handlePwdCheckResponse(response, model)
    }
}
