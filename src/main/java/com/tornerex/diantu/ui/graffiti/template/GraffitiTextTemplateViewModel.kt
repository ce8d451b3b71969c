/*
 * Downloads a text graffiti template and its font, caches them, and publishes the outcome to the
 * UI. Everything starts at downloadTextTemplate. When offline, it posts a result straight away.
 * When online, it runs an IO coroutine that fills fontMap, fetches the coordinate JSON through
 * downloadToFile, writes a GraffitiCache row, and then posts to graffitiDownloadResult. fontMap is
 * shared across calls, so each calligraphy name is resolved to a Typeface at most once per
 * ViewModel. Unless isSilence is set, showDialog is turned on before the work and off after the
 * result is posted.
 */
package com.tornerex.diantu.ui.graffiti.template

import android.graphics.Typeface
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.NetWorkUtils
import com.tornerex.common.utils.encoder.Base64Utils
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.data.bean.database.GraffitiCache
import com.tornerex.diantu.data.bean.response.TextTemplateEntity
import com.tornerex.diantu.data.database.dao.GraffitiCacheDao
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationRepository
import com.tornerex.diantu.ui.graffiti.entity.GraffitiDownloadResult
import com.tornerex.diantu.ui.graffiti.font.FontManager
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.Glide
import com.ixdarex.czh.common.data.database.AppDatabase
import e0.c_2 as IOUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class GraffitiTextTemplateViewModel : BaseViewModel() {

    companion object {
        private const val TAG = "GraffitiTextTemplateViewModel"
    }

    private val mRepository: GraffitiAnimationRepository by lazy {
        GraffitiAnimationRepository()
    }

    private val graffitiCacheDao: GraffitiCacheDao by lazy {
        AppDatabase.getInstance(AppApplication.appContext).graffitiCacheDao
    }

    /**
     * Keyed by calligraphyName. Entries live as long as the ViewModel, so a later template using
     * the same name skips both the disk and network font lookups.
     */
    val fontMap: MutableMap<String, Typeface> = ConcurrentHashMap()

    private val fontMutex = Mutex()

    private val _graffitiDownloadResult = MutableLiveData<GraffitiDownloadResult>()

    /**
     * Runs on Dispatchers.Default and reads the whole response body into memory with bytes()
     * before passing it and localPath to IOUtils.v. The File that IOUtils.v returns is the result.
     */
    private suspend fun downloadToFile(fileUrl: String, localPath: String): File {
        return withContext(Dispatchers.Default) {
            CLog.d(TAG, "downloadFont fileUrl $fileUrl localPath $localPath")
            val responseBody = mRepository.suspendDownloadFile(fileUrl)
            val responseBodyBytes = responseBody.bytes()
            CLog.d(TAG, "downloadFont writeSDFromInput fileUrl $fileUrl localPath $localPath")
            return@withContext IOUtils.v(localPath, responseBodyBytes)
        }
    }

    /**
     * Fetches the same way as downloadToFile, but what gets written is the UTF-8 bytes of the
     * Base64 text, not the raw body. The pair holds that File together with the Base64 string
     * itself.
     */
    private suspend fun downloadToBase64(fileUrl: String, localPath: String): Pair<File, String> {
        return withContext(Dispatchers.Default) {
            CLog.d(TAG, "downloadFont fileUrl $fileUrl localPath $localPath")
            val responseBody = mRepository.suspendDownloadFile(fileUrl)
            val encode = Base64Utils.encode(responseBody.bytes())
            val responseBodyBytes = encode.toByteArray(Charsets.UTF_8)
            CLog.d(TAG, "downloadFont writeSDFromInput fileUrl $fileUrl localPath $localPath")
            return@withContext Pair(IOUtils.v(localPath, responseBodyBytes), encode)
        }
    }

    /**
     * Read-only view of the result. Values arrive through postValue, so observers receive them on
     * the main thread, and quick successive posts may collapse into the latest one.
     */
    val graffitiDownloadResult: LiveData<GraffitiDownloadResult> get() = _graffitiDownloadResult

    private fun isNetConnected(): Boolean {
        return NetWorkUtils.isNetConnected(AppApplication.appContext)
    }

    fun downloadTextTemplate(
        dir: String,
        textTemplateEntity: TextTemplateEntity,
        isSilence: Boolean = false
    ) {
        // Joins id and updateTime with no separator, so id "12" and updateTime "1700" give
        // "121700.json". A changed updateTime therefore yields a new file name, and the coordinate
        // file is fetched again.
        val textTemplateFileName =
            "${textTemplateEntity.id}${textTemplateEntity.updateTime}.json"
        val textTemplatePath = "$dir${File.separator}$textTemplateFileName"
        // Offline: report with whatever font is already loaded
        if (!isNetConnected()) {
            val graffitiDownloadResult =
                GraffitiDownloadResult(
                    graffitiTemplateEntity = textTemplateEntity,
                    fontName = textTemplateEntity.calligraphyName,
                    fontTypeface = fontMap[textTemplateEntity.calligraphyName]
                        ?: FontManager.INSTANCE.DEFAULT_FONT,
                    fileName = textTemplateFileName,
                    filePath = textTemplatePath
                )
            _graffitiDownloadResult.postValue(graffitiDownloadResult)
            return
        }
        val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
            CLog.d(TAG, "downloadTextTemplate failed ${throwable.message}")
            _graffitiDownloadResult.postValue(
                GraffitiDownloadResult(
                    graffitiTemplateEntity = textTemplateEntity,
                    fontName = textTemplateEntity.calligraphyName,
                    fontTypeface = fontMap[textTemplateEntity.calligraphyName]
                        ?: FontManager.INSTANCE.DEFAULT_FONT,
                    fileName = textTemplateFileName,
                    filePath = textTemplatePath
                )
            )
            if (!isSilence) {
                showDialog.postValue(false)
            }
        }
        viewModelScope.launch(Dispatchers.IO + exceptionHandler) {
            if (!isSilence) {
                showDialog.postValue(true)
            }
            // When IOUtils.p accepts the .ttf path in dir, the Typeface is built from that file;
            // otherwise FontManager.downloadFont supplies it. Either way the result is stored, so
            // this branch runs once per name.
            fontMutex.withLock {
                if (!fontMap.containsKey(textTemplateEntity.calligraphyName)) {
                    val path =
                        "$dir${File.separator}${textTemplateEntity.calligraphyName}.ttf"
                    if (IOUtils.p(path)) {
                        fontMap[textTemplateEntity.calligraphyName] = Typeface.createFromFile(File(path))
                    } else {
                        fontMap[textTemplateEntity.calligraphyName] =
                            FontManager.INSTANCE.downloadFont(
                                textTemplateEntity.calligraphyUrl,
                                textTemplateEntity.calligraphyName
                            )
                    }
                }
            }
            // The coordinate JSON is fetched only when IOUtils.p rejects textTemplatePath. The
            // returned File is not kept, because only the path is used below.
            if (!IOUtils.p(textTemplatePath)) {
                downloadToFile(
                    fileUrl = textTemplateEntity.coordinateUrl,
                    localPath = textTemplatePath,
                )
            }
            // Set before the entity is serialized into the cache row, so the stored JSON records
            // where the template file lives.
            textTemplateEntity.localPath = textTemplatePath
            val list = graffitiCacheDao.queryTextTemplate(listOf(textTemplateEntity.id))
            Glide.with(AppApplication.appContext)
                .asBitmap()
                .load(textTemplateEntity.pic)
                .preload()

            // Reuses a row whose relationId matches this id when the query finds one, so its other
            // fields carry over. Otherwise a new GraffitiCache is filled in.
            val graffitiCache = list.firstOrNull {
                it.relationId == textTemplateEntity.id
            } ?: GraffitiCache()
            graffitiCache.content = JsonUtils.toJson(textTemplateEntity)
            graffitiCache.relationId = textTemplateEntity.id
            graffitiCache.type = "1"
            AppDatabase.getInstance(AppApplication.appContext).graffitiCacheDao.insert(graffitiCache)

            val graffitiDownloadResult =
                GraffitiDownloadResult(
                    graffitiTemplateEntity = textTemplateEntity,
                    fontName = textTemplateEntity.calligraphyName,
                    fontTypeface = fontMap[textTemplateEntity.calligraphyName]
                        ?: FontManager.INSTANCE.DEFAULT_FONT,
                    fileName = textTemplateFileName,
                    filePath = textTemplatePath
                )
            // Posted from the IO thread. The dialog is hidden only after this post, and only when
            // it was shown at the start.
            _graffitiDownloadResult.postValue(graffitiDownloadResult)
            if (!isSilence) {
                showDialog.postValue(false)
            }
        }
    }
}
