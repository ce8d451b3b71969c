/*
 * Calls the repository's phone-change request, then hands its response to the handler on the main
 * dispatcher.
 */
package com.tornerex.diantu.ui.personal.bind

import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BindViewModel.sendChangePhone(
    request: BindPhoneRequest,
){
    val response = mRepository.changePhone(request)
    withContext(Dispatchers.Main) {
        handleChangePhoneResponse(response)
    }
}
