package androidx.camera.camera2.internal

/** Layout helper the preview grid centres itself with (an app class kept under this package name). */
object GridCentering {
    /** The margin left on each side when [cells] cells of [scale] px are centred in [total] px. */
    @JvmStatic
    fun margin(cells: Int, scale: Float, total: Float, sides: Float): Float = (total - cells * scale) / sides
}
