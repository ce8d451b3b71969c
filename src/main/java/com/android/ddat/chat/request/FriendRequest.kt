/*
 * Friend request payload in which only message may be omitted, defaulting to null.
 */
package com.android.ddat.chat.request

data class FriendRequest(
    val message: String? = null,
    val type: String,
    val userId: String
)
