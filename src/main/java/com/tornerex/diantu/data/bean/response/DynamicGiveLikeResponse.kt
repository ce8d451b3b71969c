/*
 * Holds one like entry: its id, giveLikeUserId, avatar, nickname, briefIntroduction, an integer
 * isAttention and createTime. Every field defaults to empty or 0, and the class is Parcelable
 * through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class DynamicGiveLikeResponse(
    var id: String = "",
    var giveLikeUserId: String = "",
    var avatar: String = "",
    var nickname: String = "",
    var briefIntroduction: String = "",
    var isAttention: Int = 0,
    var createTime: String = ""
) : Parcelable, BaseEntity
