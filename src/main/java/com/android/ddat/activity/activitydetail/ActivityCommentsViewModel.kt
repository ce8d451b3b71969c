/*
 * Plugs the event comment calls of ActivityRepository into CommentThreadViewModel. The base class
 * drives paging, posting and removal. Each override here only forwards its arguments to the
 * matching repository call, with the event id as objectId. Nothing is converted on the way, so the
 * base class receives the raw Retrofit responses.
 */
package com.android.ddat.activity.activitydetail

import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.comment.CommentThreadViewModel
import com.tornerex.common.base.model.BaseResponse
import retrofit2.Response

/**
 * The comment thread of one event (for ActivityCommentsFragment): the
 * comment calls of ActivityRepository, with the event's id as the commented object.
 */
class ActivityCommentsViewModel : CommentThreadViewModel() {

    private val mRepo by lazy { ActivityRepository() }

    /**
     * Gives the fragment a named entry that hands the event id to the base class's
     * refreshFirstLevel.
     */
    fun refreshActivityFirstLevelComment(activityId: String) = refreshFirstLevel(activityId)

    override suspend fun firstLevelPage(objectId: String, pageNo: Int, pageSize: Int): Response<BaseResponse> =
        mRepo.getActivityFirstLevelComment(objectId, pageNo, pageSize)

    override suspend fun secondLevelPage(firstLevelCommentId: String, pageNo: Int, pageSize: Int): Response<BaseResponse> =
        mRepo.getActivitySecondLevelComment(firstLevelCommentId, pageNo, pageSize)

    override suspend fun addFirstLevel(objectId: String, content: String): Response<BaseResponse> =
        mRepo.addActivityComment(objectId, content)

    /**
     * Content comes first here as in the repository, and both comment ids pass through in the same
     * order.
     */
    override suspend fun addSecondLevel(content: String, firstLevelCommentId: String, secondLevelCommentId: String): Response<BaseResponse> =
        mRepo.replyActivityComment(content, firstLevelCommentId, secondLevelCommentId)

    override suspend fun removeFirstLevel(firstLevelCommentId: String): Response<BaseResponse> =
        mRepo.deleteActivityFirstLevelComment(firstLevelCommentId)

    override suspend fun removeSecondLevel(secondLevelCommentId: String): Response<BaseResponse> =
        mRepo.deleteActivitySecondLevelComment(secondLevelCommentId)
}
