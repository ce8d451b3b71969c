/*
 * Switches to the main dispatcher, then hands the whole fetch to fetchTimesWithErrors with the
 * arguments unchanged, including the dialog handling, the error reporting and the move to IO.
 */
package com.tornerex.diantu.ui.speech

import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SpeechInteractiveViewModel.fetchTimesDialog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: SpeechInteractiveViewModel,
    body: UserIdRequestBody,
    body1: UserIdRequestBody
) {
    // The receiver is not forwarded, so viewModel is passed in explicitly.
    withContext(Dispatchers.Main) {
        fetchTimesWithErrors(
            isShowDialog = isShowDialog,
            model = model,
            viewModel = viewModel,
            body = body,
            body1 = body1
        )
    }
}
