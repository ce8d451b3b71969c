/*
 * Request body publishing a scrawl. It carries content, title, topic and size (high, wide),
 * integer group and visibility/edit flags, and publish area settings. It also holds charge
 * settings, style and design ids, and picture, compressed picture and coordinate strings; every
 * field defaults to empty or zero.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddScrawlRequest(
    var content: String = "",
    var userId: String = "",
    var groupValue: Int = 0,
    var isEveryoneEdit: Int = 0,
    var isEveryoneSee: Int = 0,
    var high: Int = 0,
    var wide: Int = 0,
    var scrawlTitle: String = "",
    var topic: String = "",
    var publishArea: String = "",
    var showPublishArea: Int = 0,
    var chargeType: String = "",
    var chargeIntegral: Int = 0,
    var styleType: String = "",
    var designId: String = "",
    var compressPics: String = "",
    var pics: String = "",
    var coordinateUrl: String = ""
) : BaseEntity
