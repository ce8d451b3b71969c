/*
 * Performs the repository call for sensitive handling on whatever dispatcher the caller uses, then
 * switches to the main dispatcher to apply the response; exceptions from the call propagate to the
 * caller.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SensitiveHandleRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SensitiveHandleRequestCoroutine(
    private val baseViewModel: BaseViewModel, private val viewModel: SpeechInteractiveViewModel, private val request: SensitiveHandleRequest
) {

    suspend operator fun invoke() {
        val response = viewModel.mRepository.sensitiveHandle(request)
        withContext(Dispatchers.Main) {
            SensitiveHandleResponseHandler(response, baseViewModel, viewModel).invoke()
        }
    }
}
