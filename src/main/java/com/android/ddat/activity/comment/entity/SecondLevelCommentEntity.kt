package com.android.ddat.activity.comment.entity

/**
 * A reply under a top-level comment (shown like FirstLevelCommentEntity);
 * replyNickname names the one it answers.
 */
data class SecondLevelCommentEntity(
    var id: String? = null,
    var firstCommentId: String? = null,
    var userId: String? = null,
    var avatar: String? = null,
    var nickname: String? = null,
    var replyNickname: String? = null,
    var content: String? = null,
    var createTime: String? = null
)
