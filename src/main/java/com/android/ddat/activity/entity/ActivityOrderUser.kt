/*
 * Order user display data; isOwner holds only when userType equals "initiator".
 */
package com.android.ddat.activity.entity

data class ActivityOrderUser(
    val avatar: String? = null,
    val nickname: String? = null,
    var userType: String? = null
) {
    val isOwner: Boolean
        get() = userType == "initiator"

}
