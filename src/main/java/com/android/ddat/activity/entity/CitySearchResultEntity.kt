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
            val name1 = name.substring(0, index)
            list.add(HighLightText(name1, false))
            list.add(HighLightText(name.substring(index, index + keyword.length), true))
            val name3 = name.substring(index + keyword.length, name.length)
            list.add(HighLightText(name3, false))
        } else if (index == 0) {
            val name1 = name.substring(0, keyword.length)
            list.add(HighLightText(name1, true))
            val name2 = name.substring(keyword.length)
            list.add(HighLightText(name2, false))
        } else { // 不包含
            list.add(HighLightText(name, false))
        }
        return list
    }
}
