/*
 * Entry point for the password check; it moves to the main dispatcher so that pwdCheckOnIo's
 * dialog and error updates run there.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun RegisterViewModel.pwdCheck(
    isShowDialog: Boolean,
    model: BaseViewModel,
    password: String
) {
    withContext(Dispatchers.Main) {
        pwdCheckOnIo(isShowDialog, model, password)
    }
}
