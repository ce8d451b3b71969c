/*
 * Implements the IUploadManager service in two ways. uploadFile and uploadFiles pass paths to the
 * lazily built AliyunClient. uploadVideoWithQn gets a token from the backend through
 * UploadRepository, decrypts and parses it, then uploads the video and then its cover with
 * uploadSingleFile. uploadSingleFile turns the callback-based Uploader into a suspending call: it
 * first offers the upload to Uploader.tryStart, then checks the token itself and submits a
 * whole-file or chunked task to UploadExecutors.pool. Only the completion listener resumes the
 * coroutine, with an UploadState on success or an UploadException on failure.
 */
package com.android.ddat.upload

import a3.UploadSession
import com.android.ddat.upload.export.IUploadListener
import com.android.ddat.upload.export.IUploadManager
import com.android.ddat.upload.export.UploadCallback
import com.android.ddat.upload.request.UploadTokenRequest
import com.android.ddat.upload.response.UploadTokenResponse
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.library.utils.log.CLog
import com.didi.drouter.annotation.Service
import java.io.File
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import org.json.JSONObject
import p5.ResultInfo
import r5.UploadHelper
import v5.CancelChecker
import v5.FileSource
import v5.FileUploadTask
import v5.ProgressListener
import v5.SingleUploadTask
import v5.TokenInfo
import v5.UploadAction
import v5.UploadCompleteListener
import v5.UploadConfig
import v5.UploadOptions
import v5.Uploader
import w5.CurrentToken
import w5.UploadSettings
import y5.UploadExecutors

@Service(function = [IUploadManager::class], cache = 2)
class DTUploadManager : IUploadManager {
    companion object {
        private const val TAG = "DTUploadManager"
    }

    /**
     * Built on first access, so only a token request creates the repository.
     */
    private val uploadRepository: UploadRepository by lazy {
        UploadRepository()
    }

    /**
     * Created on the first uploadFiles call and reused by every later one.
     */
    private val mUploadClient: AliyunClient by lazy {
        AliyunClient()
    }

    /**
     * Sends the path in UploadTokenRequest, decrypts the result string with AesEncode.desEncrypt
     * and parses the plaintext as UploadTokenResponse. When the body or its result is null, "{}"
     * is passed to desEncrypt in its place.
     */
    private suspend fun getToken(path: String): UploadTokenResponse {
        val tokenResponse = JsonUtils.fromJsonT(
            AesEncode.desEncrypt(
                uploadRepository.token(UploadTokenRequest(path)).body()?.result ?: "{}"
            ),
            UploadTokenResponse::class.java
        )
        return tokenResponse
    }

    override suspend fun uploadFile(path: String, listener: IUploadListener?): UploadCallback {
        // Wraps the single path in a one-element list so both entry points end in uploadFiles.
        return uploadFiles(listOf(path), listener)
    }

    override suspend fun uploadFiles(paths: List<String>, listener: IUploadListener?): UploadCallback {
        // Returns the UploadCallback from AliyunClient as it is.
        return mUploadClient.uploadFiles(paths)
    }

    override suspend fun uploadVideoWithQn(videoPath: String, imagePath: String): UploadCallback {
        // One token is fetched, keyed by the video path, and used for both the video and the image
        // upload.
        val tokenResp = getToken(videoPath)
        return withContext(Dispatchers.IO) {
            async {
                // Each async is awaited before the next one starts, so the uploads run one after
                // the other. If the video upload throws UploadException, await rethrows it and the
                // image is never sent. The token's videoUrl is the object name, with the local
                // path used when it is null.
                uploadSingleFile(videoPath, tokenResp.token ?: "", tokenResp.videoUrl ?: videoPath)
            }.await().let { videoResult ->
                async {
                    uploadSingleFile(imagePath, tokenResp.token ?: "", tokenResp.picUrl ?: imagePath)
                }.await().let { pictureResult ->
                    CLog.d(TAG, "uploadVideoWithQn: videoResult $videoResult pictureResult $pictureResult")
                    // Built from the token response, not from the upload results, which are only
                    // logged. The first list holds both local paths, the next two hold the video
                    // and picture URLs ("" when null), and the last two arguments pass those URLs
                    // with nulls kept.
                    UploadCallback(
                        listOf(videoPath, imagePath),
                        listOf(tokenResp.videoUrl ?: ""),
                        listOf(tokenResp.picUrl ?: ""),
                        tokenResp.videoUrl,
                        tokenResp.picUrl,
                    )
                }
            }
        }
    }

    override fun cancelUpload(path: String) {

    }

    override fun removeUploadListener(listener: IUploadListener) {

    }

