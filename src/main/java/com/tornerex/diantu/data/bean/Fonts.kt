/*
 * Wraps a mutable list of Font entries, empty by default.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class Fonts(
    var list: List<Font> = listOf()
) : BaseEntity
