/*
 * Wraps the app's ApiService for the scrawl detail feature. Most suspend methods pass their
 * request body through unchanged and return the raw Retrofit Response<BaseResponse>, leaving
 * status checks and parsing to the caller. getUserinfo and share take a bare user id and wrap it
 * in UserIdRequestBody themselves. downloadFile is the one non-suspending call and returns an
 * unsent Call<ResponseBody>. The service proxy is built from RetrofitManager.instance the first
 * time any method runs.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.model.BaseRepository
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.common.data.network.RetrofitManager
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.ChangeEditOrSeeRequest
import com.tornerex.diantu.data.bean.request.DeleteScrawlRequest
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.EditScrawlRequest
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
import com.tornerex.diantu.data.bean.request.UserIdRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response

class ScrawlDetailRepository : BaseRepository() {

    /**
     * Kotlin's default lazy is synchronized, so the proxy is created once even if the first calls
     * come from several threads.
     */
    private val apiService by lazy { RetrofitManager.instance.create(ApiService::class.java) }

    /**
     * With a Response return type, Retrofit reports a non-2xx status as an unsuccessful Response
     * whose body() is null rather than throwing. Callers must check isSuccessful before reading
     * the body, while network failures still throw from the suspend call.
     */
    suspend fun addFirstComment(req: AddFirstCommentRequestBody): Response<BaseResponse> =
        apiService.addFirstComment(req)

    suspend fun addSecondComment(req: AddSecondCommentRequestBody): Response<BaseResponse> =
        apiService.addSecondComment(req)

    suspend fun admire(req: AdmireRequest): Response<BaseResponse> =
        apiService.admire(req)

    suspend fun attentionOrCancelAuthor(req: AttentionOrCancelAuthorRequest): Response<BaseResponse> =
        apiService.attentionOrCancelAuthor(req)

    suspend fun changeEditOrSee(req: ChangeEditOrSeeRequest): Response<BaseResponse> =
        apiService.changeEditOrSee(req)

    /**
     * Paging and target fields live entirely in the request bodies, and this class adds nothing to
     * them.
     */
    suspend fun commentFirstPage(req: FirstCommentRequestBody): Response<BaseResponse> =
        apiService.commentFirstPage(req)

    suspend fun commentSecondPage(req: SecondCommentRequestBody): Response<BaseResponse> =
        apiService.commentSecondPage(req)

    suspend fun deleteScrawl(req: DeleteScrawlRequest): Response<BaseResponse> =
        apiService.deleteScrawl(req)

    /**
     * Nothing is sent until the caller runs execute or enqueue on the returned Call, and a
     * Retrofit Call can be run only once, so a retry needs clone or a new call.
     */
    fun downloadFile(fileUrl: String): Call<ResponseBody> =
        apiService.downloadFile(fileUrl)

    suspend fun downloadOrEditNum(req: DownloadOrEditNumRequest): Response<BaseResponse> =
        apiService.downloadOrEditNum(req)

    suspend fun dynamicShare(req: DynamicShareRequestBody): Response<BaseResponse> =
        apiService.dynamicShare(req)

    suspend fun editScrawl(req: EditScrawlRequest): Response<BaseResponse> =
        apiService.editScrawl(req)

    /**
     * The caller passes only the id string, and the request body is built here.
     */
    suspend fun getUserinfo(userId: String): Response<BaseResponse> =
        apiService.getUserinfo(UserIdRequestBody(userId))

    suspend fun giveLike(req: GiveLikeRequest): Response<BaseResponse> =
        apiService.giveLike(req)

    suspend fun guideQuery(req: GuideTypeRequest): Response<BaseResponse> =
        apiService.guideQuery(req)

    suspend fun removeFirstComment(req: IdRequest): Response<BaseResponse> =
        apiService.removeFirstComment(req)

    suspend fun removeSecondComment(req: IdRequest): Response<BaseResponse> =
        apiService.removeSecondComment(req)

    suspend fun scrawlBrowse(req: ScrawlBrowseRequest): Response<BaseResponse> =
        apiService.scrawlBrowse(req)

    suspend fun scrawlBuy(req: ScrawlBuyRequest): Response<BaseResponse> =
        apiService.scrawlBuy(req)

    suspend fun scrawlDetail(req: ScrawlDetailRequest): Response<BaseResponse> =
        apiService.scrawlDetail(req)

    /**
     * The three page queries differ only in request type and endpoint, and each is forwarded as
     * given.
     */
    suspend fun scrawlPage(req: PaggingScrawRequestBody): Response<BaseResponse> =
        apiService.scrawlPage(req)

    suspend fun scrawlPageMe(req: PaggingRequestBody): Response<BaseResponse> =
        apiService.scrawlPageMe(req)

    suspend fun scrawlPageOther(req: PaggingScrawlPageOtherRequest): Response<BaseResponse> =
        apiService.scrawlPageOther(req)

    /**
     * Like getUserinfo, wraps the id itself, unlike dynamicShare, which takes a prepared body.
     */
    suspend fun share(userId: String): Response<BaseResponse> =
        apiService.share(UserIdRequestBody(userId))
}
