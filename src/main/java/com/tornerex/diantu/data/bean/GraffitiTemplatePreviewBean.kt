/*
 * Holds one template preview as a mutable BaseEntity made of integer and string fields, hidden and
 * check flags, and a list of GraffitiTemplatePreviewItem.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

/**
 * Only eIdx has no default, so every construction must pass it.
 */
data class GraffitiTemplatePreviewBean(
    var x: Int = 0,
    var y: Int = 0,
    var w: Int = 0,
    var h: Int = 0,
    var nW: Int = 0,
    var nH: Int = 0,
    var sIdx: Int = 0,
    var eIdx: Int,
    var tId: String = "",
    var tN: String = "",
    var tURL: String = "",
    var text: String = "",
    var isHidden: Boolean = false,
    var graffitiTemplatePreviewItems: List<GraffitiTemplatePreviewItem> = emptyList(),
    var isCheck: Boolean = false
) : BaseEntity {
    /** The same values under the lower-case names some callers read. */
    val nw: Int get() = nW
    /**
     * These getters read the backing var on each call, so later assignments show through them.
     */
    val nh: Int get() = nH
    val tn: String get() = tN
    val turl: String get() = tURL
}
