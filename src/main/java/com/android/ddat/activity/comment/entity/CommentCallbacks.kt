package com.android.ddat.activity.comment.entity

/** A page of replies of one top-level comment; page 1 replaces the replies loaded before. */
data class SecondCommentListCallback(
    val firstLevelCommentId: String,
    val pageNo: Int,
    val isEnd: Boolean,
    val secondLevelCommentList: List<SecondLevelCommentEntity>
)

/** A top-level comment (and its replies) was deleted. */
data class FirstLevelCommentDeleteCallback(val firstLevelCommentId: String)

/** A reply was deleted. */
data class SecondLevelCommentDeleteCallback(val firstLevelCommentId: String, val secondLevelCommentId: String)

/** A reply was posted under the top-level comment. */
data class CommentReplyCallback(val firstLevelCommentId: String, val secondLevelCommentEntity: SecondLevelCommentEntity)
