/*
 * Calls the repository's isRegister with the body on the caller's dispatcher, then switches to the
 * main dispatcher to hand the response to isRegisterHandleResponse.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IsRegisterBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RegisterViewModel.isRegisterRequest(
    baseViewModel: BaseViewModel,
    registerViewModel: RegisterViewModel,
    body: IsRegisterBody
) = mRepository.isRegister(body)
    .run {
        withContext(Dispatchers.Main) { isRegisterHandleResponse(this@run, baseViewModel, registerViewModel) }
    }
