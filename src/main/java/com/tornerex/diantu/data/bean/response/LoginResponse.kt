/*
 * Holds a login result: a token, an isNewUser flag and a userInfo that is assigned after
 * construction.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity
import com.tornerex.diantu.data.bean.UserInfo

data class LoginResponse(
    var token: String = "",
    var isNewUser: Boolean = false
) : BaseEntity {
    /**
     * This property is declared in the class body, so equals, hashCode, toString, copy and the
     * component functions leave it out. Reading it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userInfo: UserInfo
}
