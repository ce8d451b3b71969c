/*
 * Pairs a size string with a checked flag that defaults to false.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class GraffitiLayerSizeEntity(var size:String,var isChecked:Boolean = false): BaseEntity
