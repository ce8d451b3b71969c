package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class FirstCommentResponse(
    var id: String = "",
    var userId: String = "",
    var avatar: String = "",
    var nickname: String = "",
    var content: String = "",
    var commentNum: Int = 0,
    var createTime: String = "",
    var commentArea: String = "",
    var secondComments: List<SecondCommentResponse> = listOf()
) : Parcelable, BaseEntity {
    /** The same value as nickname. */
    val nick_name: String get() = nickname
    /** Id of the last second-level comment shown under this one. */
    val last_comment_id: String get() = secondComments.lastOrNull()?.id ?: ""
}
