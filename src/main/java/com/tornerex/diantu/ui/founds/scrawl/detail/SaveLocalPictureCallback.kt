/*
 * Retrofit callback that saves a downloaded picture locally and records it. On HTTP 200 it passes
 * localPics to d_2.w and writes the body bytes there with d_2.B. It then stores position in
 * downloadOrEditNumPosition and inserts a GraffitiEntity linking the picture, compressed and
 * coordinate paths with the size, isFrame and name. Finally it posts refresh_local on
 * LiveEventBus. Failures go to errorMessage, and every path clears showDialog.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.bumptech.glide.d_2
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveLocalPictureCallback(
    private val localPics: String,
    private val viewModel: ScrawlDetailViewModel,
    private val position: Int,
    private val name: String,
    private val localCompressPics: String,
    private val localCoordinateUrl: String,
    private val width: Int,
    private val height: Int,
    private val isFrame: Int
) :
    Callback<ResponseBody> {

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
                // bytes() reads the whole body into memory; a missing body gives null through ?.,
                // and that null is passed on to d_2.B.
                val byte = response.body()?.bytes()
                d_2.w(localPics)
                d_2.B(localPics, byte)
                // The position is published before the database insert, so it stays set even if
                // the insert then throws.
                viewModel.downloadOrEditNumPosition.value = position
                // The insert runs on this callback's thread; if it throws, the catch below handles
                // it and the refresh_local event is skipped.
                AppDatabase.getInstance(BaseApplication.baseAppContext).getGraffitiDao().insert(
                    GraffitiEntity(
                        picturePath = localPics,
                        compressPath = localCompressPics,
                        txtPath = localCoordinateUrl,
                        width = width,
                        height = height,
                        isFrame = isFrame,
                        name = name
                    )
                )
                // Posted only after the insert returns; the event key and the payload are the same
                // string.
                LiveEventBus.get<String>("refresh_local").post("refresh_local")
            } else {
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
