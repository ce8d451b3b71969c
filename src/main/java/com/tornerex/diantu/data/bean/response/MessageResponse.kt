/*
 * Holds one message: markId, an integer produceType, produceObjectId, title, summarize, url and
 * createTime, each defaulting to empty or 0. It is Parcelable through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class MessageResponse(
    var markId: String = "",
    var produceType: Int = 0,
    var produceObjectId: String = "",
    var title: String = "",
    var summarize: String = "",
    var url: String = "",
    var createTime: String = ""
) : Parcelable, BaseEntity
