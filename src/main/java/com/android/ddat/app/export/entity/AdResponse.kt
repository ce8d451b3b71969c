/*
 * One ad of the server's ad list (adList): its picture and its content, a web address or a text.
 */
package com.android.ddat.app.export.entity

import com.tornerex.common.base.model.BaseEntity

data class AdResponse(
    var id: String = "",
    var adContent: String = "",
    var imageUrl: String = "",
    var title: String = ""
) : BaseEntity
