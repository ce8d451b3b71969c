/*
 * Flow error handler that writes the thrown error's message, null included, into errorMessage; the
 * collector is not used.
 */
package com.tornerex.diantu.ui.graffiti.release

import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageAction6(private val model: ReleaseViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, it: Throwable) {
        model.errorMessage.value = it.message
    }
}
