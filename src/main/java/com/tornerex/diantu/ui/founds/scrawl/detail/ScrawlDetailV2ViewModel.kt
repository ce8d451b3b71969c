@file:Suppress("EXPOSED_SUPER_CLASS","INVISIBLE_MEMBER","INVISIBLE_REFERENCE","UNCHECKED_CAST")

/*
 * The view model of ScrawlDetailV2Activity (the newer scrawl detail screen that FoundPageManager
 * opens), with its request handlers below. In the list requests (initRequest, loadPrev,
 * loadMore) each page type asks for the page request of its list.
 */

package com.tornerex.diantu.ui.founds.scrawl.detail

import android.content.Context
import com.google.gson.Gson
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.ui.founds.scrawl.detail.callback.TxtDownloadCallback
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Environment
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.android.ddat.app.export.entity.UserInfo
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.hyy.highlightpro.util.getDp
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.ResponseHelper
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.gif.AnimatedGifEncoder
import com.tornerex.common.utils.gif.GifDecoder
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import com.android.ddat.graffiti.export.entity.ScrawlPaggingResponse
import com.tornerex.diantu.ui.founds.scrawl.detail.callback.LikeOrCancelLikeCallback
import com.tornerex.diantu.ui.founds.scrawl.detail.callback.SavePhotoCallback
import com.tornerex.library.utils.ImageUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.HttpURLConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.tornerex.diantu.R

/**
 * Each request runs on viewModelScope and hands its reply to the handler below that was written
 * for it; the handlers publish through the underscore fields, which the activity observes
 * through the public ones.
 */
class ScrawlDetailV2ViewModel : BaseViewModel() {
    val mRepository: ScrawlDetailRepository by lazy { ScrawlDetailRepository() }

    var shareId = ""
    val scrawlEdit = MutableLiveData<ScrawlResponse>()
    val downloadErrorMsg = MutableLiveData<String>()

    val _scrawlListRequestCallback = MutableLiveData<ScrawlListRequestCallback>()
    val scrawlListRequestCallback: LiveData<ScrawlListRequestCallback> get() = _scrawlListRequestCallback
    val _finishLoad = MutableLiveData<Boolean>()
    val finishLoad: LiveData<Boolean> get() = _finishLoad
    val _likeOrCancelLikeCallback = MutableLiveData<LikeOrCancelLikeCallback>()
    val likeOrCancelLikeCallback: LiveData<LikeOrCancelLikeCallback> get() = _likeOrCancelLikeCallback
    val _deleteSuccess = MutableLiveData<String>()
    val deleteSuccess: LiveData<String> get() = _deleteSuccess
    val _attentionOrCancelAuthor = MutableLiveData<String>()
    val attentionOrCancelAuthor: LiveData<String> get() = _attentionOrCancelAuthor
    val _savePhotoProgress = MutableLiveData<SavePhotoCallback>()
    val savePhotoProgress: LiveData<SavePhotoCallback> get() = _savePhotoProgress

    fun scrawlDetailEdit(req: ScrawlDetailRequest) {
        viewModelScope.launch {
            val response = mRepository.scrawlDetail(req)
            val body = response.body() as? BaseResponse
            val scrawl = if (response.isSuccessful && body?.success == true)
                ResponseHelper.convert(body, ScrawlResponse::class.java) as? ScrawlResponse else null
            if (scrawl != null) {
                scrawlEdit.value = scrawl
                return@launch
            }
            withContext(
                Dispatchers.Main,
                ScrawlDetailLambda(response, this@ScrawlDetailV2ViewModel, null, this@ScrawlDetailV2ViewModel, this@ScrawlDetailV2ViewModel)
                    as suspend CoroutineScope.() -> Any?
            )
        }
    }

    fun giveLike(scrawlId: String, scrawlTitle: String?, authorUserId: String?) =
        likeOrCancelLike(GiveLikeRequest(DataStoreUtils.readStringData("user_id"), "1", scrawlTitle.orEmpty(), scrawlId, "4", authorUserId.orEmpty()))

    fun unLike(scrawlId: String, scrawlTitle: String?, authorUserId: String?) =
        likeOrCancelLike(GiveLikeRequest(DataStoreUtils.readStringData("user_id"), "2", scrawlTitle.orEmpty(), scrawlId, "4", authorUserId.orEmpty()))

