/*
 * Holds the version, versionNo, fileLink and funcDesc strings with an integer isForce that
 * defaults to 0. It is Parcelable through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class SoftNewestResponse(
    var version: String = "",
    var versionNo: String = "",
    var fileLink: String = "",
    var funcDesc: String = "",
    var isForce: Int = 0
) : Parcelable, BaseEntity
