/*
 * Handles the Retrofit reply to a picture download for editing. The response bytes go to d_2.B
 * with localPath, and the outcome is published on ScrawlDetailViewModel.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.bumptech.glide.d_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Saves an edited picture to localPath and publishes that path to templatePicturePath for
 * templates, otherwise to editPicturePath.
 */
class EditPictureCallback(
    private val localPath: String,
    private val isTemplate: Boolean,
    private val viewModel: ScrawlDetailViewModel,
    private val scrawlId: String
) :
    Callback<ResponseBody> {
    /**
     * A transport failure sets only the error text and the hidden dialog; downloadErrorMsg is left
     * untouched.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            if (response.code() == 200) {
                // A null body gives a null bs, which is still handed to d_2.B.
                val bs = response.body()?.bytes()
                d_2.B(localPath, bs)
                if (isTemplate) {
                    // The value published is localPath itself, not a path taken from what d_2.B
                    // returns.
                    viewModel.templatePicturePath.value = localPath
                } else {
                    viewModel.editPicturePath.value = localPath
                }
            } else {
                viewModel.downloadErrorMsg.postValue(scrawlId)
                viewModel.showDialog.postValue(false)
            }
        } catch (e: java.lang.Exception) {
            viewModel.errorMessage.postValue(e.message)
            e.printStackTrace()
        } finally {
            // This hides the dialog on every outcome of onResponse, including success and the
            // catch branch, which does not hide it itself.
            viewModel.showDialog.postValue(false)
        }
    }
}
