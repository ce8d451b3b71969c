/*
 * Calls the repository's email-change request, then switches to the main dispatcher so the
 * response handler sets values there.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.diantu.data.bean.request.ChangeEmailRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BindViewModel.sendChangeEmail(
    request: ChangeEmailRequest,
){
    val response = mRepository.changeEmail(request)
    withContext(Dispatchers.Main) {
        handleChangeEmailResponse(response)
    }
}
