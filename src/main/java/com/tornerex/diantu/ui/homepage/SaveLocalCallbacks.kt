package com.tornerex.diantu.ui.homepage

import com.ixdarex.czh.common.data.database.AppDatabase
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

/**
 * The three downloads of HomePageViewModel.saveLocal (a bought work saved to the local gallery):
 * each writes its file to the local path; the picture's callback, once its file is written, adds
 * the work to the gallery table with the paths of all three files.
 */
private class SaveLocalFileCallback(
    private val localPath: String,
    private val viewModel: HomePageViewModel,
    private val afterWrite: () -> Unit = {}
) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        try {
            File(localPath).writeBytes(response.body()!!.bytes())
            afterWrite()
        } catch (e: Exception) {
            viewModel.errorMessage.postValue(e.message)
        } finally {
            viewModel.showDialog.postValue(false)
        }
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        viewModel.errorMessage.postValue(t.message)
        viewModel.showDialog.postValue(false)
    }
}

/** The coordinates file. */
internal fun saveCoordinatesCallback(localCoordinateUrl: String, viewModel: HomePageViewModel): Callback<ResponseBody> =
    SaveLocalFileCallback(localCoordinateUrl, viewModel)

/** The compressed picture. */
internal fun saveCompressedPictureCallback(localCompressPics: String, viewModel: HomePageViewModel): Callback<ResponseBody> =
    SaveLocalFileCallback(localCompressPics, viewModel)

/** The picture; then the work goes into the local gallery. */
internal fun savePictureCallback(
    localPics: String,
    name: String,
    localCompressPics: String,
    localCoordinateUrl: String,
    width: Int,
    height: Int,
    viewModel: HomePageViewModel
): Callback<ResponseBody> = SaveLocalFileCallback(localPics, viewModel) {
    AppDatabase.getInstance(BaseApplication.baseAppContext).graffitiDao.insert(
        GraffitiEntity(
            name = name,
            picturePath = localPics,
            compressPath = localCompressPics,
            txtPath = localCoordinateUrl,
            width = width,
            height = height
        )
    )
}
