/*
 * Runs a request block on the IO dispatcher and hands its reply to handleBaseResponse on Main. The
 * BaseViewModel overload adds an optional loading-dialog flag and routes thrown errors to
 * noNetWork or error.
 */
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
    val response = block.invoke(this)
    withContext(Dispatchers.Main) {
        handleBaseResponse(response, model, onError, onSuccess)
    }
}

internal suspend fun BaseViewModel.launchWithComposeWithBaseResponseIo(
    isShowDialog: Boolean,
    noNetWork: (String?) -> Unit,
    error: (String?) -> Unit,
    complete: () -> Unit,
    block: suspend CoroutineScope.() -> Any?,
    success: (Any?) -> Unit,
) {
    if (isShowDialog) {
        showDialog.value = true
    }
    try {
        withContext(Dispatchers.IO) {
            // The block's result is cast to Response, so any other value throws
            // ClassCastException, which the catch below passes to error.
            launchWithComposeWithBaseResponseIo({ block() as Response<*> }, this@launchWithComposeWithBaseResponseIo, error, success)
        }
    } catch (e: Throwable) {
        // Every throwable lands here, cancellation included.
        if (e.message.toString().contains("Unable to resolve host")) {
            noNetWork(e.message)
        } else {
            error(e.message)
        }
    } finally {
        // This runs after success, callback error or throw, so the dialog flag is reset and
        // complete is called once per call.
        if (isShowDialog) {
            showDialog.value = false
        }
        complete()
    }
}
