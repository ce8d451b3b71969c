/*
 * Backs the work detail screen: each public method sends one request through the lazily built
 * ScrawlDetailRepository and reports the outcome by posting to a LiveData field that the screen
 * observes. Most requests go through the base class's launchWithComposeWithBaseResponse, whose
 * success block receives the unwrapped data. The download methods instead enqueue Retrofit calls,
 * write each body to a local file with copyBody and then post a list position, a path or a joined
 * string. Failures land on downloadErrorMsg or scrawlIsDeleted, and showDialog is shown before a
 * download and cleared when it ends. The counters total and firstTotal hold the size reported by
 * the latest paging answer.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.graphics.Typeface
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.data.bean.database.GraffitiTxtEntity
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.ChangeEditOrSeeRequest
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import com.tornerex.diantu.data.bean.request.ScrawlBuyRequest
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import com.tornerex.diantu.data.bean.response.FirstCommentPaggingResponse
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.data.bean.response.ScrawlPaggingResponse
import com.tornerex.diantu.data.bean.response.SecondCommentPaggingResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File
import java.io.IOException
import java.net.URLConnection

class ScrawlDetailViewModel : BaseViewModel() {
    /**
     * Built on first access, so a ViewModel that never sends a request never creates the
     * repository.
     */
    val mRepository: ScrawlDetailRepository by lazy { ScrawlDetailRepository() }
    var currentGraffitiTxtEntity: GraffitiTxtEntity? = null //保存当前选择的字体数据模型
    var currentShowTemplateAdapterPosition: Int = 0//保存当前显示到的输入模板的位置游标
    var scrawlList = MutableLiveData<List<ScrawlResponse>>()
    var scrawlEdit = MutableLiveData<ScrawlResponse>()
    var editPosition = MutableLiveData<Int>()
    var downloadPosition = MutableLiveData<Int>()
    var attentionPosition = MutableLiveData<Int>()
    var downloadOrEditNumPosition = MutableLiveData<Int>()
    var editPicturePath = MutableLiveData<String>()
    var templatePicturePath = MutableLiveData<String>()
    var isShowShared = MutableLiveData<Boolean>()
    /**
     * Overwritten by scrawlPage, scrawlPageMe and scrawlPageOther alike. Whichever of them answers
     * last sets it, and scrawlDetail leaves it untouched.
     */
    var total = 0
    /**
     * Set only by commentFirstPage, from the first-level comment paging answer.
     */
    var firstTotal = 0
    var shareId = ""
    var editSeeSuccess = MutableLiveData<Int>()
    var editSaveSuccess = MutableLiveData<Int>()
    var deleteSuccess = MutableLiveData<String>()
    var admireSuccess = MutableLiveData<AdmireRequest>()
    var fileExistMessage = MutableLiveData<String>()
    var png2gifPath = MutableLiveData<Send2DeviceEntity>()
    var guide = MutableLiveData<String>()
    var isFirstTime = true//保存是否是第一次打开
    var currentBlacklistUserid = ""//保存当前将被加入黑名单的用户id
    var send2DeviceTemplate = ""//保存发送的模板类型
    val fontMap = mutableMapOf<String, Typeface>() //保存加载进缓存的font
    var downloadSucceessAndSend2Album = MutableLiveData<String>()
    var downloadSucceessAndShare = MutableLiveData<String>()
    var downloadErrorMsg = MutableLiveData<String>()
    var scrawlIsDeleted = MutableLiveData<String>()
    var addFirstCommentResult = MutableLiveData<FirstCommentResponse>()
    var firstPageNum = 1
    var firstPageSize = 20
    var firstCommentPageList = MutableLiveData<List<FirstCommentResponse>>()
    var secondCommentPageList = MutableLiveData<List<SecondCommentResponse>>()
    var addSecondCommentResult = MutableLiveData<SecondCommentResponse>()
    var addSecondCommentRequestBody = MutableLiveData<AddSecondCommentRequestBody>()
    var removeFirstCommentResult = MutableLiveData<String>()
    var removeSecondCommentResult = MutableLiveData<String>()
    var scrawlBuySuccess = MutableLiveData<String>()
    var scrawlBuyError = MutableLiveData<String>()
    /** The work the user chose to unlock from the detail screen's dialog. */
    var unlockTempStorage = MutableLiveData<String>()
    fun admire(req: AdmireRequest) {
        // admireWithResponse posts admireSuccess, and a refusal to errorMessage (toasted by the screen).
        viewModelScope.launch { admireOnMain(true, req, req) }
    }

    /**
     * Only the list position is posted, not the new follow state, so the observer must toggle the
     * item at that position itself.
     */
    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest, position: Int) {
        launchWithComposeWithBaseResponse<Any>(false, { mRepository.attentionOrCancelAuthor(req) }) {
            attentionPosition.postValue(position)
        }
    }

    /**
     * The same position goes to one of two LiveData fields, chosen by isSee, so each observer only
     * reacts to its own kind of change.
     */
    fun changeEditOrSee(req: ChangeEditOrSeeRequest, position: Int, isSee: Boolean) {
        launchWithComposeWithBaseResponse<Any>(true, { mRepository.changeEditOrSee(req) }) {
            if (isSee) {
                editSeeSuccess.postValue(position)
            } else {
                editSaveSuccess.postValue(position)
            }
        }
    }

    fun commentFirstPage(req: FirstCommentRequestBody) {
        launchWithComposeWithBaseResponse<FirstCommentPaggingResponse>(false, { mRepository.commentFirstPage(req) }) {
            // Assigned before the records are posted. postValue delivers later on the main thread,
            // so an observer reading firstTotal already sees the new count.
            firstTotal = it.total
            firstCommentPageList.postValue(it.records)
        }
    }

    fun commentSecondPage(req: SecondCommentRequestBody) {
        launchWithComposeWithBaseResponse<SecondCommentPaggingResponse>(false, { mRepository.commentSecondPage(req) }) {
            // Unlike the first-level page, no total is kept for second-level comments.
            secondCommentPageList.postValue(it.records)
        }
    }

    fun deleteScrawl(req: DeleteScrawlRequest) {
        launchWithComposeWithBaseResponse<Any>(true, { mRepository.deleteScrawl(req) }) {
            // Posts the id taken from the request, since the response carries no data the screen
            // needs.
            deleteSuccess.postValue(req.id)
        }
    }

    fun downloadOrEditNum(req: DownloadOrEditNumRequest, position: Int, editPath: String = "") {
        // Posts only the position. The screen has to update that item's counter on its own.
        launchWithComposeWithBaseResponse<Any>(false, { mRepository.downloadOrEditNum(req) }) {
            downloadOrEditNumPosition.postValue(position)
        }
    }

    /**
     * 下载到本地
     * @param fileUrl 图片的文件路径
     * @param localPath 本地的文件路径
     * * @param needToAlbum 是否需要保存到album
     * */
    fun downloadPicture(
        fileUrl: String,
        localPath: String,
        needToAlbum: Boolean,
        position: Int,
        isSendToDevice: Boolean = false,
        isNeedToPNG2GIF: Boolean = false,
        width: Int = 16,
        height: Int = 16,
        isNeedToShared: Boolean = false,
        scrawlId: String
    ) {
        // In Retrofit, response.body() is null for any unsuccessful HTTP status. A 404 or 500 here
        // is therefore reported as a deleted work, not as a download error.
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                val body = response.body()
                if (body == null) {
                    scrawlIsDeleted.postValue(scrawlId)
                    return
                }
                // When the copy fails, copyBody has already posted the error, so no position or
                // path is posted for a half-written file.
                if (!copyBody(body, localPath)) return
                // Both flags must be set to get the conversion path, with the size defaulting to
                // 16 by 16. A device send without conversion falls through to posting the position
                // like a plain download.
                if (isSendToDevice && isNeedToPNG2GIF) {
                    png2gifPath.postValue(Send2DeviceEntity(localPath, width, height))
                } else {
                    downloadPosition.postValue(position)
                }
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                // A throwable with no message posts an empty string, so observers must accept "".
                downloadErrorMsg.postValue(t.message ?: "")
            }
        })
    }

    /**
     * 下载到本地
     * @param fileUrl 图片的文件路径
     * @param localPath 本地的文件路径
     * * @param needToAlbum 是否需要保存到album
     * */
    fun downloadPictureAlbumOrShare(
        fileUrl: String,
        localPath: String,
        needToAlbum: Boolean,
        position: Int,
        isSendToDevice: Boolean = false,
        isNeedToPNG2GIF: Boolean = false,
        width: Int = 16,
        height: Int = 16,
        isNeedToShared: Boolean = false,
        userName: String = "",
        content: String = "",
        scrawlId: String
    ) {
        // Shown before the call and cleared first thing in both callbacks. A deleted work or a
        // failed copy still hides the dialog.
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                showDialog.postValue(false)
                val body = response.body()
                if (body == null) {
                    scrawlIsDeleted.postValue(scrawlId)
                    return
                }
                if (!copyBody(body, localPath)) return
                // Sharing wins over saving to the album when both are requested; downloadPosition
                // is posted in all cases, even when neither flag is set. The screen splits the
                // payload on "$%$": path and author name, then for a share the work's id.
                if (isNeedToShared) {
                    // For example, a localPath of "/a.png", a userName of "u1" and a scrawlId of
                    // "7" post "/a.png$%$u1$%$7". The album case posts only "/a.png$%$u1".
                    downloadSucceessAndShare.postValue(localPath + "$%$" + userName + "$%$" + scrawlId)
                } else if (needToAlbum) {
                    downloadSucceessAndSend2Album.postValue(localPath + "$%$" + userName)
                }
                downloadPosition.postValue(position)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showDialog.postValue(false)
                downloadErrorMsg.postValue(t.message ?: "")
            }
        })

    }


    fun dynamicShare(req: DynamicShareRequestBody) {
        launchWithComposeWithBaseResponse<Any>(false, { mRepository.dynamicShare(req) }) {}
    }

    /**
     * 下载到本地
     * @param fileUrl 图片的文件路径
     * @param localPath 本地的文件路径
     * */
    fun editPicture(fileUrl: String, localPath: String, isTemplate: Boolean = false,scrawlId: String) {
        // Same download flow as downloadPictureAlbumOrShare, but success posts paths instead of a
        // position.
        showDialog.postValue(true)
        mRepository.downloadFile(fileUrl).enqueue(object : Callback<ResponseBody> {
            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                showDialog.postValue(false)
                val body = response.body()
                if (body == null) {
                    scrawlIsDeleted.postValue(scrawlId)
                    return
                }
                if (!copyBody(body, localPath)) return
                // Posted before the template or editor path, on every successful copy, whichever
                // isTemplate chooses.
                fileExistMessage.postValue(localPath)
                // The screen takes the file on from here, as EditPictureCallback hands it: the template
                // panel (templatePicturePath) or the editor (editPicturePath).
                if (isTemplate) templatePicturePath.postValue(localPath) else editPicturePath.postValue(localPath)
            }

            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showDialog.postValue(false)
                downloadErrorMsg.postValue(t.message ?: "")
            }
        })
    }

    // Writes a downloaded body to path; a copy error is posted on downloadErrorMsg and gives false.
    private fun copyBody(body: ResponseBody, path: String): Boolean = try {
        File(path).outputStream().use { output -> body.byteStream().copyTo(output) }
        true
    } catch (e: IOException) {
        downloadErrorMsg.postValue(e.message ?: "")
        false
    }

    fun getMimeType(file: File): String {
        val fileNameMap = URLConnection.getFileNameMap()
        // The lookup goes by the name's extension only and never reads the file. A name whose
        // extension has no entry, or has no extension at all, gets the generic binary type.
        return fileNameMap.getContentTypeFor(file.name) ?: "application/octet-stream"
    }

    /** Stores the answer as user_info, whose points the unlock view shows. */
    fun getUserinfo(userId: String) {
        viewModelScope.launch { launchGetUserinfo(false, this@ScrawlDetailViewModel, this@ScrawlDetailViewModel, userId) }
    }

    fun giveLike(req: GiveLikeRequest, position: Int) {
        launchWithComposeWithBaseResponse<Any>(false, { mRepository.giveLike(req) }) {
            // Reuses the shared successMessage, carrying the position as text, so its observer
            // must parse it back to an Int.
            successMessage.postValue(position.toString())
        }
    }

    fun guideQuery(req: GuideTypeRequest) {
        // The guide content is posted as the raw string the server returned.
        launchWithComposeWithBaseResponse<String>(true, { mRepository.guideQuery(req) }) {
            guide.postValue(it)
        }
    }

    fun removeFirstComment(req: IdRequest) {
        launchWithComposeWithBaseResponse<Any>(true, { mRepository.removeFirstComment(req) }) {
            // Like deleteScrawl, the request's own id is posted so the screen can drop that
            // comment.
            removeFirstCommentResult.postValue(req.id)
        }
    }

    fun removeSecondComment(req: IdRequest) {
        launchWithComposeWithBaseResponse<Any>(true, { mRepository.removeSecondComment(req) }) {
            // The request id identifies which second-level comment to remove from the list.
            removeSecondCommentResult.postValue(req.id)
        }
    }

    /**
     * @param width 只用来保存到本地
     * @param height 只用来保存到本地
     * @param isFrame 只用来保存到本地
     */
    fun saveLocal(
        coordinateUrl: String,
        localCoordinateUrl: String,
        pics: String,
        localPics: String,
        compressPics: String,
        localCompressPics: String,
        position: Int,
        name: String,
        width: Int,
        height: Int,
        isFrame: Int = 0,
        scrawlId: String,
    ) {
        // Up to three downloads are started at once and finish in any order. The coordinate file
        // is skipped when its URL is empty. Each callback clears showDialog, so the first to
        // finish hides it while the others may still be running.
        if (!TextUtils.isEmpty(coordinateUrl)) {
            showDialog.postValue(true)
            mRepository.downloadFile(coordinateUrl)
                .enqueue(object : Callback<ResponseBody> {
                    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                        showDialog.postValue(false)
                        val body = response.body()
                        if (body == null) {
                            // Only the coordinate download treats a null body as a deleted work.
                            // The other two simply stop.
                            scrawlIsDeleted.postValue(scrawlId)
                            return
                        }
                        // The result is not checked: a copy failure is only reported through
                        // downloadErrorMsg, and no success signal is posted for this file.
                        copyBody(body, localCoordinateUrl)
                    }

                    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                        showDialog.postValue(false)
                        downloadErrorMsg.postValue(t.message ?: "")
                    }
                })
        }
        showDialog.postValue(true)
        mRepository.downloadFile(compressPics)
            .enqueue(object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    showDialog.postValue(false)
                    // A null body ends this download silently, with no error or deletion posted.
                    val body = response.body() ?: return
                    copyBody(body, localCompressPics)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    showDialog.postValue(false)
                    downloadErrorMsg.postValue(t.message ?: "")
                }
            })
        showDialog.postValue(true)
        mRepository.downloadFile(pics).enqueue(
            object : Callback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    showDialog.postValue(false)
                    val body = response.body() ?: return
                    if (!copyBody(body, localPics)) return
                    // Only this download posts the position. It can arrive before the coordinate
                    // and compressed files are written.
                    downloadPosition.postValue(position)
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    showDialog.postValue(false)
                    downloadErrorMsg.postValue(t.message ?: "")
                }
            }
        )
    }


    fun scrawlBrowse(req: ScrawlBrowseRequest) {
        // The answer is ignored. The call only tells the server that the work was viewed.
        launchWithComposeWithBaseResponse<Any>(false, { mRepository.scrawlBrowse(req) }) {}
    }

    /**
     * Unlike the other requests, this one bypasses launchWithComposeWithBaseResponse, so its
     * business codes go to scrawlBuyError instead of the shared handling.
     */
    fun scrawlBuy(req: ScrawlBuyRequest) {
        // 确保在主线程执行
        viewModelScope.launch {
            withContext(Dispatchers.Main) {
                // The answer is read by scrawlBuyFlow (ScrawlBuyResult): a purchase posts the work's
                // id, codes 501-503 go to scrawlBuyError as "code,scrawlId", other refusals to
                // errorMessage.
                scrawlBuyFlow(req)
            }
        }
    }

    /**
     * Wraps the single work in a one-element list, so it reaches the same scrawlList observer as
     * the paging calls.
     */
    fun scrawlDetail(req: ScrawlDetailRequest) {
        launchWithComposeWithBaseResponse<ScrawlResponse>(true, { mRepository.scrawlDetail(req) }) {
            scrawlList.postValue(listOf(it))
        }
    }

    fun scrawlDetailEdit(req: ScrawlDetailRequest) {
        // Same request as scrawlDetail, but the result goes to scrawlEdit, so the displayed list
        // stays as it is.
        launchWithComposeWithBaseResponse<ScrawlResponse>(false, { mRepository.scrawlDetail(req) }) {
            scrawlEdit.postValue(it)
        }
    }

    fun scrawlPage(req: PaggingScrawRequestBody) {
        launchWithComposeWithBaseResponse<ScrawlPaggingResponse>(false, { mRepository.scrawlPage(req) }) {
            // The total is kept for the screen, while only the current page's records are posted.
            // Merging pages is left to the observer.
            total = it.total
            scrawlList.postValue(it.records)
        }
    }

    fun scrawlPageMe(req: PaggingRequestBody) {
        launchWithComposeWithBaseResponse<ScrawlPaggingResponse>(false, { mRepository.scrawlPageMe(req) }) {
            // Same handling as scrawlPage, for the pages of the current user's works.
            total = it.total
            scrawlList.postValue(it.records)
        }
    }

    fun scrawlPageOther(req: PaggingScrawlPageOtherRequest) {
        launchWithComposeWithBaseResponse<ScrawlPaggingResponse>(false, { mRepository.scrawlPageOther(req) }) {
            // Same handling again, for another user's works, all sharing total and scrawlList.
            total = it.total
            scrawlList.postValue(it.records)
        }
    }

    fun share(userId: String) {
        // The answer is discarded; failures are handled only by the shared base handling.
        launchWithComposeWithBaseResponse<Any>(false, { mRepository.share(userId) }) {}
    }

    /**
     * 添加二级评论
     * @param req 添加二级评论的请求体
     */
    fun addSecondComment(req: AddSecondCommentRequestBody) {
        launchWithComposeWithBaseResponse<SecondCommentResponse>(false, { mRepository.addSecondComment(req) }) {
            // Posts the created reply as the server returned it, so the screen can insert it
            // without reloading.
            addSecondCommentResult.postValue(it)
        }

    }

    /**
     * 添加一级评论
     * @param req 添加一级评论的请求体
     */
    fun addFirstComment(req: AddFirstCommentRequestBody) {
        launchWithComposeWithBaseResponse<FirstCommentResponse>(false, { mRepository.addFirstComment(req) }) {
            // Posts the new first-level comment from the server's answer, not from the request.
            addFirstCommentResult.postValue(it)
        }
    }

}
