/*
 * Backs the detail screen of one dynamic post: each public method launches a coroutine in
 * viewModelScope, calls the matching DynamicDetailRepository method and hands the returned
 * Response to the private collectResult extension. collectResult checks the HTTP status and the
 * body's success flag, decrypts the result with AesEncode, converts it to the requested type and
 * calls the method's success lambda. That lambda publishes into one of the MutableLiveData fields
 * the screen observes. Requests whose reply carries no payload publish a value taken from their
 * own request instead. Among the collectResult calls, only dynamicDetail passes its own error
 * handler.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.diantu.data.bean.response.DynamicGiveLikePaggingResponse
import com.tornerex.diantu.data.bean.response.AdmireListPaggingResponse
import com.tornerex.diantu.data.bean.response.SecondCommentPaggingResponse
import com.tornerex.diantu.data.bean.response.FirstCommentPaggingResponse
import retrofit2.Response
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.base.model.BaseResponse
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicEveryoneEeeRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.GiveLikeListRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import com.tornerex.diantu.data.bean.response.AdmireListResponse
import com.tornerex.diantu.data.bean.response.DynamicGiveLikeResponse
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import kotlinx.coroutines.launch

class DynamicDetailViewModel : BaseViewModel() {
    /**
     * Built on first use, which is the first request any method makes; every request in this class
     * then goes through this one instance.
     */
    val mRepository by lazy {
        DynamicDetailRepository()
    }


    /**
     * Page numbering starts at 1. No method in this class reads or updates these paging and total
     * fields except the totals set by the list requests.
     */
    var firstPageNum = 1
    var firstPageSize = 20
    /**
     * Like the paging fields, mDynamicResponse, isFirstTimeInit and mDynamicId are neither read
     * nor written by any method in this class; mDynamicId is nullable.
     */
    var mDynamicResponse: DynamicResponse? = null
    var isFirstTimeInit = true
    var firstTotal = 0
    var mDynamicId: String? = ""
    var giveLikeTotal = 0
    var dynamicAdmireTotal = 0


    //动态详情-一级评论列表-页面数据
    var firstCommentPageList = MutableLiveData<List<FirstCommentResponse>>()

    //动态详情-二级评论列表-页面数据
    var secondCommentPageList = MutableLiveData<List<SecondCommentResponse>>()


    /**
     * Hold the comment object parsed from the add-comment reply, published once per successful
     * add.
     */
    var addFirstCommentResult = MutableLiveData<FirstCommentResponse>()
    var addSecondCommentResult = MutableLiveData<SecondCommentResponse>()


    /**
     * No method in this class posts to this field or to the two click fields below it.
     */
    var addSecondCommentRequestBody = MutableLiveData<AddSecondCommentRequestBody>()

    var firstCommentClick = MutableLiveData<FirstCommentResponse>()
    var secondCommentClick = MutableLiveData<SecondCommentResponse>()
    /**
     * Removal, like and follow results are strings; the removal and follow ones are the ids from
     * the request, because those replies are read as Any and their success lambda receives null.
     */
    var removeFirstCommentResult = MutableLiveData<String>()
    var removeSecondCommentResult = MutableLiveData<String>()
    var giveLikeResult = MutableLiveData<String>()
    var attentionResult = MutableLiveData<String>()


    var attentionPosition = MutableLiveData<Int>()
    var dynamicGiveLikeList = MutableLiveData<List<DynamicGiveLikeResponse>>()

    var dynamicAdmireList = MutableLiveData<List<AdmireListResponse>>()
    /**
     * Republishes the request object itself, since the admire reply is read as Any and carries
     * nothing back.
     */
    var admireSuccess = MutableLiveData<AdmireRequest>()
    var guide = MutableLiveData<String>()
    var dynamicRemoveResult = MutableLiveData<String>()
    var dynamicEveryoneEeeResult = MutableLiveData<String>()

    var dynamicDetail = MutableLiveData<DynamicResponse>()

    var dynamicDetailError = MutableLiveData<String>()


    var shareResponse = MutableLiveData<DynamicShareResponse>()


    /**
     * attentionResult is set before attentionPosition, so an observer of attentionResult that
     * reads attentionPosition at that moment still sees the previous position.
     */
    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest, position: Int) {
        viewModelScope.launch {
            val loadingTips = "关注中..."
            mRepository.attentionOrCancelAuthor(req).collectResult<Any>(
                loadingTips = loadingTips,
                success = {
                    attentionResult.value = req.followObjectMid
                    attentionPosition.value = position
                }
            )
        }
    }


    fun addFirstComment(req: AddFirstCommentRequestBody) {
        viewModelScope.launch {
            val loadingTips = "一级评论中..."
            mRepository.addFirstComment(req).collectResult<FirstCommentResponse>(
                loadingTips = loadingTips,
                success = {
                    addFirstCommentResult.value = it
                }
            )
        }
    }


    fun addSecondComment(req: AddSecondCommentRequestBody) {
        viewModelScope.launch {
            val loadingTips = "二级评论中..."
            mRepository.addSecondComment(req).collectResult<SecondCommentResponse>(
                loadingTips = loadingTips,
                success = {
                    addSecondCommentResult.value = it
                }
            )
        }
    }

    fun admire(req: AdmireRequest) {
        viewModelScope.launch {
            val loadingTips = ""
            mRepository.admire(req).collectResult<Any>(
                loadingTips = loadingTips,
                success = {
                    admireSuccess.value = req
                }
            )
        }
    }

    /**
     * The same request as the overload above, but it leaves attentionPosition untouched, so only
     * attentionResult observers react.
     */
    fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest) {
        viewModelScope.launch {
            val loadingTips = "关注中"
            mRepository.attentionOrCancelAuthor(req).collectResult<Any>(
                loadingTips = loadingTips,
                success = {
                    attentionResult.value = req.followObjectMid
                }
            )
        }
    }


    fun commentFirstPage(req: FirstCommentRequestBody) {
        viewModelScope.launch {
            val loadingTips = ""
            mRepository.commentFirstPage(req).collectResult<FirstCommentPaggingResponse>(
                loadingTips = loadingTips,
                success = {
                    // The total is stored before the records are published, so list observers see it.
                    firstTotal = it?.total ?: 0
                    firstCommentPageList.value = it?.records
                }
            )
        }
    }

    /**
     * Unlike the first-level page, the reply's total is not stored anywhere; only the records are
     * published.
     */
    fun commentSecondPage(req: SecondCommentRequestBody) {
        viewModelScope.launch {
            val loadingTips = ""
            mRepository.commentSecondPage(req).collectResult<SecondCommentPaggingResponse>(
                loadingTips = loadingTips,
                success = {
                    secondCommentPageList.value = it?.records
                }
            )
        }
    }


    /**
     * This follows the same order as dynamicGiveLikeList: dynamicAdmireTotal is set before
     * observers of dynamicAdmireList run. A null response gives a null list and a total of 0.
     */
    fun dynamicAdmireList(req: AdmireListRequestBody) {
        viewModelScope.launch {
            val loadingTips = ""
            mRepository.dynamicAdmireList(req).collectResult<AdmireListPaggingResponse>(
                loadingTips = loadingTips,
                success = {
                    dynamicAdmireTotal = it?.total ?: 0
                    dynamicAdmireList.value = it?.records
                }
            )
        }
    }


    /**
     * On a reply with success false, collectResult has already posted body.message, and the
     * handler posts it again; on an HTTP failure the handler gets null and skips that step. In
     * both cases dynamicDetailError receives the requested id, so the screen learns which post
     * failed.
     */
    fun dynamicDetail(req: IdRequest) {
        viewModelScope.launch {
            val loadingTips = "加载中..."
            mRepository.dynamicDetail(req).collectResult<DynamicResponse>(
                loadingTips = loadingTips,
                success = {
                    dynamicDetail.value = it
                },
                error = {
                    it?.let {
                        errorMessage.value = it.message
                    }
                    dynamicDetailError.value = req.dynamicId
                }
            )
        }
    }


    /**
     * Success publishes the request's forwardSubject, not anything from the reply.
     */
    fun dynamicEveryoneEee(req: DynamicEveryoneEeeRequest) {
        viewModelScope.launch {
            val loadingTips = "来宾中..."
            mRepository.dynamicEveryoneEee(req).collectResult<Any>(
                loadingTips = loadingTips,
                success = {
                    dynamicEveryoneEeeResult.value = req.forwardSubject
                }
            )
        }
    }


    /**
     * Success reports the server's text through giveLikeResult.
     */
    fun dynamicGiveLike(req: DynamicGiveLikeRequestBody) {
        viewModelScope.launch {
            val loadingTips = "点赞中..."
            mRepository.dynamicGiveLike(req).collectResult<String>(
                loadingTips = loadingTips,
                success = {
                    giveLikeResult.value = it
                }
            )
        }
    }


    /**
     * giveLikeTotal is set before the list, so an observer of dynamicGiveLikeList that reads
     * giveLikeTotal sees the new count. A null response sets a null list and resets the total
     * to 0.
     */
    fun dynamicGiveLikeList(req: GiveLikeListRequestBody) {
        viewModelScope.launch {
            val loadingTips = ""
            mRepository.dynamicGiveLikeList(req).collectResult<DynamicGiveLikePaggingResponse>(
                loadingTips = loadingTips,
                success = {
                    giveLikeTotal = it?.total ?: 0
                    dynamicGiveLikeList.value = it?.records
                }
            )
        }
    }

    fun dynamicRemove(req: IdRequest) {
        viewModelScope.launch {
            val loadingTips = "删除中..."
            mRepository.dynamicRemove(req).collectResult<Any>(
                loadingTips = loadingTips,
                success = {
                    dynamicRemoveResult.value = req.dynamicId
                }
            )
        }
    }

    /**
     * The reply is parsed as JSON into a DynamicShareResponse, unlike share below, whose reply is
     * discarded.
     */
    fun dynamicShare(req: DynamicShareRequestBody) {
        viewModelScope.launch {
            val loadingTips = "分享中..."
            mRepository.dynamicShare(req).collectResult<DynamicShareResponse>(
                loadingTips = loadingTips,
                success = {
                    shareResponse.value = it
                }
            )
        }
    }


    /**
     * This request is not read through collectResult; handleUserInfoResponse receives the raw
     * response together with this view model.
     */
    fun getUserinfo(userId: String) {
        viewModelScope.launch {
            val loadingTips = "加载中..."
            handleUserInfoResponse(mRepository.getUserinfo(userId), this@DynamicDetailViewModel)
        }
    }


    /**
     * Read as String, so guide receives the decrypted result text as it is, with no JSON parsing.
     */
    fun guideQuery(req: GuideTypeRequest) {
        viewModelScope.launch {
            val loadingTips = "加载中..."
            mRepository.guideQuery(req).collectResult<String>(
                loadingTips = loadingTips,
                success = {
                    guide.value = it
                }
            )
        }
    }


    fun removeFirstComment(req: IdRequest) {
        viewModelScope.launch {
            val loadingTips = "一级评论删除中..."
            mRepository.removeFirstComment(req).collectResult<Any>(
                loadingTips = loadingTips,
                success = {
                    removeFirstCommentResult.value = req.id
                }
            )
        }
    }


    fun removeSecondComment(req: IdRequest) {
        viewModelScope.launch {
            val loadingTips = "二级评论删除中..."
            mRepository.removeSecondComment(req).collectResult<Any>(
                loadingTips = loadingTips,
                success = {
                    removeSecondCommentResult.value = req.id
                }
            )
        }
    }


    /**
     * With no loading text and an empty success lambda, this only records the browse; a failure
     * still posts through errorMessage or overtimeMessage inside collectResult.
     */
    fun scrawlBrowse(req: ScrawlBrowseRequest) {
        viewModelScope.launch {
            mRepository.scrawlBrowse(req).collectResult<Any>(
                success = {

                }
            )
        }
    }


    /**
     * Takes a user id rather than a request body; success does nothing, so only failures are
     * visible to the screen.
     */
    fun share(userId: String) {
        viewModelScope.launch {
            val loadingTips = "分享中..."
            mRepository.share(userId).collectResult<Any>(
                loadingTips = loadingTips,
                success = {
                }
            )
        }
    }


    /**
     * Reads one reply: shows the loading dialog while [loadingTips] is not empty, then passes the
     * decrypted result, read as a [T], to [success]; a reply with success false goes to [error]
     * with its body, a failed request to [error] with null after its message is posted.
     */
    private inline fun <reified T> Response<BaseResponse>.collectResult(
        loadingTips: String = "",
        success: (T?) -> Unit,
        error: (BaseResponse?) -> Unit = {}
    ) {
        // body() is read once and kept, so the null check and the later uses all refer to the same
        // object.
        val body = body()
        // A 2xx reply with no body falls to the else branch; code() is not 401 there, and
        // errorBody() is null for a successful response, so nothing is posted before error(null).
        if (isSuccessful && body != null) {
            if (body.success) {
                // The result is decrypted before the type check, so it is decrypted even when T is
                // Any and the text is then dropped. Example: collectResult<Any> in admire calls
                // success(null), while collectResult<FirstCommentResponse> parses the text with
                // JsonUtils.fromJsonT.
                val text = AesEncode.desEncrypt(body.result)
                // A text answer (guide link, like message) is the decrypted result itself.
                success(if (T::class == Any::class) null else if (T::class == String::class) text as T else JsonUtils.fromJsonT(text, T::class.java))
            } else {
                // The server's message is posted before error runs, so a caller's error handler
                // sees errorMessage already set.
                errorMessage.value = body.message
                error(body)
            }
        } else {
            // Status 401 posts a fixed login-expired text to overtimeMessage and skips the error
            // body; any other failure posts the error body converted by stream2String, if there is
            // one.
            if (401 == code()) overtimeMessage.value = "登录过期或已在其它设备登录"
            else errorBody()?.let { errorMessage.value = stream2String(it) }
            error(null)
        }
    }
}
