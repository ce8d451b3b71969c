/*
 * Runs the request block, casts its result to a Retrofit Response, and passes it to the
 * list-result handler on the main dispatcher, so the callbacks run there.
 */
package com.tornerex.common.base.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal suspend fun CoroutineScope.launchWithComposeWithBaseResponseListBlock(
    block: suspend CoroutineScope.() -> Any?,
    success: (List<Any>) -> Unit,
    error: (String) -> Unit,
    model: BaseViewModel
) {
    // Any result that is not a Response, including null, throws here before any callback runs.
    val response = block() as Response<*>
    withContext(Dispatchers.Main) {
        model.launchWithComposeWithBaseResponseListResult(response, success, error)
    }
}
