/*
 * Holds one device entry: id, deviceName, deviceNumber and connectionType strings, with the
 * integers high and wide defaulting to 0. It is Parcelable through @Parcelize.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class Record(
    var id: String = "",
    var deviceName: String = "",
    var deviceNumber: String = "",
    var connectionType: String = "",
    var high: Int = 0,
    var wide: Int = 0
) : Parcelable, BaseEntity
