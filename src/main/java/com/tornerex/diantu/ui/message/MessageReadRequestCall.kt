package com.tornerex.diantu.ui.message

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.MessageReadRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Sends the request, then handles the response on the main thread
suspend fun MessageViewModel.callMessageRead(
    model: BaseViewModel,
    messageReadRequest: MessageReadRequest
) {
    // This runs inside messageReadOnIo's IO context, so the request itself stays off the main
    // thread.
    val response = mRepository.messageRead(messageReadRequest)
    withContext(Dispatchers.Main) {
        handleMessageReadResponse(response, model)
    }
}
