/*
 * Holds one second-level comment with firstCommentId, replyNickname, userId, avatar, nickname,
 * content, createTime and commentArea strings. FirstCommentResponse embeds a list of these in its
 * secondComments property.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class SecondCommentResponse(
    var id: String = "",
    var firstCommentId: String = "",
    var replyNickname: String = "",
    var userId: String = "",
    var avatar: String = "",
    var nickname: String = "",
    var content: String = "",
    var createTime: String = "",
    var commentArea: String = ""
) : Parcelable, BaseEntity