    private fun likeOrCancelLike(req: GiveLikeRequest) {
        viewModelScope.launch {
            handleLikeOrCancelLikeResponse(mRepository.giveLike(req), this@ScrawlDetailV2ViewModel, this@ScrawlDetailV2ViewModel, req)
        }
    }

    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest, index: Int) {
        viewModelScope.launch {
            handleAttentionOrCancelAuthor(mRepository.attentionOrCancelAuthor(req), this@ScrawlDetailV2ViewModel, this@ScrawlDetailV2ViewModel, req)
        }
    }

    fun deleteScrawl(req: DeleteScrawlRequest) {
        viewModelScope.launch {
            handleDeleteScrawl(mRepository.deleteScrawl(req), this@ScrawlDetailV2ViewModel, this@ScrawlDetailV2ViewModel, req)
        }
    }

    fun downloadOrEditNum(req: DownloadOrEditNumRequest, position: Int) {
        viewModelScope.launch {
            handleDownloadOrEditNum(mRepository.downloadOrEditNum(req), this@ScrawlDetailV2ViewModel, this@ScrawlDetailV2ViewModel, false, req)
        }
    }

    fun dynamicShare(req: DynamicShareRequestBody) {
        viewModelScope.launch { handleDynamicShare(mRepository.dynamicShare(req), this@ScrawlDetailV2ViewModel) }
    }

    /** Records that [scrawlId] was viewed (type 2, a scrawl), as the detail screen does on opening it. */
    fun reportScrawlBrowse(scrawlId: String, loginUserId: String) {
        viewModelScope.launch {
            val response = mRepository.scrawlBrowse(ScrawlBrowseRequest(scrawlId, loginUserId, 2))
            withContext(Dispatchers.Main, ReportScrawlBrowseLambda(response, this@ScrawlDetailV2ViewModel, null) as suspend CoroutineScope.() -> Any?)
        }
    }

    fun getUserinfo(userId: String) {
        viewModelScope.launch { handleGetUserinfo(mRepository.getUserinfo(userId), this@ScrawlDetailV2ViewModel) }
    }

    /** Writes the shareable card to [path] as PNG, off the main thread. */
    suspend fun saveBitmap(bitmap: Bitmap, path: String): Boolean = withContext(Dispatchers.IO) {
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    // ---- the list requests, the downloads and the share record ----

    /** The pages the list holds: load-previous asks for firstPage - 1, load-more for lastPage + 1. */
    private var firstPage = 1
    private var lastPage = 1
    private val pageSize = 10

    val _txtDownloadSuccess = MutableLiveData<TxtDownloadCallback>()
    val txtDownloadSuccess: LiveData<TxtDownloadCallback> get() = _txtDownloadSuccess

    /**
     * The page request of each page type: the viewer's own works (SCRAWL_TYPE_LIST_ME), one
     * author's works (SCRAWL_TYPE_LIST_USER), the works the viewer has not liked
     * (SCRAWL_TYPE_UNLIKE, isGiveLike 2) or the filtered list (SCRAWL_TYPE_LIST). An absent group
     * value or type (-1) is sent as the body's default 0, an absent filter as "".
     */
    private suspend fun requestPage(
        scrawlPageType: String, otherUserId: String, pageNo: Int, groupValue: Int, groupType: Int,
        topic: String?, pixel: String?, searchKeyword: String?
    ): Response<BaseResponse> {
        val loginUserId = DataStoreUtils.readStringData("user_id")
        return when (scrawlPageType) {
            "SCRAWL_TYPE_LIST_ME" -> mRepository.scrawlPageMe(PaggingRequestBody(loginUserId, pageNo, pageSize))
            "SCRAWL_TYPE_LIST_USER" -> mRepository.scrawlPageOther(
                PaggingScrawlPageOtherRequest(otherUserId, loginUserId, pageNo, pageSize)
            )
            else -> mRepository.scrawlPage(
                PaggingScrawRequestBody(
                    loginUserId,
                    if (groupType >= 0) groupType else 0,
                    if (groupValue >= 0) groupValue else 0,
                    if (scrawlPageType == "SCRAWL_TYPE_UNLIKE") 2 else 0,
                    pageNo,
                    pageSize,
                    pixel ?: "",
                    searchKeyword ?: "",
                    topic ?: ""
                )
            )
        }
    }

    /**
     * The first load: SCRAWL_TYPE_DETAIL asks for the one work (a list of one, type 3, after which
     * the page neither refreshes nor loads more); every other type asks for page pageNo.
     */
    fun initRequest(
        scrawlPageType: String, otherUserId: String, pageNo: Int, groupValue: Int, groupType: Int,
        topic: String?, pixel: String?, searchKeyword: String?, scrawlId: String
    ) {
        viewModelScope.launch {
            try {
                if (scrawlPageType == "SCRAWL_TYPE_DETAIL") {
                    val response = mRepository.scrawlDetail(
                        ScrawlDetailRequest(DataStoreUtils.readStringData("user_id"), scrawlId)
                    )
                    val scope = this
                    runLambda { ScrawlDetailLambda(response, this@ScrawlDetailV2ViewModel, null, this@ScrawlDetailV2ViewModel, this@ScrawlDetailV2ViewModel).invoke(scope, it) }
                    return@launch
                }
                firstPage = if (pageNo > 0) pageNo else 1
                lastPage = firstPage
                val response = requestPage(scrawlPageType, otherUserId, firstPage, groupValue, groupType, topic, pixel, searchKeyword)
                handleInitRequestResponse(response, this@ScrawlDetailV2ViewModel, this@ScrawlDetailV2ViewModel)
            } catch (e: Throwable) {
                errorMessage.value = e.message
            } finally {
                _finishLoad.value = true
            }
        }
    }

    /** Pull-to-refresh: the page before the first one held; on page 1 there is none to ask for. */
    fun loadPrev(
        scrawlPageType: String, otherUserId: String, groupValue: Int, groupType: Int,
        topic: String?, pixel: String?, searchKeyword: String?, scrawlId: String
    ) {
        if (firstPage <= 1) {
            _finishLoad.value = true
            return
        }
        viewModelScope.launch {
            try {
                val response = requestPage(scrawlPageType, otherUserId, firstPage - 1, groupValue, groupType, topic, pixel, searchKeyword)
                if (response.isSuccessful && response.body()?.success == true) {
                    firstPage--
                }
                handleLoadPrevResponse(response, this@ScrawlDetailV2ViewModel, this@ScrawlDetailV2ViewModel)
            } catch (e: Throwable) {
                errorMessage.value = e.message
            } finally {
                _finishLoad.value = true
            }
        }
    }

    /** Load-more: the page after the last one held. */
    fun loadMore(
        scrawlPageType: String, otherUserId: String, groupValue: Int, groupType: Int,
        topic: String?, pixel: String?, searchKeyword: String?, scrawlId: String
    ) {
        viewModelScope.launch {
            try {
                val response = requestPage(scrawlPageType, otherUserId, lastPage + 1, groupValue, groupType, topic, pixel, searchKeyword)
                if (response.isSuccessful && response.body()?.success == true) {
                    lastPage++
                }
                handleLoadMoreResponse(response, this@ScrawlDetailV2ViewModel, this@ScrawlDetailV2ViewModel)
            } catch (e: Throwable) {
                errorMessage.value = e.message
            } finally {
                _finishLoad.value = true
            }
        }
    }

    /** Runs one of the coroutine bodies above to its end, whether or not it suspends on the way. */
    private suspend fun runLambda(start: (Continuation<Unit>) -> Any?) = suspendCoroutine<Unit> { cont ->
        val result = start(Continuation(cont.context) { cont.resume(Unit) })
        if (result !== COROUTINE_SUSPENDED) {
            cont.resume(Unit)
        }
    }

    /** Fetches [url] into [path] off the main thread; true when the file was written. */
    private suspend fun download(url: String, path: String): Boolean = withContext(Dispatchers.IO) {
        try {
            val response = mRepository.downloadFile(url).execute()
            val body = response.body()
            if (!response.isSuccessful || body == null) {
                return@withContext false
            }
            File(path).parentFile?.mkdirs()
            body.byteStream().use { input -> FileOutputStream(path).use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Downloads the work's picture to [path]; for the album or a share it then draws the share
     * card (OnDownloadSuccessAndShareLambda: nickname and app line; the caller gives no caption)
     * and saves it, posting its progress on savePhotoProgress and then the end, with [share]
     * telling the screen to offer the WeChat share. The
     * scrawl id becomes the shareId the share record sends. A failed download posts the scrawl id
     * on downloadErrorMsg.
     */
    fun downloadPictureAlbumOrShare(
        context: Context, url: String, path: String, download2Album: Boolean, type: Int,
        wide: Int, high: Int, share: Boolean, nickName: String, scrawlId: String
    ) {
        shareId = scrawlId
        viewModelScope.launch {
            if (!download(url, path)) {
                downloadErrorMsg.value = scrawlId
                return@launch
            }
            if (download2Album || share) {
                try {
                    withContext(Dispatchers.IO) {
                        val scope = this
                        runLambda { OnDownloadSuccessAndShareLambda(context.applicationContext, path, "", nickName, this@ScrawlDetailV2ViewModel, share, null).invoke(scope, it) }
                    }
                } catch (e: Exception) {
                    downloadErrorMsg.value = scrawlId
                    return@launch
                }
                _savePhotoProgress.value = SavePhotoCallback("", true, share)
            }
        }
    }

    /**
     * Downloads the work's txt (its pixel data) to [path] and hands it, parsed, to
     * txtDownloadSuccess with the caller's [fromSource] tag; a failed download or a txt that does
     * not parse posts the scrawl id on downloadErrorMsg.
     */
    fun downloadTxtAndUseTemplate(url: String, path: String, scrawlResponse: ScrawlResponse, fromSource: String) {
        viewModelScope.launch {
            val entity = if (download(url, path)) withContext(Dispatchers.IO) {
                try {
                    Gson().fromJson(File(path).readText(), GraffitiTxtEntity::class.java)
                } catch (e: Exception) {
                    null
                }
            } else null
            if (entity == null) {
                downloadErrorMsg.value = scrawlResponse.getOptScrawlId()
                return@launch
            }
            _txtDownloadSuccess.value = TxtDownloadCallback(scrawlResponse, entity, fromSource)
        }
    }

    /** Records one share of [userId]'s (the share count); a failure only shows its message. */
    fun share(userId: String) {
        viewModelScope.launch {
            try {
                val response = mRepository.share(userId)
                if (response.isSuccessful && response.body()?.success == false) {
                    errorMessage.value = response.body()?.message.toString()
                }
            } catch (e: Throwable) {
                errorMessage.value = e.message
            }
        }
    }
}

// ---- HandleInitRequestResponse ----
/*
 * Turns the reply to the first scrawl-list request into a ScrawlListRequestCallback tagged 0 and
 * posts it on scrawlViewModel. Failures either log the server error or send unauthorized cases to
 * viewModel.startLogin().
 */
/**
 * 处理初始化请求的响应
 */
internal fun handleInitRequestResponse(
    response: Response<*>,
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailV2ViewModel
) {
    if (response.isSuccessful) {
        // A successful response whose body is null falls through, and nothing is posted.
        val body: BaseResponse? = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                // If convert returns anything other than a ScrawlPaggingResponse, the safe cast
                // yields null, and the callback carries null records instead of throwing.
                val responseData = ResponseHelper.convert(
                    body,
                    ScrawlPaggingResponse::class.java
                ) as? ScrawlPaggingResponse
                val callback = ScrawlListRequestCallback(
                    responseData?.records,
                    0
                )
                scrawlViewModel._scrawlListRequestCallback.value = callback
            } else {
                ResponseHelper.logError(body, "HTTP RESPONSE")
            }
        }
    } else {
        response.code()
        // An HTTP 401 status always starts login, without checking the stored user_info.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            viewModel.startLogin()
        } else {
            response.errorBody()?.let {
                // 获取访问受限信息
                if (ResponseHelper.isUnauthorized(viewModel, it, "401")) {
                    // When the error body itself is judged unauthorized against "401", login
                    // starts only if a non-empty user_info string is stored. With none stored, the
                    // failure is dropped silently.
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        viewModel.startLogin()
                    }
                } else {
                    viewModel.stream2String(it)
                }
            }
        }
    }
}

