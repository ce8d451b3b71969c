package com.android.ddat.activity.callback

/**
 * A follow (attention 1) or unfollow (2) that the server accepted, for the user userId (used
 * by attentionOrCancelAuthorResult and SearchResultUserFragment).
 */
data class FollowUnFollowCallback(val attention: Int, val userId: String)
