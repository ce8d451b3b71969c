/*
 * Retrofit callback that writes a downloaded picture under localPath and then routes it either to
 * the send-to-device flow or to the download position LiveData. Network failures, non-200
 * responses and exceptions all post an error and hide the dialog. Error paths use postValue, while
 * the success paths set .value, which depends on Retrofit delivering onResponse on the Android
 * main thread.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.bumptech.glide.d_2
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DownloadPictureCallback(
    private val localPath: String,
    private val isSendToDevice: Boolean,
    private val isNeedToPNG2GIF: Boolean,
    private val viewModel: ScrawlDetailViewModel,
    private val width: Int,
    private val height: Int,
    private val position: Int,
    private val scrawlId: String
) : Callback<ResponseBody> {

    /**
     * Called when no HTTP response arrives; postValue allows this from any thread.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            // Only exactly 200 counts as success; any other code, other 2xx included, posts
            // scrawlId to downloadErrorMsg.
            if (response.code() == 200) {
                d_2.w(localPath)
                val body = response.body()
                // bytes() reads the whole body into memory; a null body gives null bytes.
                val bytes = body?.bytes()
                d_2.B(localPath, bytes)
                if (isSendToDevice) {
                    // The entity goes to png2gifPath observers here, and is posted straight on the
                    // send_to_device_single_file event bus otherwise.
                    if (isNeedToPNG2GIF) {
                        viewModel.png2gifPath.value =
                            Send2DeviceEntity(localPath, width, height)
                    } else {
                        LiveEventBus.get<Any>("send_to_device_single_file").post(
                            Send2DeviceEntity(localPath, width, height)
                        )
                    }
                } else {
                    // This branch does not hide the dialog itself.
                    viewModel.downloadOrEditNumPosition.value = position
                }
            } else {
                viewModel.downloadErrorMsg.postValue(scrawlId)
                viewModel.showDialog.postValue(false)
            }
        } catch (e: Exception) {
            viewModel.errorMessage.postValue(e.message)
            viewModel.showDialog.postValue(false)
            e.printStackTrace()
        }
    }
}
