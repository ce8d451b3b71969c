/*
 * Runs the bind check on the IO dispatcher, with an optional dialog flag set around it. Thrown
 * errors' messages go to phoneOrEmailIsBindFalse.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun <VM : BaseViewModel> VM.phoneOrEmailIsBindWithDialog(
    isShowDialog: Boolean,
    viewModel: BindViewModel,
    body: PhoneOrEmailIsBindBody
) {
    if (isShowDialog) showDialog.value = true
    try {
        withContext(Dispatchers.IO) {
            phoneOrEmailIsBindRequest(viewModel, body)
        }
    } catch (e: Throwable) {
        // Errors whose message contains "Unable to resolve host" leave phoneOrEmailIsBindFalse
        // unchanged.
        if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            viewModel.phoneOrEmailIsBindFalse.value = e.message
        }
    } finally {
        // Because this runs in finally, the flag resets whether the check succeeds or throws.
        if (isShowDialog) showDialog.value = false
    }
}
