/*
 * Handles the Retrofit reply to a picture download. On HTTP 200 it writes the body bytes through
 * d_2 at localPath and tells ScrawlDetailViewModel whether to share the file or send it to the
 * album, as the two flags decide. Any other status code, a transport failure or an exception posts
 * an error and hides the dialog.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.bumptech.glide.d_2
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadPictureAlbumOrShareCallback(
    private val localPath: String,
    private val isNeedToShared: Boolean,
    private val viewModel: ScrawlDetailViewModel,
    private val userName: String,
    private val content: String,
    private val needToAlbum: Boolean,
    private val position: Int,
    private val scrawlId: String
) : Callback<ResponseBody> {
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            if (response.code() == 200) {
                d_2.w(localPath)
                val bs = response.body()?.bytes()
                val writeBytesToFile = d_2.B(localPath, bs)
                // Sharing wins: if both flags are true, only downloadSucceessAndShare is set. If
                // neither is true, the file is written but nothing is published.
                if (isNeedToShared) {
                    // With path /x/a.png, user u and content c, the value is /x/a.png$%$u$%$c, so
                    // observers must split on the same separator.
                    viewModel.downloadSucceessAndShare.value = writeBytesToFile.absolutePath + "$%$" + userName + "$%$" + content
                } else if (needToAlbum) {
                    viewModel.downloadSucceessAndSend2Album.value =
                        writeBytesToFile.absolutePath + "$%$" + userName
                    // Position is published only on the album path, after the album value.
                    viewModel.downloadOrEditNumPosition.value = position
                }
            } else {
                // A non-200 status reports the scrawlId, not a message text.
                viewModel.downloadErrorMsg.postValue(scrawlId)
                viewModel.showDialog.postValue(false)
            }
        } catch (e: java.lang.Exception) {
            viewModel.errorMessage.postValue(e.message)
            viewModel.showDialog.postValue(false)
            e.printStackTrace()
        }
    }
}
