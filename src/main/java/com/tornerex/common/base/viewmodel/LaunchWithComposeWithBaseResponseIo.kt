package com.tornerex.common.base.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Specialized IO coroutine runner for Compose endpoints returning the raw [Response] envelopes.
 */
internal suspend fun CoroutineScope.launchWithComposeWithBaseResponseIo(
    block: suspend CoroutineScope.() -> Response<*>,
    model: BaseViewModel,
    onError: (String) -> Unit,
    onSuccess: (Any?) -> Unit
) {
    // block runs on the caller's context and its exceptions propagate; only handleBaseResponse is
    // moved to Main.
    val response = block.invoke(this)
    withContext(Dispatchers.Main) {
        handleBaseResponse(response, model, onError, onSuccess)
    }
}
