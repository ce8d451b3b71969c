/*
 * Non-suspending entry point that launches the read request in viewModelScope, so it is cancelled
 * along with the view model.
 */
package com.tornerex.diantu.ui.message

import androidx.lifecycle.viewModelScope

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.MessageReadRequest

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MessageViewModel.messageReadOnMain(
    showDialog: Boolean,
    model: BaseViewModel,
    messageReadRequest: MessageReadRequest
) {
    viewModelScope.launch {
        // Starting on Main keeps the dialog assignments made before and after the IO switch on the
        // main thread.
        withContext(Dispatchers.Main) {
            messageReadOnIo(showDialog, model, messageReadRequest)
        }
    }
}
