/*
 * Holds a group entry: a nullable groupName that defaults to empty, the integers groupType,
 * groupValue and isMine, an id and an isCheck flag. It is Parcelable.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupListResponse(
    var groupName: String? = "",
    var groupType: Int = 0,
    var groupValue: Int = 0,
    var isMine: Int = 0,
    var id: String = "",
    var isCheck: Boolean = false
) : Parcelable, BaseEntity
