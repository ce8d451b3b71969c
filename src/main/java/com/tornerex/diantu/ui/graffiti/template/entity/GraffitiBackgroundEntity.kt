package com.tornerex.diantu.ui.graffiti.template.entity

/** One background tile of the template material list: the picture URL shown and whether it is chosen. */
data class GraffitiBackgroundEntity(
    var showBackdrop: String? = null,
    var isCheck: Boolean? = false
)
