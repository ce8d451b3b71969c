/*
 * Adapts the generic two-level comment thread to scrawls. CommentThreadViewModel drives paging,
 * posting and removal and calls the overrides here. Each override builds the matching request body
 * and forwards it to one ScrawlDetailRepository call, returning the raw Retrofit response for the
 * base class to read. The object id passed in is the scrawl id, and the requests that carry a type
 * tag it "scrawl".
 */
package com.tornerex.diantu.ui.founds.scrawl.detail.comments

import com.android.ddat.activity.comment.CommentThreadViewModel
import com.tornerex.common.base.model.BaseResponse
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailRepository
import retrofit2.Response

/**
 * The comment thread of one scrawl (its caller is ScrawlCommentsDialogFragment): the
 * scrawl detail's comment calls of ScrawlDetailRepository, with the scrawl's id as the object.
 */
class ScrawlCommentsViewModel : CommentThreadViewModel() {

    /**
     * Built on first use and shared by all six overrides.
     */
    private val mRepo by lazy { ScrawlDetailRepository() }

    /**
     * Entry point for the screen: reloads the first page of top-level comments for scrawlId
     * through the base class.
     */
    fun refreshScrawlFirstLevelComment(scrawlId: String) = refreshFirstLevel(scrawlId)

    /**
     * Sends the page number as firstPageNum, along with the scrawl id and the type "scrawl".
     */
    override suspend fun firstLevelPage(objectId: String, pageNo: Int, pageSize: Int): Response<BaseResponse> =
        mRepo.commentFirstPage(FirstCommentRequestBody(scrawlId = objectId, firstPageNum = pageNo, type = "scrawl"))

    /**
     * The same page number fills both pageNo and pageNum; for example, page 2 sends pageNo 2 and
     * pageNum 2, with the caller's pageSize.
     */
    override suspend fun secondLevelPage(firstLevelCommentId: String, pageNo: Int, pageSize: Int): Response<BaseResponse> =
        mRepo.commentSecondPage(SecondCommentRequestBody(firstCommentId = firstLevelCommentId, pageNo = pageNo, pageNum = pageNo, pageSize = pageSize))

    override suspend fun addFirstLevel(objectId: String, content: String): Response<BaseResponse> =
        mRepo.addFirstComment(AddFirstCommentRequestBody(content, objectId, "scrawl"))

    /**
     * The reply names the first-level comment and then the second-level one it answers, after the
     * content.
     */
    override suspend fun addSecondLevel(content: String, firstLevelCommentId: String, secondLevelCommentId: String): Response<BaseResponse> =
        mRepo.addSecondComment(AddSecondCommentRequestBody(content, firstLevelCommentId, secondLevelCommentId))

    override suspend fun removeFirstLevel(firstLevelCommentId: String): Response<BaseResponse> =
        mRepo.removeFirstComment(IdRequest(firstLevelCommentId))

    override suspend fun removeSecondLevel(secondLevelCommentId: String): Response<BaseResponse> =
        mRepo.removeSecondComment(IdRequest(secondLevelCommentId))
}
