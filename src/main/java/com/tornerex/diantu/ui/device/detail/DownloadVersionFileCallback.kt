/*
 * Retrofit callback for a version file download. On an unsuccessful response it posts the server's
 * message and returns early. Otherwise it runs the d_2 calls with localPath and the body bytes,
 * then posts localPath to softNewestPath. The finally block hides the dialog after every
 * onResponse path, including the early return and any caught exception.
 */
package com.tornerex.diantu.ui.device.detail

import com.bumptech.glide.d_2

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 下载文件回调
 */
class DownloadVersionFileCallback(
    private val localPath: String,
    private val viewModel: DeviceDetailViewModel,
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>,
    ) {
        try {
            if (!response.isSuccessful) {
                viewModel.errorMessage.postValue(response.message())
                return
            }
            if (d_2.w(localPath)) {
                val delFile = d_2.o(localPath)
            }
            val writeBytesToFile = d_2.B(localPath, response.body()?.bytes())
            viewModel.softNewestPath.postValue(localPath)
        } catch (e: Exception){
            viewModel.errorMessage.postValue(e.message)
        }finally {
            viewModel.showDialog.postValue(false)
        }
    }
}
