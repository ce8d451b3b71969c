/*
 * Holds one notice with id, clubId, notice text and updateTime strings; it is Parcelable through
 * @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoticeResponse(
    var id: String = "",
    var clubId: String = "",
    var notice: String = "",
    var updateTime: String = ""
) : Parcelable, BaseEntity
