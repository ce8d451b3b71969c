package com.tornerex.diantu.ui.founds.scrawl.detail.callback

/** The outcome of a like (isLike) or unlike of the scrawl [scrawlId], as the detail screen applies it. */
data class LikeOrCancelLikeCallback(val scrawlId: String, val isLike: Boolean)