// ---- HandleLoadPrevResponse ----
/*
 * Handles the reply to a request for the previous scrawl page and posts its records on
 * scrawlViewModel as a ScrawlListRequestCallback tagged 1. Otherwise it logs the server error or
 * sends unauthorized cases to login.
 */
/**
 * 处理加载上一个的响应
 */
internal fun handleLoadPrevResponse(
    response: Response<*>,
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailV2ViewModel
) {
    if (response.isSuccessful) {
        val body: BaseResponse? = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                // A null or differently typed conversion result leaves records null instead of
                // throwing, so observers may receive a null list.
                val responseData = ResponseHelper.convert(
                    body,
                    ScrawlPaggingResponse::class.java
                ) as? ScrawlPaggingResponse
                // Tag 1 marks this as a previous-page result on the same field that the init (0)
                // and load-more (2) handlers write.
                val callback = ScrawlListRequestCallback(
                    responseData?.records,
                    1
                )
                scrawlViewModel._scrawlListRequestCallback.value = callback
            } else {
                // 错误信息
                ResponseHelper.logError(body, "HTTP RESPONSE")
            }
        }
    } else {
        response.code()
        // A plain HTTP 401 starts login unconditionally. An error body judged unauthorized starts
        // it only when user_info is stored.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            viewModel.startLogin()
        } else {
            response.errorBody()?.let {
                // 获取访问受限信息
                if (ResponseHelper.isUnauthorized(viewModel, it, "401")) {
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        viewModel.startLogin()
                    }
                } else {
                    viewModel.stream2String(it)
                }
            }
        }
    }
}

// ---- HandleLoadMoreResponse ----
/*
 * Handles the reply to a request for the next page of scrawls. It posts the records to
 * scrawlViewModel as a ScrawlListRequestCallback tagged 2. It differs from the initial-load
 * handler (0) and the previous-page handler (1) only in that tag.
 */
/**
 * 处理加载更多的响应
 */
internal fun handleLoadMoreResponse(
    response: Response<*>,
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailV2ViewModel
) {
    if (response.isSuccessful) {
        val body: BaseResponse? = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                val responseData = ResponseHelper.convert(
                    body,
                    ScrawlPaggingResponse::class.java
                ) as? ScrawlPaggingResponse
                // Tag 2 lets the observer of _scrawlListRequestCallback tell a load-more result
                // apart from the init and load-previous results, which arrive on the same field.
                val callback = ScrawlListRequestCallback(
                    responseData?.records,
                    2
                )
                scrawlViewModel._scrawlListRequestCallback.value = callback
            } else {
                // 错误信息
                ResponseHelper.logError(body, "HTTP RESPONSE")
            }
        }
    } else {
        response.code()
        // This handler writes nothing to errorMessage. Failures are only logged or redirected to
        // login.
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            viewModel.startLogin()
        } else {
            response.errorBody()?.let {
                // 获取访问受限信息
                if (ResponseHelper.isUnauthorized(viewModel, it, "401")) {
                    // Login restarts only if a non-empty user_info string is stored.
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        viewModel.startLogin()
                    }
                } else {
                    viewModel.stream2String(it)
                }
            }
        }
    }
}

