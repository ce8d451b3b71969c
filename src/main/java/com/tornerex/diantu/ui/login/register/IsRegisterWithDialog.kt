/*
 * Runs the register check on the IO dispatcher between raising and lowering the loading-dialog
 * flag, putting any thrown message on isRegisterFalse except for host resolution failures.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.IsRegisterBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun RegisterViewModel.isRegisterWithDialog(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    registerViewModel: RegisterViewModel,
    body: IsRegisterBody
) {
    if (isShowDialog) baseViewModel.showDialog.value = true
    try {
        // isRegisterRequest switches back to main itself before updating LiveData.
        withContext(Dispatchers.IO) { isRegisterRequest(baseViewModel, registerViewModel, body) }
    } catch (e: Throwable) {
        // Host resolution failures are not reported
        if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            registerViewModel.isRegisterFalse.value = e.message
        }
    } finally {
        // In finally, so the flag drops whatever the outcome.
        if (isShowDialog) baseViewModel.showDialog.value = false
    }
}
