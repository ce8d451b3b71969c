package com.android.ddat.activity.comment.entity

/**
 * A top-level comment of a scrawl or an event as the comment lists show it
 * (ActivityCommentsFragment and ScrawlCommentsDialogFragment).
 * The fields are read from the server's comment record; commentNum is how many replies it has,
 * secondComments the replies loaded so far. secondEnd says no more replies are to be loaded and
 * secondPageNo which page of replies was loaded last (0: only those that came with the comment).
 */
data class FirstLevelCommentEntity(
    var id: String? = null,
    var userId: String? = null,
    var avatar: String? = null,
    var nickname: String? = null,
    var content: String? = null,
    var createTime: String? = null,
    var commentNum: Int = 0,
    var secondComments: ArrayList<SecondLevelCommentEntity>? = arrayListOf(),
    var secondEnd: Boolean = true,
    var secondPageNo: Int = 0
)
