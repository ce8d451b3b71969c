/*
 * Builds multipart parts from local file paths and sends them all in one repository uploadFile
 * call, returning its Retrofit response. Video mode sends the first selected path as "file" and
 * videoPath as "video"; otherwise every selected path becomes its own "file" part.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.diantu.data.bean.response.UploadBatchResponse
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

internal suspend fun ReleaseDynamicViewModel.addDynamicUploadBlock(
    isVideo: Boolean,
    selected: List<String>,
    videoPath: String,
    viewModel: ReleaseDynamicViewModel,
): Response<UploadBatchResponse> {
    val fileList = ArrayList<MultipartBody.Part>()
    if (isVideo) {
        // Video mode needs selected to be non-empty; only its first entry is used and any others
        // are ignored.
        val file = File(selected[0])
        val videoFile = File(videoPath)
        val requestImage = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        val requestVideo = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), videoFile)
        val multipartBody = MultipartBody.Builder()
            .addFormDataPart("file", file.name, requestImage)
            .addFormDataPart("video", videoFile.name, requestVideo)
            .setType(MultipartBody.FORM).build()
        fileList.addAll(multipartBody.parts)
        return viewModel.mRepository.uploadFile(fileList)
    } else {
        selected.forEach {
            val file = File(it)
            val requestBody = RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
            val multipartBody = MultipartBody.Builder()
                .addFormDataPart("file", file.name, requestBody)
                .setType(MultipartBody.FORM).build()
            // Each single-part builder yields exactly one part, so three paths give three "file"
            // parts, and an empty selection sends an empty list.
            fileList.add(multipartBody.parts[0])
        }
        return viewModel.mRepository.uploadFile(fileList)
    }
}
