package com.tornerex.diantu.data.bean.request

import android.os.Parcelable

import com.tornerex.common.base.model.BaseEntity

import kotlinx.parcelize.Parcelize

/**
 * Parcelable so it can pass in a Bundle; pageNum and pageSize are var so one instance can page on.
 */
@Parcelize
data class PaggingScrawRequestBody(
    val currentLoginUserId: String? = null,
    val groupType: Int = 0,
    val groupValue: Int = 0,
    val isGiveLike: Int = 0,
    var pageNum: Int = 0,
    var pageSize: Int = 0,
    val pixel: String = "",
    val searchKeyword: String = "",
    val topic: String = "",
    val maxHigh: String? = null,
    val maxWith: String? = null
) : Parcelable, BaseEntity {
    /**
     * The form the found, topic and experience pages page with: the user, the group type (child,
     * 2 = works), the group, page and rows per page, the chosen pixel sizes, the search text and
     * the topic.
     */
    constructor(
        userId: String?,
        child: Int = 0,
        groupValue: Int = 0,
        page: Int,
        row: Int,
        scrawlSize: String = "",
        scrawlSearch: String = "",
        searchKey: String = ""
    ) : this(
        currentLoginUserId = userId,
        groupType = child,
        groupValue = groupValue,
        pageNum = page,
        pageSize = row,
        pixel = scrawlSize,
        searchKeyword = scrawlSearch,
        topic = searchKey
    )
}
