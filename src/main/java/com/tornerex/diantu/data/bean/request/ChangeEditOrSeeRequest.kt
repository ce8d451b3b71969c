/*
 * Request body setting the integer isEveryoneEdit and isEveryoneSee flags of the item with this id
 * for the logged-in user.
 */
package com.tornerex.diantu.data.bean.request

import com.tornerex.common.base.model.BaseEntity

data class ChangeEditOrSeeRequest(
    var id: String = "",
    var currentLoginUserId: String = "",
    var isEveryoneEdit: Int = 0,
    var isEveryoneSee: Int = 0
) : BaseEntity
