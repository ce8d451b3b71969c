/*
 * Switches to the Main dispatcher, so that pwdCheckIo's showDialog and pwdCheckError writes run on
 * the main thread.
 */
package com.tornerex.diantu.ui.login.findpwd

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun FindPasswordViewModel.pwdCheckOuter(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: FindPasswordViewModel,
    password: String,
) {
    withContext(Dispatchers.Main) {
        pwdCheckIo(isShowDialog, model, viewModel, password)
    }
}
