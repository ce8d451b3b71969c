/*
 * Fetches times using the first body, then passes the response to TimesResponseHandler on the main
 * dispatcher along with the second body.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SpeechInteractiveViewModel.fetchTimesOnIo(
    model: BaseViewModel,
    viewModel: SpeechInteractiveViewModel,
    body: UserIdRequestBody,
    body1: UserIdRequestBody
) {
    // Runs on the caller's dispatcher, which is IO when this is reached through
    // fetchTimesWithErrors.
    val response = mRepository.times(body)
    withContext(Dispatchers.Main) {
        TimesResponseHandler(
            response = response,
            baseViewModel = model,
            viewModel = viewModel,
            body = body1
        ).invoke()
    }
}
