/*
 * Tags recording where a dynamic was opened from; the values mix lowercase words and uppercase
 * tags, so compare them exactly.
 */
package com.android.ddat.constants

/**
 * 动态来源标识
 */
interface DynamicFromSource {

    companion object {
        //个人信息
        const val FROM_USER = "user"

        //个人动态
        const val FROM_MINE = "FROM_MINE"

        //搜索
        const val FROM_SEARCH = "search"

        //公会
        const val FROM_CLUB = "club"

        //活动
        const val FROM_ACTIVITY = "activity"

        //动态详情
        const val FROM_DYNAMIC_DETAIL = "DETAIL"
    }
}
