/*
 * Catch handler for a flow: stores the error's message, possibly null, in the view model's
 * errorMessage.
 */
package com.tornerex.diantu.ui.graffiti.release

import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageAction3(private val model: ReleaseViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, it: Throwable) {
        model.errorMessage.value = it.message
    }
}
