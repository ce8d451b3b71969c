package com.android.ddat.activity.dynamic

/**
 * The partial-rebind payload of a like change (used by the scrawl rows and
 * their screens): the new like state (1 liked, 2 not) and count, so a
 * row redraws only its like counter and plays the like or unlike animation.
 */
data class LikePayload(val isGiveLike: Int, val likeNum: Int)
