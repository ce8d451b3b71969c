/*
 * Request body with a new club's name, icon and introduction text.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddClubRequestBody(
    var clubName: String = "",
    var icon: String = "",
    var introduce: String = ""
) : BaseEntity
