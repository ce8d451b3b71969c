package com.tornerex.diantu.ui.graffiti.template.entity

/** One text animation tile of the template material list: its demo picture (drawable id) and whether it is chosen. */
data class TextAnimEntity(
    var demoRes: Int,
    var isCheck: Boolean = false
)
