/*
 * Holds one like record: the user's id, avatar and nickname, verbalTrick, giveLikeObjectId and
 * giveLikeObjectContent, the integers type and isAttention, and createTime. It is Parcelable
 * through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class LikesResponse(
    var id: String = "",
    var userId: String = "",
    var avatar: String = "",
    var nickname: String = "",
    var verbalTrick: String = "",
    var giveLikeObjectId: String = "",
    var giveLikeObjectContent: String = "",
    var type: Int = 0,
    var isAttention: Int = 0,
    var createTime: String = ""
) : Parcelable, BaseEntity
