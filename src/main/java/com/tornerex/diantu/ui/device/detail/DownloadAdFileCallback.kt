/*
 * Retrofit callback for an ad file download. A transport failure posts its message and hides the
 * dialog. On a response, the d_2 calls run with localPath and the body bytes, and then the outcome
 * is posted to the DeviceDetailViewModel. Every update uses postValue, so it is valid on whichever
 * thread Retrofit calls back on.
 */
package com.tornerex.diantu.ui.device.detail

import com.bumptech.glide.d_2

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 下载广告文件回调
 */
class DownloadAdFileCallback(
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
            if (d_2.w(localPath)) {
                val delFile = d_2.o(localPath)
            }
            val writeBytesToFile = d_2.B(localPath, response.body()?.bytes())
            // Reached only if the write did not throw; the path is posted only for a successful
            // response whose body was written.
            if (response.isSuccessful && response.body() != null) {
                // A success is signalled only by posting the path, and the dialog is left for the
                // observer of adsoftNewestPath, whereas the failure branch hides it.
                viewModel.adsoftNewestPath.postValue(localPath)
            } else {
                viewModel.errorMessage.postValue(response.message())
                viewModel.showDialog.postValue(false)
            }
        } catch (e: Exception){
            // An exception here posts only its message, and showDialog is not changed.
            viewModel.errorMessage.postValue(e.message)
        }
    }
}
