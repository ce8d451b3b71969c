/*
 * Holds a club member row: id, userId and clubId, the profile strings, userType, the integers
 * isAttention and level, and an isCheck flag. isCheck is a constructor property, so it takes part
 * in equals and hashCode. It is Parcelable through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClubUserResponse(
    var id: String = "",
    var userId: String = "",
    var clubId: String = "",
    var avatar: String = "",
    var nickname: String = "",
    var briefIntroduction: String = "",
    var isAttention: Int = 0,
    var userType: String = "",
    var level: Int = 0,
    var isCheck: Boolean = false
) : Parcelable, BaseEntity
