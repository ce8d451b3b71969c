/*
 * Pairs a city with an optional search keyword and splits the city name into plain and highlighted
 * segments around the first case-insensitive keyword match.
 */
package com.android.ddat.activity.entity

import com.android.ddat.activityexport.entity.CityEntity

data class CitySearchResultEntity(
    val searchKeyword: String? = null,
    val city: CityEntity,
) {
    /**
     * 返回高亮的文本
     */
    fun getHighLightText(): List<HighLightText> {
        val keyword = searchKeyword?.uppercase()
        val name = city.name ?: ""
        // A null or empty keyword returns the whole name as one plain segment.
        if (keyword.isNullOrEmpty()) {
            return listOf(HighLightText(name, false))
        }

        val uppercaseName = name.uppercase()
        val list = mutableListOf<HighLightText>()
        // Uppercasing both sides makes matching case-insensitive; only the first occurrence is
        // split out.
        val index = uppercaseName.indexOf(keyword)
        if (index > 0) {
            val before = name.substring(0, index)
            list.add(HighLightText(before, false))
            list.add(HighLightText(name.substring(index, index + keyword.length), true))
            val after = name.substring(index + keyword.length, name.length)
            list.add(HighLightText(after, false))
        } else if (index == 0) {
            val matched = name.substring(0, keyword.length)
            list.add(HighLightText(matched, true))
            val after = name.substring(keyword.length)
            list.add(HighLightText(after, false))
        } else { // 不包含
            list.add(HighLightText(name, false))
        }
        return list
    }
}