    /**
     * Uploads localPath under the object name name. It returns UploadState on success and throws
     * UploadException on failure.
     */
    internal suspend fun uploadSingleFile(
        localPath: String,
        token: String,
        name: String,
    ): UploadState {
        return withContext(Dispatchers.IO) {
            // The coroutine stays suspended until callback.complete runs. Every path below passes
            // callback on, to tryStart, reportError or an UploadAction.
            suspendCoroutine { continuation ->
                val session = UploadSession()
                val config = UploadConfig(session)
                val uploader = Uploader(config, 0)
                val progressListener = object : ProgressListener {
                    override fun progress(current: String?, percentage: Double) {

                    }
                }
                // Always returns false, so these options never ask for cancellation.
                val cancelChecker = object : CancelChecker {
                    override fun isCancelled(): Boolean {
                        return false
                    }
                }
                val options = UploadOptions(true, progressListener, cancelChecker)
                val callback = object : UploadCompleteListener {
                    override fun complete(key: String?, info: ResultInfo?, response: JSONObject?) {
                        CLog.d(TAG, "complete: key $key info $info response $response")
                        // A null info counts as failure, just like an unsuccessful one.
                        if (info?.isSuccess() == true) {
                            continuation.resume(UploadState())
                        } else {
                            continuation.resumeWithException(UploadException())
                        }
                    }
                }
                // Three tryStart attempts run in order: with the path string, then the File, then
                // a FileSource. The code below runs only when all three return false.
                if (!Uploader.tryStart(name, token, localPath, callback)) {
                    val file = File(localPath)
                    if (!Uploader.tryStart(name, token, file, callback)) {
                        val source = FileSource(file)
                        if (!Uploader.tryStart(name, token, source, callback)) {
                            // A token that can't be parsed, or is parsed but not valid, is
                            // reported as error -5 and the lambda returns.
                            val info = TokenInfo.parse(token)
                            //验证token有效性
                            if (info == null || !info.isValid) {
                                Uploader.reportError(
                                    token,
                                    name,
                                    source,
                                    ResultInfo.error(-5, "invalid token"),
                                    null,
                                    null,
                                    callback
                                )
                                return@suspendCoroutine
                            }
                            // The config is prepared with its region and the token info, and the
                            // token is stored in CurrentToken.value before either size branch
                            // runs.
                            UploadHelper.prepare(config, config.region, info)
                            UploadSettings.current
                            CurrentToken.value = token
                            //文件长度大于0且不超过config允许的最大长度时整体上传，否则分块上传
                            if (file.length() > 0 && file.length() <= config.maxFileSize) {
                                var data: ByteArray? = null
                                var errInfo: ResultInfo? = null
                                try {
                                    // Reads the whole file in one call from offset 0. The finally
                                    // block closes the source whether or not the read fails,
                                    // because this branch needs only the bytes.
                                    data = source.read(file.length().toInt(), 0L)
                                } catch (e: IOException) {
                                    // The IOException message becomes error -7, which is reported
                                    // only after the source is closed.
                                    errInfo = ResultInfo.error(
                                        -7,
                                        "get upload file data error:" + e.message
                                    )
                                } finally {
                                    source.close()
                                }
                                if (errInfo != null) {
                                    Uploader.reportError(token, name, source, errInfo, null, null, callback)
                                    return@suspendCoroutine
                                }
                                val fileName = file.name
                                // The token is parsed again here. If it is not valid, -5 is
                                // reported with the read bytes as the source.
                                val tokenInfo = TokenInfo.parse(token)

                                if (tokenInfo?.isValid == true) {
                                    UploadHelper.prepare(config, config.region, tokenInfo)
                                    UploadSettings.current
                                    CurrentToken.value = token
                                    // Bundles the uploader, token, file bytes and callback for the
                                    // SingleUploadTask. The task goes to UploadExecutors.pool, and
                                    // the result comes back later through callback.
                                    val action = UploadAction(
                                        1,
                                        uploader,
                                        token,
                                        data,
                                        callback
                                    )
                                    UploadExecutors.pool.submit(
                                        SingleUploadTask(
                                            data,
                                            name,
                                            fileName,
                                            tokenInfo,
                                            options,
                                            config,
                                            action
                                        )
                                    )
                                } else {
                                    Uploader.reportError(token, name, data, ResultInfo.error(-5, "invalid token"), null, null, callback)
                                }
                            } else {
                                // Also reached for zero-length files, because a length of 0 fails
                                // the first test. FileUploadTask gets the still-open source and
                                // the token info parsed earlier.
                                val action = UploadAction(2, uploader, token, source, callback)
                                UploadExecutors.pool
                                    .submit(FileUploadTask(source, name, info, options, config, name, action))
                            }
                        }
                    }
                }
            }
        }
    }
}
