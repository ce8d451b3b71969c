package com.tornerex.common.base.viewmodel

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

/**
 * Core coroutine executor for consuming [Response] wrappers directly in Compose contexts.
 */
internal suspend fun launchWithComposeCoroutine(
    isShowDialog: Boolean,
    model: BaseViewModel,
    onNoNetWork: (String?) -> Unit,
    onError: (String?) -> Unit,
    onComplete: () -> Unit,
    block: suspend CoroutineScope.() -> Response<*>,
    onSuccess: (Any?) -> Unit
) {
    // Runs on Main so showDialog changes there; finally clears it and calls onComplete even when
    // block throws.
    withContext(Dispatchers.Main) {
        if (isShowDialog) model.showDialog.value = true
        try {
            withContext(Dispatchers.IO) {
                val response = block.invoke(this)

                withContext(Dispatchers.Main) {
                    launchWithComposeResult(response, onSuccess, onError, model)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Only host-resolution failures reach onNoNetWork; any other throwable, cancellation
            // excepted, goes to onError.
            if (e.message.toString().contains("Unable to resolve host")) {
                onNoNetWork.invoke(e.message)
            } else {
                onError.invoke(e.message)
            }
        } finally {
            if (isShowDialog) model.showDialog.value = false
            onComplete.invoke()
        }
    }
}

/** A plain (non-BaseResponse) reply: its body goes to onSuccess, an error body's text to onError. */
private fun launchWithComposeResult(
    response: Response<*>,
    onSuccess: (Any?) -> Unit,
    onError: (String?) -> Unit,
    model: BaseViewModel
) {
    if (response.isSuccessful) {
        onSuccess.invoke(response.body())
    } else {
        response.errorBody()?.let { onError.invoke(model.stream2String(it)) }
    }
}
