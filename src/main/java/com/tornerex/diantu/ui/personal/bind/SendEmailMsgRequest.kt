/*
 * Fetches the email code response from the repository on the caller's dispatcher, then switches to
 * main to interpret it.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun sendEmailMsgRequest(
    baseViewModel: BaseViewModel,
    model: BindViewModel,
    email: String
) {
    val response = model.mRepository.sendEmailMsg(email)
    withContext(Dispatchers.Main) {
        sendEmailMsgResponse(response, baseViewModel, model)
    }
}
