/*
 * Entry point of the sensitive-handle chain: it moves to the main dispatcher before delegating, so
 * the dialog flag and error message set by the catching wrapper are written from the main thread.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.SensitiveHandleRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SensitiveHandleLaunchCoroutine(
    private val isShowDialog: Boolean,
    private val baseViewModel: BaseViewModel,
    private val viewModel: SpeechInteractiveViewModel,
    private val request: SensitiveHandleRequest
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            SensitiveHandleCatchCoroutine(
                isShowDialog, baseViewModel, viewModel, request
            ).invoke()
        }
    }
}
