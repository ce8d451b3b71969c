/*
 * Records the error's message (which may be null) in errorMessage, then posts the text_error
 * resource id to showContextDialog.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.R

import kotlinx.coroutines.flow.FlowCollector

class ShowSaveError(
    private val model: ReleaseViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, error: Throwable) {
        model.errorMessage.value = error.message
        model.showContextDialog.postValue(R.string.text_error)
    }
}
