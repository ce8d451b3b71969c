/*
 * Entry point for the email change. It launches in viewModelScope, so the work ends when the view
 * model is cleared, and starts on the main dispatcher.
 */
package com.tornerex.diantu.ui.personal.bind

import androidx.lifecycle.viewModelScope
import com.tornerex.diantu.data.bean.request.ChangeEmailRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun BindViewModel.launchChangeEmail(
    request: ChangeEmailRequest,
    isShowDialog: Boolean
){
    viewModelScope.launch {
        withContext(Dispatchers.Main) {
            changeEmailWithDialog(request,isShowDialog)
        }
    }
}
