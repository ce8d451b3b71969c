/*
 * Retrofit callback for the compressed-picture download of a work: on HTTP 200 it hands the body's
 * bytes with localCompressPics to d_2.B, and it reports to the shared ScrawlDetailViewModel, where
 * a failed call or a thrown exception posts its message to errorMessage.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.bumptech.glide.d_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveLocalCompressPicCallback(
    private val localCompressPics: String, private val viewModel: ScrawlDetailViewModel
) :
    Callback<ResponseBody> {

    override fun onFailure(
        call: Call<ResponseBody>,
        t: Throwable
    ) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }

    /**
     * Only HTTP 200 saves bytes to localCompressPics. Other codes just close the dialog and post
     * no error message.
     */
    override fun onResponse(
        call: Call<ResponseBody>,
        response: Response<ResponseBody>
    ) {
        try {
            if (response.code() == 200) {
                // A null body leaves byte null.
                val byte = response.body()?.bytes()
                d_2.B(localCompressPics, byte)
            } else {
                viewModel.showDialog.postValue(false)
            }
        } catch (e: Exception) {
            viewModel.errorMessage.postValue(e.message)
            e.printStackTrace()
        } finally {
            // This runs after every onResponse path, including a caught exception, so the dialog
            // always gets false; a non-200 code posts false twice.
            viewModel.showDialog.postValue(false)
        }
    }
}
