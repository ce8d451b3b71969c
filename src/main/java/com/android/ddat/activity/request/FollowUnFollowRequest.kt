package com.android.ddat.activity.request

import com.google.gson.annotations.SerializedName

/**
 * Follow (type 1) or unfollow (type 2) a user, as the server's attentionOrCancelAuthor reads it
 * (sent by attentionOrCancelAuthorResult).
 */
data class FollowUnFollowRequest(
    val authorUserId: String,
    val currentLoginUserId: String,
    @SerializedName("attention") val type: Int,
)
