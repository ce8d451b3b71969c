/*
 * Copies the exception's message, possibly null, into errorMessage, then posts the text_error
 * resource id to showContextDialog.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.diantu.R

import kotlinx.coroutines.flow.FlowCollector

class ShowTextError(
    private val model: ReleaseViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        model.errorMessage.value = e.message
        model.showContextDialog.postValue(R.string.text_error)
    }
}
