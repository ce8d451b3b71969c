/*
 * Enters the main dispatcher before delegating to the catching wrapper, so the dialog flag is set
 * from there.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendEmailMsgLaunch(
    isShowDialog: Boolean,
    baseViewModel: BaseViewModel,
    model: BindViewModel,
    email: String
) {
    withContext(Dispatchers.Main) {
        sendEmailMsgCatch(isShowDialog, baseViewModel, model, email)
    }
}
