package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

/**
 * # 涂鸦尺寸
 *
 * @property high 高
 * @property wide 宽
 * @property isCheck 是否选中
 */
data class ScrawlSizeBean(
    var high: Int = 0,
    var wide: Int = 0,
    var isCheck: Boolean = false
) : BaseEntity
