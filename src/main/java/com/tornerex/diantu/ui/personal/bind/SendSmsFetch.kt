/*
 * Calls the repository's sendSMS for the phone number, then switches to the main dispatcher before
 * the handler writes the view-model values.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.common.base.viewmodel.BaseViewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun sendSmsFetch(
    model: BaseViewModel,
    viewModel: BindViewModel,
    phone: String
) {

    val response = viewModel.mRepository.sendSMS(phone)
    withContext(Dispatchers.Main) {
        sendSmsHandleResponse(response, model, viewModel)
    }
}
