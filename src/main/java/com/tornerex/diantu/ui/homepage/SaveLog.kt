/*
 * Switches to the main dispatcher and passes every argument to saveLogOnIo, which shows the dialog
 * there and moves the upload itself onto the IO dispatcher.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import java.io.File

suspend fun saveLog(
    isShowDialog: Boolean,
    model: BaseViewModel,
    viewModel: HomePageViewModel,
    multipartBody: MultipartBody,
    logFile: File
) {
    withContext(Dispatchers.Main) {
        saveLogOnIo(isShowDialog, model, viewModel, multipartBody, logFile)
    }
}
