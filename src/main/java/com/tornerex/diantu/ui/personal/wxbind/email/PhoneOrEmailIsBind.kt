/*
 * Switches to the main dispatcher and runs phoneOrEmailIsBindWithDialog there with the same
 * arguments. Its LiveData writes to showDialog and phoneOrEmailIsBindFalse then happen on the main
 * thread, whatever coroutine context the caller uses.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun WxBindEmailViewModel.phoneOrEmailIsBind(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: WxBindEmailViewModel,
    body: PhoneOrEmailIsBindBody,
    isNeedToSend: Boolean,
    sendBody: PhoneOrEmailIsBindBody
) {
    withContext(Dispatchers.Main) {
        phoneOrEmailIsBindWithDialog(
            isShowDialog,
            model,
            viewModel,
            body,
            isNeedToSend,
            sendBody
        )
    }
}
