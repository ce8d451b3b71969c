/*
 * Returns a catch handler that stores the thrown error's message in errorMessage.
 */
package com.tornerex.diantu.ui.personal.custom

import kotlinx.coroutines.flow.FlowCollector

suspend fun serviceMessageCatch(viewModel: CustomViewModel): suspend FlowCollector<Unit>.(Throwable) -> Unit {
    return {
        viewModel.errorMessage.value = it.message
    }
}
