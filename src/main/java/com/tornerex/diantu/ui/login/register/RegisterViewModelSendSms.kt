/*
 * Runs a suspending request block on the main dispatcher for a view model.
 */
package com.tornerex.diantu.ui.login.register

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Runs the SMS request block on the main dispatcher
suspend fun BaseViewModel.sendSmsWithDialog(
        isShowDialog: Boolean, model: RegisterViewModel,
        success: RegisterViewModel, error: RegisterViewModel,
        finish: RegisterViewModel, phoneOrEmail: String,
        view: RegisterViewModel,
        request: suspend CoroutineScope.() -> Unit
) {
    // withContext suspends the caller until the block finishes, and any exception from the block
    // reaches the caller.
    withContext(Dispatchers.Main) {
        request()
    }
}