// ---- HandleLikeOrCancelLikeResponse ----
/*
 * Maps the reply to a like or unlike request onto scrawlViewModel. Success posts a
 * LikeOrCancelLikeCallback. Every failure path writes a message to errorMessage, and unauthorized
 * cases also start login under the conditions below.
 */
/**
 * 处理点赞/取消点赞的响应
 */
internal fun handleLikeOrCancelLikeResponse(
    response: Response<*>,
    viewModel: BaseViewModel,
    scrawlViewModel: ScrawlDetailV2ViewModel,
    giveLikeRequest: GiveLikeRequest
) {
    if (response.isSuccessful) {
        val body: BaseResponse? = response.body() as BaseResponse?
        if (body != null) {
            if (body.success) {
                val isLikeSuccess: Boolean = AesEncode.desEncrypt(body.result) is String
                // The callback is built from the outgoing giveLikeRequest, not from the response
                // body, so it reports the object and state the client asked for. A flag of "1"
                // becomes true, and any other value, including null, becomes false.
                val likeOrCancelLikeCallback = LikeOrCancelLikeCallback(
                    // 点赞对象ID
                    giveLikeRequest.giveLikeObjectId,
                    // 点赞状态
                    giveLikeRequest.giveLikeFlag == "1"
                )
                scrawlViewModel._likeOrCancelLikeCallback.value = likeOrCancelLikeCallback
            } else {
                // A server-side rejection shows the message that ResponseHelper extracts from the
                // body, so the UI learns why it failed.
                val errorMessage = ResponseHelper.errorMessage(body, "HTTP RESPONSE")
                scrawlViewModel.errorMessage.value = errorMessage
            }
        }
    } else {
        response.code()
        if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()) {
            // A plain HTTP 401 both starts login and sets the prompt, whereas the list handlers
            // only start login.
            viewModel.startLogin()
            scrawlViewModel.errorMessage.value = "请先登录"
        } else {
            response.errorBody()?.let {
                // 获取访问受限信息
                if (ResponseHelper.isUnauthorized(viewModel, it, "401")) {
                    // Both branches show the same prompt. Only a non-empty stored user_info also
                    // starts login.
                    if (!TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        scrawlViewModel.errorMessage.value = "请先登录"
                        viewModel.startLogin()
                    } else {
                        scrawlViewModel.errorMessage.value = "请先登录"
                    }
                } else {
                    // Any other error body is turned into text by stream2String and shown as the
                    // error message.
                    val message = viewModel.stream2String(it)
                    scrawlViewModel.errorMessage.value = message
                }
            }
        }
    }
}

// ---- HandleDeleteScrawl ----
/*
 * Turns the Retrofit response of a scrawl-delete call into ScrawlDetailV2ViewModel updates. On a
 * successful BaseResponse the requested scrawlId is posted to _deleteSuccess, and a body with
 * success false sets errorMessage from ResponseHelper.describeError. Failed HTTP responses follow
 * the same login handling as handleAttentionOrCancelAuthor. Status 401 starts login at once, and
 * an unauthorized error body starts it only when 'user_info' holds data.
 */
fun handleDeleteScrawl(
    httpResponse: Response<*>,
    baseModel: BaseViewModel,
    viewModel: ScrawlDetailV2ViewModel,
    request: DeleteScrawlRequest
): Unit? {
    return if (httpResponse.isSuccessful) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (baseResponse.success) {
                AesEncode.desEncrypt(baseResponse.result)
                // The id is taken from the request, not from the response body, so observers
                // receive exactly the scrawlId the caller asked to delete, e.g. 7.
                viewModel._deleteSuccess.postValue(request.scrawlId)
            } else {
                viewModel.errorMessage.value =
                    ResponseHelper.describeError(baseResponse, "HTTP RESPONSE")
            }
        }
    } else {
        httpResponse.code()
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
            viewModel.errorMessage.value = "请先登录"
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
                    // An empty 'user_info' means no profile was stored, so only the message is set
                    // and login is not started.
                    if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        viewModel.errorMessage.value = "请先登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                        baseModel.startLogin()
                    }
                } else {
                    viewModel.errorMessage.value =
                        baseModel.stream2String(it)
                }
            }
        }
    }
}

// ---- HandleAttentionOrCancelAuthor ----
/*
 * Turns the Retrofit response of a follow-or-unfollow-author call into updates on
 * ScrawlDetailV2ViewModel. A successful BaseResponse publishes the request's author id and type to
 * _attentionOrCancelAuthor, and a body with success false sets errorMessage from
 * ResponseHelper.describeError. HTTP failures split two ways. Status 401 starts login through
 * baseModel at once. An error body that ResponseHelper.isUnauthorizedBody accepts starts login
 * only when the stored 'user_info' value, which handleGetUserinfo writes, is non-empty.
 */
/**
 * The result is null when the body is not a BaseResponse or an error response has no error body,
 * and Unit otherwise; outcomes reach callers only through the view model's fields.
 */
fun handleAttentionOrCancelAuthor(
    httpResponse: Response<*>,
    baseModel: BaseViewModel,
    viewModel: ScrawlDetailV2ViewModel,
    request: AttentionOrCancelAuthorRequest
): Unit? {
    return if (httpResponse.isSuccessful) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (baseResponse.success) {
                AesEncode.desEncrypt(baseResponse.result)
                // Both values come from the request, joined by a comma, e.g. authorUserId 42 and
                // type 1 give "42,1".
                viewModel._attentionOrCancelAuthor.value =
                    "${request.authorUserId},${request.type}"
            } else {
                viewModel.errorMessage.value =
                    ResponseHelper.describeError(baseResponse, "HTTP RESPONSE")
            }
        }
    } else {
        httpResponse.code()
        // A 401 status starts login before the message is set and never reads the error body.
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
            viewModel.errorMessage.value = "请先登录"
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
                    if (TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                        viewModel.errorMessage.value = "请先登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                        baseModel.startLogin()
                    }
                } else {
                    viewModel.errorMessage.value =
                        baseModel.stream2String(it)
                }
            }
        }
    }
}

// ---- HandleDownloadOrEditNum ----
/*
 * Handles the Retrofit response of a call that records a download or an edit of a scrawl. A
 * successful BaseResponse leads to a LiveEventBus post under 'edit_num_add' only when needToToast
 * is false; otherwise nothing further is published. A body with success false sets errorMessage on
 * ScrawlDetailV2ViewModel. HTTP errors apply the shared login handling, keyed on status 401, on an
 * unauthorized error body and on the stored 'user_info' value.
 */
