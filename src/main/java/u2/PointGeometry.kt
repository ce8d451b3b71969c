/*
 * Gives a point's absolute offset from a coordinate on either axis, and a distance as the root of
 * one offset's power plus a given rest.
 */
package u2

import com.tornerex.module_graffiti.widgets.pixelgraffiti.PixelPointData
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

/** Geometry helpers the canvas's gradient fill measures point distances with. */
object PointGeometry {
    @JvmStatic
    fun absDeltaX(point: PixelPointData, x: Int): Int = abs(point.x - x)

    @JvmStatic
    fun absDeltaY(point: PixelPointData, y: Int): Int = abs(point.y - y)

    /**
     * For delta 3, exponent 2.0, rest 16.0: sqrt(9 + 16) = 5.0.
     */
    @JvmStatic
    fun distance(delta: Int, exponent: Double, rest: Double): Double = sqrt(delta.toDouble().pow(exponent) + rest)
}
