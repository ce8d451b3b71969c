/*
 * Holds a template layer map and an origin layer map, with a current position index.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class GraffitiTemplatePreviewItem(
    var templateLayer: HashMap<String, Int>,
    var originTemplateLayer: HashMap<String, Int>,
    var currentPosition: Int
) : BaseEntity {
}