fun handleDownloadOrEditNum(
    httpResponse: Response<*>,
    baseModel: BaseViewModel,
    viewModel: ScrawlDetailV2ViewModel,
    needToToast: Boolean,
    request: DownloadOrEditNumRequest
): Unit? {
    return if (httpResponse.isSuccessful) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (baseResponse.success) {
                AesEncode.desEncrypt(baseResponse.result)
                if (needToToast) {
                    request.type
                } else {
                    // LiveEventBus delivers this to every observer of the 'edit_num_add' key, and
                    // the id is sent as text, e.g. scrawlId 7 posts "7".
                    LiveEventBus.get<Any>("edit_num_add").post(request.scrawlId.toString())
                }
                Unit
            } else {
                viewModel.errorMessage.value =
                    ResponseHelper.describeError(baseResponse, "HTTP RESPONSE")
            }
        }
    } else {
        httpResponse.code()
        // Status 401 starts login before setting the message, without reading the error body.
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
            viewModel.errorMessage.value = "请先登录"
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
                    if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info", ""))) {
                        viewModel.errorMessage.value = "请先登录"
                    } else {
                        viewModel.errorMessage.value = "请先登录"
                        baseModel.startLogin()
                    }
                } else {
                    viewModel.errorMessage.value =
                        baseModel.stream2String(it)
                }
            }
        }
    }
}

// ---- HandleDynamicShare ----
/*
 * Processes the Retrofit response of a dynamic-share call using only baseModel, so no view model
 * is updated. A successful BaseResponse is parsed by ResponseHelper.parseBody into a
 * DynamicShareResponse, and a failed one goes to ResponseHelper.reportError. HTTP errors fall into
 * the 401 and unauthorized-body checks, where login starts unless 'user_info' is empty.
 */
fun handleDynamicShare(
    httpResponse: Response<*>,
    baseModel: BaseViewModel
): Unit? {
    return if (httpResponse.isSuccessful()) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (it.success) {
                val run: DynamicShareResponse? =
                    ResponseHelper.parseBody(it, DynamicShareResponse::class.java) as? DynamicShareResponse
            } else {
                ResponseHelper.reportError(it, "HTTP RESPONSE")
            }
            // The explicit Unit makes the let block yield Unit, so any BaseResponse body returns
            // Unit and a failed cast returns null.
            Unit
        }
    } else {
        httpResponse.code()
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
                    if (TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                    } else {
                        baseModel.startLogin()
                    }
                } else {
                    baseModel
                        .stream2String(it)

                }
                // The result is null only when the error response carries no error body.
                Unit
            }
        }
    }
}

// ---- HandleGetUserinfo ----
/*
 * Saves the user's profile from the Retrofit response of a user-info call. A successful
 * BaseResponse is parsed into UserInfo and written through DataStoreUtils under 'user_id',
 * 'nickname' and 'user_info', the last as JSON. The other handlers in this package read
 * 'user_info' to decide whether an unauthorized error body should start login. HTTP errors take
 * the same 401 and unauthorized-body path.
 */
fun handleGetUserinfo(
    httpResponse: Response<*>,
    baseModel: BaseViewModel
): Unit? {
    return if (httpResponse.isSuccessful()) {
        val baseResponse = httpResponse.body() as? BaseResponse
        baseResponse?.let {
            if (it.success) {
                val run: UserInfo? =
                    ResponseHelper.parseBody(it, UserInfo::class.java) as? UserInfo
                // Nothing is written when parsing yields null or a non-UserInfo, so values stored
                // earlier stay as they were.
                run?.let {
                    DataStoreUtils.putSyncData("user_id", run.id)
                    DataStoreUtils.putSyncData("nickname", run.nickname)
                    DataStoreUtils.putSyncData("user_info", JsonUtils.toJson(run))
                }
            } else {
                ResponseHelper.reportError(it, "HTTP RESPONSE")
            }
            Unit
        }
    } else {
        httpResponse.code()
        if (401 == httpResponse.code()) {
            baseModel.startLogin()
        } else {
            httpResponse.errorBody()?.let {
                if (ResponseHelper.isUnauthorizedBody(it, "it", baseModel, it, "401")) {
                    // With no stored 'user_info' this branch does nothing, so an unauthorized body
                    // seen before any profile was saved starts no login.
                    if (TextUtils.isEmpty(
                            DataStoreUtils.readStringData(
                                "user_info",
                                ""
                            )
                        )
                    ) {
                    } else {
                        baseModel.startLogin()
                    }
                } else {
                    baseModel
                        .stream2String(it)

                }
                Unit
            }
        }
    }
}

// ---- ScrawlDetailLambda ----
/*
 * Applies the response of a scrawl detail request to ScrawlDetailV2ViewModel in a coroutine body
 * that finishes in one step. A successful body becomes a ScrawlResponse, which is published as a
 * one-item ScrawlListRequestCallback with the value 3, after which _finishLoad receives false. A
 * body flagged as failed, a 401 status or an error body each end as text in errorMessage.
 * baseViewModel supplies startLogin and stream2String, while viewModel holds the fields being set.
 */
/**
 * create passes viewModel for both of the last two parameters; viewModel2 is not stored.
 */
