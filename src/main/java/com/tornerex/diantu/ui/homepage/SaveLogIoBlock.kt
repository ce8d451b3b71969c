/*
 * Brackets the log upload with the dialog flag. It sets showDialog to true when asked, runs
 * uploadLog on the IO dispatcher, and then clears the flag again.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import java.io.File

internal suspend fun saveLogOnIo(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: HomePageViewModel,
    multipartBody: MultipartBody,
    logFile: File
) {
    if (isShowDialog) {
        model.showDialog.value = true
    }
    // runCatching stops an exception from uploadLog, such as one from a missing multipart part,
    // from skipping the reset below, so the dialog flag is still cleared.
    runCatching {
        withContext(Dispatchers.IO) {
            uploadLog(model, viewModel, multipartBody, logFile)
        }
    }.onFailure { e ->
        if (e.message.toString().contains("Unable to resolve host")) {
            e.message
        } else {
            e.message
        }
    }
    if (isShowDialog) {
        model.showDialog.value = false
    }
}
