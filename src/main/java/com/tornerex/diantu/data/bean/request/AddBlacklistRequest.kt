/*
 * Request body naming the user to blacklist and the logged-in user.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class AddBlacklistRequest(
    var blacklistUserId: String = "",
    var currentLoginUserId: String = ""
) : BaseEntity
