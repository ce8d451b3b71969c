/*
 * Holds an ad's id, adContent, imageUrl and title strings, each empty by default.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class AdResponse(
    var id: String = "",
    var adContent: String = "",
    var imageUrl: String = "",
    var title: String = ""
) : BaseEntity
