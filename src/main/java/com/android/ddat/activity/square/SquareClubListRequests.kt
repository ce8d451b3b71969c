package com.android.ddat.activity.square

import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

/*
 * The request runners and reply readers that SquareClubListViewModel calls on BaseViewModel and
 * BaseResponse in the form the shared layer lacks: the
 * request runs on IO and its whole Retrofit response goes to responseBlock on the main thread; a
 * request that throws reports its message (errorMessage). The list form shows no loading dialog,
 * the compose form does.
 */

internal fun BaseViewModel.requestRecordsWithBaseResponse(
    requestBlock: suspend () -> Response<BaseResponse>,
    responseBlock: (Response<BaseResponse>) -> Unit
) = runRequest(false, requestBlock, responseBlock)

internal fun BaseViewModel.launchWithComposeWithBaseResponse(
    requestBlock: suspend () -> Response<BaseResponse>,
    responseBlock: (Response<BaseResponse>) -> Unit
) = runRequest(true, requestBlock, responseBlock)

private fun BaseViewModel.runRequest(
    isShowDialog: Boolean,
    requestBlock: suspend () -> Response<BaseResponse>,
    responseBlock: (Response<BaseResponse>) -> Unit
) {
    viewModelScope.launch {
        if (isShowDialog) showDialog.value = true
        try {
            val response = withContext(Dispatchers.IO) { requestBlock() }
            responseBlock(response)
        } catch (e: Exception) {
            errorMessage.value = e.message.toString()
        } finally {
            if (isShowDialog) showDialog.value = false
        }
    }
}

/** The successful reply's payload (its result, decrypted) read as T; null when it is not a T. */
internal inline fun <reified T> BaseResponse.convertSuccess(): T? =
    runCatching { JsonUtils.fromJsonT(AesEncode.desEncrypt(result), T::class.java) }.getOrNull()

/** A failed reply's message, as the user is shown it. */
internal fun BaseResponse.errorMessage(): String = message.ifEmpty { msg }
