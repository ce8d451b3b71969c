/*
 * Orders GraffitiEntity values by ascending id through compareValues.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.diantu.data.bean.database.GraffitiEntity

/**
 * 自定义比较器，根据 id 排序
 */
class GraffitiIdComparator : Comparator<GraffitiEntity> {
    override fun compare(o1: GraffitiEntity, o2: GraffitiEntity): Int {
        return compareValues(o1.id, o2.id)
    }
}
