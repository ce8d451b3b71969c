/*
 * Parcelable request body for editing an existing scrawl, identified by scrawlId. It carries the
 * same content, size, visibility, area, charge and picture fields as AddScrawlRequest, but no
 * style or design ids. Parcelize writes its parcel code, so it can be placed in an Intent or
 * Bundle.
 */
package com.tornerex.diantu.data.bean.request

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class EditScrawlRequest(
    var compressPics: String = "",
    var content: String = "",
    var coordinateUrl: String = "",
    var userId: String = "",
    var groupValue: Int = 0,
    var isEveryoneEdit: Int = 0,
    var isEveryoneSee: Int = 0,
    var pics: String = "",
    var high: Int = 0,
    var wide: Int = 0,
    var scrawlTitle: String = "",
    var topic: String = "",
    var publishArea: String = "",
    var showPublishArea: Int = 0,
    var chargeType: String = "",
    var chargeIntegral: Int = 0,
    var scrawlId: String = ""
) : Parcelable, BaseEntity
