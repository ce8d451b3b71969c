package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Saves a published work into the local graffiti library (for ScrawlDetailV2Activity and
 * TemplateScrawlDialogFragment), as ScrawlDetailViewModel.saveLocal
 * does for the old detail screen: the txt (when it has one), the full and the compressed picture
 * are downloaded to their local paths unless already there, then a GraffitiEntity row with those
 * paths is inserted and "refresh_local" is posted. saveResult gets the saved row; a failed
 * download or insert posts errorMessage and leaves saveResult alone.
 */
class ScrawlSaveViewModel : BaseViewModel() {
    val mRepository: ScrawlDetailRepository by lazy { ScrawlDetailRepository() }

    private val _saveResult = MutableLiveData<GraffitiEntity?>()
    val saveResult: LiveData<GraffitiEntity?> get() = _saveResult

    fun saveLocal(
        coordinateUrl: String,
        localCoordinateUrl: String,
        pics: String,
        localPics: String,
        compressPics: String,
        localCompressPics: String,
        name: String,
        width: Int,
        height: Int,
        isFrame: Int
    ) {
        viewModelScope.launch {
            showDialog.value = true
            val entity = runCatching {
                withContext(Dispatchers.IO) {
                    if (!TextUtils.isEmpty(coordinateUrl)) {
                        mRepository.download(coordinateUrl, localCoordinateUrl)
                    }
                    mRepository.download(pics, localPics)
                    mRepository.download(compressPics, localCompressPics)
                    val entity = GraffitiEntity(
                        name = name,
                        picturePath = localPics,
                        compressPath = localCompressPics,
                        txtPath = localCoordinateUrl,
                        width = width,
                        height = height,
                        isFrame = isFrame
                    )
                    AppDatabase.getInstance(BaseApplication.baseAppContext).getGraffitiDao().insert(entity)
                    entity
                }
            }
            showDialog.value = false
            entity.onSuccess {
                LiveEventBus.get<String>("refresh_local").post("refresh_local")
                _saveResult.value = it
            }.onFailure {
                errorMessage.value = it.message ?: ""
            }
        }
    }
}

/** Downloads [url] to [path] unless a non-empty file is already there; a failed reply throws. */
internal fun ScrawlDetailRepository.download(url: String, path: String) {
    val file = File(path)
    if (file.exists() && file.length() > 0) return
    val response = downloadFile(url).execute()
    val body = response.body()
    try {
        if (!response.isSuccessful || body == null) {
            throw IllegalStateException("download failed: ${response.code()}")
        }
        file.parentFile?.mkdirs()
        try {
            file.outputStream().use { output -> body.byteStream().copyTo(output) }
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
    } finally {
        body?.close()
        response.errorBody()?.close()
    }
}
