/*
 * Moves to the main dispatcher and runs sendSmsRequest there, so its dialog flag and error
 * messages are set on the main thread.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendSmsLaunch(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: BindViewModel,
    phone: String,
) {
    withContext(Dispatchers.Main) { sendSmsRequest(isShowDialog, model, viewModel, phone) }
}
