/*
 * Stores the exception's message, possibly null, in the view model's errorMessage, then posts the
 * text_error id to showContextDialog.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.R

import kotlinx.coroutines.flow.FlowCollector

class ShowUploadError(
    private val model: ReleaseViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        model.errorMessage.value = e.message
        model.showContextDialog.postValue(R.string.text_error)
    }
}
