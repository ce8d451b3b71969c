package com.tornerex.diantu.ui.personal.gallery

/**
 * The outcome of a like on a scrawl in a list, as the list view models publish it (written from
 * its callers): the scrawl's id, its like state (1 liked, 2 not) and its like count to show.
 */
data class LikeScrawlCallback(val scrawlId: String, val isLike: Int, val likeNum: Int)
