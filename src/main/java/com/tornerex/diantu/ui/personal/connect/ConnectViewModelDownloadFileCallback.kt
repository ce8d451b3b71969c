/*
 * Handles the Retrofit result of a file download: a successful body is read into memory and passed
 * with localPath to the d_2 calls, and localPath is then published to softNewestPath; HTTP errors,
 * exceptions and transport failures go to errorMessage instead.
 */
package com.tornerex.diantu.ui.personal.connect

import com.bumptech.glide.d_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ConnectViewModelDownloadFileCallback(
    private val localPath: String,
    private val viewModel: ConnectViewModel
) : Callback<ResponseBody> {

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        try {
            // For a non-2xx status Retrofit's body() is null, so the error is reported instead.
            if (!response.isSuccessful || response.body() == null) {
                viewModel.errorMessage.postValue(response.message())
                return
            }
            // bytes() buffers the whole body, so the download has to fit in memory.
            val bytes = response.body()?.bytes()


            d_2.w(localPath)
            d_2.B(localPath, bytes)
            // Reached only when both d_2 calls return without throwing, so observers never get the
            // path after a failed write.
            viewModel.softNewestPath.value = localPath

        } catch (e: Exception) {
            viewModel.errorMessage.postValue(e.message)
            e.printStackTrace()
        }

    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)

    }


}
