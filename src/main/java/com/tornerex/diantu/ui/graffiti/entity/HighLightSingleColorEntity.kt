package com.tornerex.diantu.ui.graffiti.entity

/**
 * One swatch of HighLightChooseColorViewBinder: color is a string Color.parseColor reads
 * (#RRGGBB or #AARRGGBB).
 */
data class HighLightSingleColorEntity(val color: String)
