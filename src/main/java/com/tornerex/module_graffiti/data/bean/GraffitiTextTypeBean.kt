package com.tornerex.module_graffiti.data.bean

/** One font choice of GraffitiTextTypeDialog: its name and whether it is the selected one. */
data class GraffitiTextTypeBean(
    var name: String,
    var isCheck: Boolean = false
)
