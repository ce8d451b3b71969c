/*
 * Holds one blacklist row as five strings: its id, blacklistUserId, blacklistNickname,
 * blacklistUserAvatar and createTime. It is Parcelable through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class BlacklistResponse(
    var id: String = "",
    var blacklistUserId: String = "",
    var blacklistNickname: String = "",
    var blacklistUserAvatar: String = "",
    var createTime: String = ""
) : Parcelable, BaseEntity
