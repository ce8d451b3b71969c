/*
 * Handles the reply of a Retrofit call that returns a raw body for one picture path, reporting
 * back through MessageDetailViewModel's LiveData fields. A failure posts the throwable's message.
 * A reply either publishes the local path at once, reports the HTTP message, or passes the bytes
 * to d_2.B and then publishes the path. The dialog flag is cleared on every outcome.
 */
package com.tornerex.diantu.ui.personal.message

import com.bumptech.glide.d_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class EditPictureCallback constructor(
    private val localPath: String, private val viewModel: MessageDetailViewModel
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }

    override fun onResponse(
        call: Call<ResponseBody>, response: Response<ResponseBody>
    ) {
        try {
            val body = response.body()
            // The body is read into memory before any branch, so a read error reaches the catch
            // even when the bytes go unused.
            val bs = body?.bytes()
            if (d_2.w(localPath)) {
                viewModel.scrawTxtAddress.value = localPath
            } else if (!response.isSuccessful) {
                viewModel.errorMessage.postValue(response.message())
            } else {
                d_2.B(localPath, bs)
                viewModel.scrawTxtAddress.value = localPath
            }
        } catch (e: Exception) {
            viewModel.errorMessage.postValue(e.message)
            e.printStackTrace()
        } finally {
            viewModel.showDialog.postValue(false)
        }
    }

}
