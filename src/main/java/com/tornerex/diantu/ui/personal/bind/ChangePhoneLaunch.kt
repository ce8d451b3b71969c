/*
 * Runs the phone-change flow from any coroutine by first switching to the main dispatcher.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <VM : BaseViewModel> VM.changePhoneLaunch(
    isShowDialog: Boolean,
    viewModel: BindViewModel,
    req: BindPhoneRequest
) {
    // changePhoneWithDialog writes showDialog and errorMessage, so it starts on Main.
    withContext(Dispatchers.Main) {
        changePhoneWithDialog(isShowDialog, viewModel, req)
    }
}
