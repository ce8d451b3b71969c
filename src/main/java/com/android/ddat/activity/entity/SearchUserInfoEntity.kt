package com.android.ddat.activity.entity

import com.google.gson.annotations.SerializedName

/**
 * A user found by the events module's search (shown by SearchResultUserFragment
 * and SearchUserEntityViewBinder): attention 1 when the viewer follows the user.
 */
data class SearchUserInfoEntity(
    var userId: String = "",
    var nickname: String? = null,
    var avatar: String? = null,
    @SerializedName("isAttention") var attention: Int = 0,
)