class ScrawlDetailLambda(
    private val response: Response<*>,
    private val baseViewModel: BaseViewModel,
    completion: Continuation<Any?>?,
    private val viewModel: ScrawlDetailV2ViewModel,
    viewModel2: ScrawlDetailV2ViewModel
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Only 0 is valid, and nothing here changes it because this body never suspends.
     */
    private var label = 0

    override operator fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as ScrawlDetailLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ScrawlDetailLambda(response, baseViewModel, completion as Continuation<Any?>, viewModel, viewModel)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label == 0) {
            result.getOrThrow()
            if (response.isSuccessful()) {
                val baseResponse = response.body() as BaseResponse?
                if (baseResponse != null) {
                    if (baseResponse.success) {
                        // A conversion result that is not a ScrawlResponse becomes null through
                        // the safe cast, and then neither field is updated.
                        val scrawlResponse =
                            ResponseHelper.convert(baseResponse, ScrawlResponse::class.java) as? ScrawlResponse
                        if (scrawlResponse != null) {
                            // The single detail is wrapped in a list so it travels through the
                            // same ScrawlListRequestCallback type, with 3 as the second argument.
                            val list = listOf(scrawlResponse)
                            viewModel._scrawlListRequestCallback.setValue(
                                ScrawlListRequestCallback(
                                    list,
                                    3
                                )
                            )
                            // _finishLoad is set to false only after the list has been published.
                            viewModel._finishLoad.postValue(false)
                        }
                    } else {
                        val message = ResponseHelper.describeError(baseResponse, "HTTP RESPONSE")
                        // The message derived from a body flagged as failed is shown through
                        // errorMessage.
                        viewModel.errorMessage.setValue(message)
                    }
                    return Unit
                }
            } else {
                response.code()
                // A 401 status starts login and shows the "请先登录" prompt without reading the error
                // body.
                if (401 == response.code()) {
                    baseViewModel.startLogin()
                    viewModel.errorMessage.setValue("请先登录")
                    return Unit
                }
                val body = response.errorBody()
                if (body != null) {
                    // When this check holds, the same login prompt is shown either way; login
                    // itself starts only if a non-empty "user_info" entry is stored.
                    if (ResponseHelper.isUnauthorizedBody(body, "it", baseViewModel, body, "401")) {
                        val readStringData: String = DataStoreUtils.readStringData("user_info", "")
                        if (!TextUtils.isEmpty(readStringData)) {
                            viewModel.errorMessage.setValue("请先登录")
                            baseViewModel.startLogin()
                        } else {
                            viewModel.errorMessage.setValue("请先登录")
                        }
                    } else {
                        // Any other error body is converted by stream2String and becomes the
                        // message text.
                        viewModel.errorMessage.setValue(baseViewModel.stream2String(body))
                    }
                    return Unit
                }
            }
            // Returns null, leaving the view model unchanged, when a successful response has no
            // body or a failed one has no error body.
            return null
        }
        // Reached only when label is not 0.
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}

// ---- OnDownloadSuccessAndShareLambda ----
/*
 * Builds a shareable card from a downloaded GIF, PNG or JPG and passes the resulting file to
 * ImageUtils.saveImage, running as a resumable coroutine body. invoke makes a fresh copy through
 * create and runs invokeSuspend with label 0. For a .gif, every frame is decoded and drawn into a
 * 600px-wide white card with a caption, nickname line, dashed divider, 68px icon and two text
 * rows; the cards are re-encoded into an in-memory GIF, written to the app's external downloads
 * folder, and progress is posted to the view model after each frame. For .png or .jpg, one card is
 * drawn and handed to viewModel.saveBitmap. The label and savedOutputPath fields carry state
 * across that suspension.
 */
/**
 * Holds the captured arguments; create copies all of them into a new instance, so each invoke
 * starts from label 0 with the same inputs.
 */
