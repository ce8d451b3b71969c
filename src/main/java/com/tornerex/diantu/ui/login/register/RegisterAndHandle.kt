/*
 * Runs the register request on the caller's context. It then switches to the main dispatcher, so
 * that handleRegisterResponse writes its values on the main thread.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.RegisterBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 注册
 */
suspend fun RegisterViewModel.registerAndHandle(
    model: BaseViewModel,
    viewModel: RegisterViewModel,
    body: RegisterBody
) {
    val registerResponse = mRepository.register(body)
    withContext(Dispatchers.Main) {
        viewModel.handleRegisterResponse(registerResponse, model)
    }
}
