/*
 * Uploads only the first part of the multipart body through the repository, then handles the
 * response on the main dispatcher, where its value writes happen.
 */
package com.tornerex.diantu.ui.homepage

import com.tornerex.common.base.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MultipartBody
import java.io.File

internal suspend fun uploadLog(
    model: BaseViewModel,
    viewModel: HomePageViewModel,
    multipartBody: MultipartBody,
    logFile: File
) {
    // parts[0] throws when the body has no parts; saveLogOnIo's runCatching absorbs that.
    val response = viewModel.mRepository.saveLog(multipartBody.parts[0])
    withContext(Dispatchers.Main) {
        handleSaveLogResponse(response, model, logFile)
    }
}
