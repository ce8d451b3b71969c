/*
 * Holds one message-center entry as nineteen constructor properties. All are strings except the
 * integer commonLevel, and each defaults to empty or 0. The entry carries both object ids
 * (objectId, produceObjectId) and comment ids (firstCommentId, secondCommentId). @Parcelize builds
 * its Parcelable code from all nineteen properties.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageCenterResponse(
    var id: String = "",
    var type: String = "",
    var avatar: String = "",
    var nickname: String = "",
    var content: String = "",
    var compressPics: String = "",
    var commonLevel: Int = 0,
    var userName: String = "",
    var userContent: String = "",
    var messageAlert: String = "",
    var createTime: String = "",
    var replyNickname: String = "",
    var replyContent: String = "",
    var firstCommentId: String = "",
    var secondCommentId: String = "",
    var objectId: String = "",
    var userId: String = "",
    var blockStatus: String = "",
    var produceObjectId: String = ""
) : Parcelable, BaseEntity
