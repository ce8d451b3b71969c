/*
 * Takes a flow error and copies its message, which may be null, into the view model's
 * errorMessage.
 */
package com.tornerex.diantu.ui.graffiti.release

import kotlinx.coroutines.flow.FlowCollector

class ErrorMessageAction9(private val model: ReleaseViewModel) {
    suspend operator fun invoke(collector: FlowCollector<Unit>, e: Throwable) {
        model.errorMessage.value = e.message
    }
}