internal class OnDownloadSuccessAndShareLambda(
    private val appContext: Context,
    private val filePath: String,
    private val content: String?,
    private val nickname: String?,
    private val viewModel: ScrawlDetailV2ViewModel,
    private val isNeedToShared: Boolean, completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * State-machine step: 0 means not yet started and 1 means waiting on saveBitmap; any other
     * value makes invokeSuspend throw.
     */
    private var label = 0
    /**
     * Keeps the PNG/JPG output path across a suspension, because the locals of invokeSuspend are
     * lost once it returns COROUTINE_SUSPENDED.
     */
    private var savedOutputPath: Any? = null

    /**
     * Runs one step per call. Label 0 does all the drawing and either finishes or suspends inside
     * saveBitmap; label 1 reads the stored path and finishes. Every finishing branch calls
     * ImageUtils.saveImage with the output path and returns Unit.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        val coroutineSuspended = COROUTINE_SUSPENDED
        val path: String
        when (label) {
            1 -> {
                // Resumed after saveBitmap finished
                path = savedOutputPath as String
                // Rethrows a failure from saveBitmap, so saveImage is reached only after the
                // bitmap was saved.
                result.getOrThrow()
                ImageUtils.saveImage(appContext, path)
                return Unit
            }
            0 -> {
                // Rethrows any exception the coroutine was started with; on the first start from
                // invoke the result is Unit.
                result.getOrThrow()
                // One paint is shared by every text run and the icon draw, so its size and color
                // are set again before each run.
                val sharePaint = Paint()
                sharePaint.setAntiAlias(true)
                sharePaint.setTextAlign(Paint.Align.LEFT)
                // Blocks until the bitmap is returned, then forces it to 68x68 so the source
                // Rect(0, 0, 68, 68) used later covers it exactly.
                val qrCodeSaved = Bitmap.createScaledBitmap(
                    com.bumptech.glide.Glide.with(appContext).asBitmap().load(R.mipmap.scrawl_share_qr_code).submit().get(),
                    68,
                    68,
                    false
                )
                // Only the GIF branch assigns this; the branch for other extensions passes it to
                // saveImage unchanged.
                var tmpPath = ""
                val contentFile = File(filePath)
                // The case-sensitive suffix picks the branch: "clip.gif" takes the animated path,
                // while "clip.GIF" matches neither check and falls to the last branch.
                if (contentFile.getName().endsWith(".gif")) {
                    val gifDecoder = GifDecoder()
                    gifDecoder.read(FileInputStream(contentFile))
                    val frameCount = gifDecoder.getFrameCount()
                    // The delay of frame 0 is applied to the whole output, so every encoded frame
                    // gets the same timing.
                    val delay = gifDecoder.getDelay(0)
                    val gifOutputStream = ByteArrayOutputStream()
                    val encoder = AnimatedGifEncoder()
                    encoder.setQuality(10)
                    // start attaches the in-memory stream before any frame is added; repeat and
                    // delay are set ahead of the first addFrame so they hold for every frame.
                    encoder.start(gifOutputStream)
                    encoder.setRepeat(0)
                    encoder.setDelay(delay)
                    // All frames are decoded before any drawing starts, so every source frame is
                    // held in memory at once.
                    val bitmaps = ArrayList<Bitmap>()
                    for (i in 0 until frameCount)
                        run {
                            bitmaps.add(gifDecoder.getFrame(i))
                        }
                    // Counts the frames already encoded; the count is sent with each progress
                    // update.
                    val progressRef = Ref.IntRef()
                    progressRef.element = 0
                    val colorText = ContextCompat.getColor(appContext, 2131100443)
                    val colorTextTips = ContextCompat.getColor(appContext, R.color.scrawl_share_card_tips_text)
                    // Each source frame becomes one card. The 246 extra rows are a 24px top
                    // margin, a footer ending with the icon at picHeight + 222, and 24px below
                    // that.
                    for (bitmap in bitmaps) {
                        // Height of the frame scaled to 552px wide, keeping its aspect ratio
                        val picHeight = 552 * bitmap.height / bitmap.width
                        // Integer math truncates the height: a 300x200 frame gives 552*200/300 =
                        // 368 and a 600x614 card, while a 1000x333 frame gives 183.36, cut to 183.
                        val newBitmap = Bitmap.createBitmap(600, picHeight + 246, Bitmap.Config.ARGB_8888)
                        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, 552, picHeight, false)
                        // White card with the picture inset by 24px
                        for (x in 0 until newBitmap.getWidth()) {
                            for (y in 0 until newBitmap.getHeight()) {
                                // -1 is opaque white as an ARGB int. Every pixel is painted white
                                // first, and only those inside the picture rectangle are then
                                // overwritten.
                                newBitmap.setPixel(x, y, -1)
                                if (x >= 24) {
                                    if (y >= 24) {
                                        if (x < 576) {
                                            // The picture rectangle spans x 24..575 and y
                                            // 24..picHeight+23, which maps onto the 552 x
                                            // picHeight scaled bitmap at offset (x-24, y-24), so
                                            // getPixel stays inside its bounds.
                                            if (y < picHeight + 24) {
                                                newBitmap.setPixel(x, y, scaledBitmap.getPixel(
                                                    x - 24,
                                                    y - 24
                                                ))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Footer positions are measured from picHeight with a 24px left margin:
                        // caption baseline +70, nickname line +106, dashed divider +130, icon +154
                        // to +222, app name at x 104 baseline +178, and the last text row +218.
                        val canvas = Canvas(newBitmap)
                        sharePaint.setTextSize(22.0f)
                        sharePaint.setColor(colorText)
                        // Captions wider than the 552px picture are cut with an ellipsis at the
                        // end so they stay inside the right margin; the TextPaint uses the same
                        // 22px size so the measuring and cutting agree.
                        if (sharePaint.measureText(content.toString()) > 552.0f) {
                            canvas.drawText(
                                TextUtils.ellipsize(content.toString(), TextPaint().apply {
                                    setTextSize(22.0f)
                                    setColor(colorText)
                                }, 552.0f, TextUtils.TruncateAt.END).toString(),
                                24.0f,
                                picHeight + 70.0f,
                                sharePaint
                            )
                        } else {
                            canvas.drawText(content.toString(), 24.0f, picHeight + 70.0f, sharePaint)
                        }
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorTextTips)
                        canvas.drawText(appContext.getString(R.string.share_card_author) + nickname, 24.0f, picHeight + 106.0f, sharePaint)
                        val lineY = picHeight + 130.0f
                        val lineEnd = newBitmap.width - 24.0f
                        canvas.drawLine(24.0f, lineY, lineEnd, lineY, Paint().apply {
                            setAntiAlias(true)
                            setColor(colorTextTips)
                            // Dash and gap are both 2dp converted to pixels, while every other
                            // size here is in raw pixels.
                            setPathEffect(DashPathEffect(floatArrayOf(getDp(2.0f), getDp(2.0f)), 0.0f))
                        })
                        // The destination is 68 wide (24 to 92) and 68 tall, matching the source
                        // Rect, so the icon is drawn unscaled to the left of the text rows at x
                        // 104.
                        canvas.drawBitmap(qrCodeSaved,
                            Rect(0, 0, 68, 68),
                            RectF(24.0f, picHeight + 154.0f, 92.0f, picHeight + 222.0f),
                            sharePaint)
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorText)
                        canvas.drawText(
                            appContext.getString(com.tornerex.diantu.R.string.app_name),
                            104.0f,
                            picHeight + 178.0f,
                            sharePaint
                        )
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorTextTips)
                        canvas.drawText(appContext.getString(R.string.share_card_scan_tip), 104.0f, picHeight + 218.0f, sharePaint)
                        // Appends the finished card as the next GIF frame, keeping the source
                        // frame order.
                        encoder.addFrame(newBitmap)
                        // Posts progress after each frame; for example, the third of ten frames
                        // sends progress 3 with total 10.
                        val progress = ++progressRef.element
                        val total = bitmaps.size
                        viewModel._savePhotoProgress.postValue(
                            SavePhotoCallback(
                                "$progress/$total",
                                false,
                                isNeedToShared
                            )
                        )
                    }
                    // finish completes the GIF inside the byte stream; only after this is it
                    // copied to disk.
                    encoder.finish()
                    try {
                        try {
                            // The file name is the current time in milliseconds followed by '$'
                            // and ".gif", placed in the app's external downloads directory.
                            tmpPath = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.getAbsolutePath() + File.separator + System.currentTimeMillis() + "" + '$' + ".gif"
                            FileOutputStream(tmpPath).use { outputStream ->
                                gifOutputStream.writeTo(outputStream)
                                outputStream.flush()
                            }
                        } finally {
                            // The in-memory stream is closed whether or not the file write
                            // succeeded.
                            gifOutputStream.flush()
                            gifOutputStream.close()
                        }
                    } catch (e: Exception) {
                        // A failure is printed and rethrown, so saveImage below never runs on a
                        // missing or partial file.
                        e.printStackTrace()
                        throw e
                    }
                    path = tmpPath
                    // The GIF branch never suspends, so it finishes here in the same call.
                    ImageUtils.saveImage(appContext, path)
                    return Unit
                } else {
                    if (contentFile.getName().endsWith(".png") || contentFile.getName().endsWith(".jpg")) {
                        // Blocks until the still picture is returned as a bitmap.
                        val picture = com.bumptech.glide.Glide.with(appContext).asBitmap().load(filePath).submit().get()
                        // Height of the picture scaled to 552px wide, keeping its aspect ratio
                        val picHeight = 552 * picture.height / picture.width
                        // Uses the same card geometry as a GIF frame; for example, a 1080x1920
                        // picture gives 552*1920/1080 = 981 and a 600x1227 card.
                        val newBitmap = Bitmap.createBitmap(600, picHeight + 246, Bitmap.Config.ARGB_8888)
                        val scaledBitmap = Bitmap.createScaledBitmap(picture, 552, picHeight, false)
                        // White card with the picture inset by 24px
                        for (x in 0 until newBitmap.getWidth()) {
                            for (y in 0 until newBitmap.getHeight()) {
                                newBitmap.setPixel(x, y, -1)
                                if (x >= 24) {
                                    if (y >= 24) {
                                        if (x < 576) {
                                            if (y < picHeight + 24) {
                                                newBitmap.setPixel(x, y, scaledBitmap.getPixel(
                                                    x - 24,
                                                    y - 24
                                                ))
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        val colorText2 = ContextCompat.getColor(appContext, 2131100443)
                        val colorTextTips2 = ContextCompat.getColor(appContext, R.color.scrawl_share_card_tips_text)
                        val canvas2 = Canvas(newBitmap)
                        sharePaint.setTextSize(22.0f)
                        sharePaint.setColor(colorText2)
                        if (sharePaint.measureText(content.toString()) > 552.0f) {
                            canvas2.drawText(
                                TextUtils.ellipsize(content.toString(), TextPaint().apply {
                                    setTextSize(22.0f)
                                    setColor(colorText2)
                                }, 552.0f, TextUtils.TruncateAt.END).toString(),
                                24.0f,
                                picHeight + 70.0f,
                                sharePaint
                            )
                        } else {
                            canvas2.drawText(content.toString(), 24.0f, picHeight + 70.0f, sharePaint)
                        }
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorTextTips2)
                        canvas2.drawText(appContext.getString(R.string.share_card_author) + nickname, 24.0f, picHeight + 106.0f, sharePaint)
                        val lineY = picHeight + 130.0f
                        val lineEnd = newBitmap.getWidth() - 24.0f
                        canvas2.drawLine(24.0f, lineY, lineEnd, lineY, Paint().apply {
                            setAntiAlias(true)
                            setColor(colorTextTips2)
                            setPathEffect(DashPathEffect(floatArrayOf(getDp(2.0f), getDp(2.0f)), 0.0f))
                        })
                        canvas2.drawBitmap(qrCodeSaved,
                            Rect(0, 0, 68, 68),
                            RectF(24.0f, picHeight + 154.0f, 92.0f, picHeight + 222.0f),
                            sharePaint)
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorText2)
                        canvas2.drawText(
                            appContext.getString(com.tornerex.diantu.R.string.app_name),
                            104.0f,
                            picHeight + 178.0f,
                            sharePaint
                        )
                        sharePaint.setTextSize(20.0f)
                        sharePaint.setColor(colorTextTips2)
                        canvas2.drawText(appContext.getString(R.string.share_card_scan_tip), 104.0f, picHeight + 218.0f, sharePaint)
                        val externalFilesDir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        val outputPath =
                            externalFilesDir?.getAbsolutePath() + File.separator + System.currentTimeMillis() + "" + '$' + ".png"
                        // Stored in the field before saving starts, so the label 1 branch can read
                        // the path after a resume; the name follows the same millisecond-and-'$'
                        // pattern as the GIF branch.
                        savedOutputPath = outputPath
                        // Set before saveBitmap starts, so a resume through this continuation
                        // lands in the finishing branch.
                        label = 1
                        // Resumes this lambda with label 1 if saving suspends
                        if (suspend { viewModel.saveBitmap(newBitmap, outputPath) }
                                .startCoroutineUninterceptedOrReturn(this) === coroutineSuspended) {
                            // Returning the marker tells the caller the work is still pending;
                            // invokeSuspend runs again with label 1 when saveBitmap resumes it.
                            return coroutineSuspended
                        }
                        // saveBitmap finished without suspending, so the work completes here with
                        // the same path.
                        path = outputPath
                        ImageUtils.saveImage(appContext, path)
                        return Unit
                    } else {
                        // Any other extension produces no image, and saveImage receives the
                        // unassigned tmpPath.
                        path = tmpPath
                        ImageUtils.saveImage(appContext, path)
                        return Unit
                    }
                }
            }
            else -> {
                // Reached only when label holds a value that no branch sets.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        }
    }

    /**
     * Returns a fresh instance holding the same captured values and the given completion; the
     * scope passed as value is not stored.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return OnDownloadSuccessAndShareLambda(
            appContext,
            filePath,
            content,
            nickname,
            viewModel,
            isNeedToShared,
            completion as Continuation<Any?>
        )
    }

    override fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        // Each call starts a new instance at label 0, so the state machine of one object is never
        // reused across invocations.
        return (create(coroutineScope, continuation) as OnDownloadSuccessAndShareLambda).invokeSuspend(Result.success(Unit))
    }
}

// ---- ReportScrawlBrowseLambda ----
/*
 * Handles the Retrofit response of a browse report in a coroutine body that finishes in one step.
 * invoke builds a fresh copy through create and runs invokeSuspend. That method branches on the
 * HTTP status, the body's success flag and the error body. It sends the user to login through the
 * view model on a 401 code, or when the error-body check holds and user info is stored.
 */
/**
 * Holds the response and view model; create copies both into each new instance.
 */
class ReportScrawlBrowseLambda(
    private val response: Response<*>,
    private val viewModel: BaseViewModel,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Unit>, Any?> {
    /**
     * Only 0 is valid, and nothing here changes it because this body never suspends.
     */
    private var label = 0

    override operator fun invoke(coroutineScope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        return (create(coroutineScope, continuation) as ReportScrawlBrowseLambda).invokeSuspend(Result.success(Unit))
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ReportScrawlBrowseLambda(response, viewModel, completion as Continuation<Any?>)
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        if (label == 0) {
            result.getOrThrow()
            // A successful HTTP status alone is not enough; the body's own success flag decides
            // the next branch.
            if (response.isSuccessful()) {
                val baseResponse = response.body() as BaseResponse?
                if (baseResponse != null) {
                    if (baseResponse.success) {
                        // On body success the result field is passed to AesEncode.desEncrypt, and
                        // only whether that call returns a String is checked.
                        val isDecrypted = AesEncode.desEncrypt(baseResponse.result) is String
                    } else {
                        ResponseHelper.logError(baseResponse, "HTTP RESPONSE")
                    }
                    return Unit
                }
            } else {
                response.code()
                // A 401 status goes straight to login without reading the error body.
                if (401 == response.code()) {
                    viewModel.startLogin()
                    return Unit
                }
                val body = response.errorBody()
                if (body != null) {
                    // When this check on the error body holds, login starts only if a non-empty
                    // "user_info" entry is stored; otherwise nothing more happens.
                    if (ResponseHelper.isUnauthorizedBody(body, "it", viewModel, body, "401")) {
                        val readStringData: String = DataStoreUtils.readStringData("user_info", "")
                        if (!TextUtils.isEmpty(readStringData)) {
                            viewModel.startLogin()
                        }
                    } else {
                        // Any other error body is read into a string through the view model.
                        viewModel.stream2String(body)
                    }
                    return Unit
                }
            }
            // Reached when a successful response has no body or a failed one has no error body.
            return null
        }
        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
    }
}
