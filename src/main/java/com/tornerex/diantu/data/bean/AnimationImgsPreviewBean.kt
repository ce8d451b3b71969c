/*
 * BaseEntity for an animation preview: an x, y, w, h rectangle, indexes sIdx and eIdx, a URL, its
 * preview items, and isCheck, which defaults to true.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class AnimationImgsPreviewBean(
    var x: Int = 0,
    var y: Int = 0,
    var h: Int = 0,
    var w: Int = 0,
    var ID: String = "",
    var sIdx: Int = 0,
    var eIdx: Int = 0,
    var ds: Int = 0,
    var fp: Int = 0,
    var url: String = "",
    var animationImgsPreviewItems: List<AnimationImgsPreviewItem> = emptyList(),
    var isCheck: Boolean = true,
) : BaseEntity
