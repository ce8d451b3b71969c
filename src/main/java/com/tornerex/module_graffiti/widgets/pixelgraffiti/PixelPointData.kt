package com.tornerex.module_graffiti.widgets.pixelgraffiti

/** One grid cell of the canvas: column x, row y and its ARGB colour. */
data class PixelPointData(val x: Int, val y: Int, val color: Int)
