/*
 * Retrofit callback for a file download: when the response succeeds and has a body, the body bytes
 * go to d_2.B with localPath, and the path is posted to adsoftNewestPath. Failures post a message
 * to errorMessage instead; postValue lets updates come from any thread.
 */
package com.tornerex.diantu.ui.personal.connect

import com.bumptech.glide.d_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadAdFileCallback(
    private val localPath: String,
    private val viewModel: ConnectViewModel
) :
    Callback<ResponseBody> {

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                viewModel.errorMessage.postValue(response.message())
                return
            }
            // d_2.o runs only when d_2.w(localPath) returns true, and always before d_2.B.
            if (d_2.w(localPath)) d_2.o(localPath)
            d_2.B(localPath, body.bytes())
            viewModel.adsoftNewestPath.postValue(localPath)
        } catch (e: Exception) {
            viewModel.errorMessage.postValue(e.message)
            e.printStackTrace()
        }
    }

}
