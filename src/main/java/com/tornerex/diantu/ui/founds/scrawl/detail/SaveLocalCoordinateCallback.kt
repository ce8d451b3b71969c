/*
 * Retrofit callback that writes a downloaded coordinate file's bytes to localCoordinateUrl through
 * d_2.B and reports problems to ScrawlDetailViewModel. Every update uses postValue, and every
 * path, whether failure, non-200 or exception, ends by clearing showDialog.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.bumptech.glide.d_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveLocalCoordinateCallback(
    private val localCoordinateUrl: String,
    private val viewModel: ScrawlDetailViewModel,
    private val scrawlId: String
) : Callback<ResponseBody> {

    override fun onFailure(
        call: Call<ResponseBody>,
        t: Throwable
    ) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }

    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        try {
            if (response.code() == 200) {
                val byte = response.body()?.bytes()
                d_2.B(localCoordinateUrl, byte)
            } else {
                // A non-200 code posts the scrawlId itself, not a text message, to
                // downloadErrorMsg.
                viewModel.downloadErrorMsg.postValue(scrawlId)
                viewModel.showDialog.postValue(false)
            }
        } catch (e: Exception) {
            viewModel.errorMessage.postValue(e.message)
            e.printStackTrace()
        } finally {
            viewModel.showDialog.postValue(false)
        }
    }
}
