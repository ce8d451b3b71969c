package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Color
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.module_graffiti.widgets.pixelgraffiti.PixelPointData
import u2.DeviceDetailClickListener

class PixelGraffitiView @JvmOverloads constructor(
    context: Context? = null,
) : View(context, null), ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener {
    private var varyType: Int = 0
    private var gradientType: Int = 0
    /**
     * gradientDirection is read as 5 to 12 under gradientType 0 and as 1 to 4 under gradientType
     * 2.
     */
    private var gradientDirection: Int = 0
    /**
     * The start colour is what a point at offset 0 gets, and what every fallback branch paints.
     */
    private var gradientStartColor: Int = 0
    private var gradientEndColor: Int = 0

    /**
     * Keys are "x,y" cell coordinates and values are packed ARGB colours. A gradient write
     * replaces whatever colour the cell held before.
     */
    private var currentLayer: HashMap<String, Int> = mapOfColor(arrayWidthSize, arrayHeightSize)

    private var pointNeedsPaintList: MutableList<PixelPointData> = ArrayList()

    /**
     * Fills the points waiting to be painted with colours blended between the gradient start
     * and end colours, according to the gradient type and direction.
     */
    private fun updatePaintGradient(
        pointNeedsPaintListList: List<PixelPointData>,
        startX: Int,
        startY: Int
    ) {
        // Any varyType other than 0 leaves currentLayer untouched. minBy and maxBy throw
        // NoSuchElementException on an empty list, so at least one point must be passed.
        if (varyType == 0) {
            // Each channel is interpolated on its own. Blending the packed ints directly would
            // carry values from one channel into the next.
            val startColorAlpha = Color.alpha(gradientStartColor)
            val startColorRed = Color.red(gradientStartColor)
            val startColorGreen = Color.green(gradientStartColor)
            val startColorBlue = Color.blue(gradientStartColor)
            val endColorAlpha = Color.alpha(gradientEndColor)
            val endColorRed = Color.red(gradientEndColor)
            val endColorGreen = Color.green(gradientEndColor)
            val endColorBlue = Color.blue(gradientEndColor)
            // gradientType 0 spans the points' own bounding box and ignores startX and startY.
            // Type 1 radiates from (startX, startY), and type 2 measures from that start point
            // along directions 1 to 4. Any other value paints nothing.
            when (gradientType) {

                0 -> {
                    // bounding box of the points to paint
                    val leftPoint = pointNeedsPaintListList.minBy { it.x }
                    val topPoint = pointNeedsPaintListList.minBy { it.y }
                    val rightPoint = pointNeedsPaintListList.maxBy { it.x }
                    val bottomPoint = pointNeedsPaintListList.maxBy { it.y }
                    // height and width are extents in cells. For example, rows 3 to 7 give height
                    // 4, and both are 0 when all points share one row or one column.
                    val height = bottomPoint.y - topPoint.y
                    val width = rightPoint.x - leftPoint.x
                    // Directions 5 to 12 apply here, in mirrored pairs: 5 with 12, 6 with 11, 7
                    // with 10, and 8 with 9. Any other value leaves the points unpainted.
                    when (gradientDirection) {
                        5 -> {
                            // farPoint and nearPoint are the points with the largest and smallest
                            // DeviceDetailClickListener.distance, measured from the top and left
                            // edges of the box. On a tie, maxBy and minBy keep the first such
                            // point in list order.
                            val farPoint = pointNeedsPaintListList.maxBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            // l is a signed sum of the row and column differences between farPoint
                            // and nearPoint. For example, near (1,1) and far (4,3) give 2 + 3 = 5.
                            // The sum can be zero or negative, and every value below 1 takes the
                            // single-colour branch.
                            val l = farPoint.y - nearPoint.y + (farPoint.x - nearPoint.x)
                            if (l >= 1) {
                                val distance = l.toFloat()
                                // This is the per-cell change in each channel. For example, alpha
                                // going from 255 to 0 over a distance of 5 gives -51 per cell, so
                                // offset 2 yields 255 - 102 = 153.
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // farPoint gets offset 0 and so the start colour, and
                                    // nearPoint gets offset l and so the end colour. With the pair
                                    // above, point (2,2) gets 1 + 2 = 3, three fifths of the way
                                    // to the end colour.
                                    val offset = farPoint.y - it.y + (farPoint.x - it.x)
                                    // toInt truncates toward zero. For example, red going from 0
                                    // to 100 over a distance of 7 at offset 3 gives 42.857, which
                                    // becomes 42.
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    // Color.argb does not clamp its arguments, so each channel
                                    // must stay within 0..255. That holds while the offset lies
                                    // between 0 and distance. Parsing the decimal text back
                                    // returns the same Int.
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    // A point listed twice is simply written twice with the same
                                    // colour.
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                // A distance below 1 would mean dividing by zero or a negative
                                // number, so every point gets the plain start colour instead.
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // The bottom row gets the start colour and the top row the end colour.
                        // With rows 3 to 7, row 7 has offset 0 and row 5 has offset 2, halfway.
                        6 -> {
                            // height is 0 when every point lies in one row, and all points then
                            // take the start colour rather than dividing by zero.
                            if (height != 0) {
                                val distance = height.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = bottomPoint.y - it.y
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        7 -> {
                            // This is like direction 5, but rows are measured from the bottom edge
                            // of the box instead of the top.
                            val farPoint = pointNeedsPaintListList.maxBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val l = Math.abs(nearPoint.y - farPoint.y) +
                                    DeviceDetailClickListener.absDeltaX(nearPoint, farPoint.x)
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // nearPoint gets offset 0 and therefore the start colour, and
                                    // the colour moves toward the end colour as the offset grows.
                                    val offset = Math.abs(nearPoint.y - it.y) + (it.x - nearPoint.x)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // The rightmost column gets the start colour and the leftmost the end
                        // colour. A width of 0 (a single column) falls back to the start colour.
                        8 -> {
                            if (width != 0) {
                                val distance = width.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = rightPoint.x - it.x
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // The leftmost column gets the start colour and the rightmost the end
                        // colour. With x from 2 to 6, x 3 is a quarter of the way along.
                        9 -> {
                            if (width != 0) {
                                val distance = width.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = it.x - leftPoint.x
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // This uses the same farPoint, nearPoint and l as direction 7.
                        10 -> {
                            val farPoint = pointNeedsPaintListList.maxBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val l = Math.abs(nearPoint.y - farPoint.y) +
                                    DeviceDetailClickListener.absDeltaX(nearPoint, farPoint.x)
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // The offset is measured from farPoint here, where direction 7
                                    // measures from nearPoint, so the colours run the opposite way
                                    // across the same pair.
                                    val offset = Math.abs(it.y - farPoint.y) +
                                            DeviceDetailClickListener.absDeltaX(farPoint, it.x)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // The top row gets the start colour and the bottom row the end colour. A
                        // height of 0 falls back to the start colour.
                        11 -> {
                            if (height != 0) {
                                val distance = height.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = it.y - topPoint.y
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // This mirrors direction 5 over the same farPoint, nearPoint and l, but
                        // with nearPoint at the start colour and farPoint at the end colour.
                        12 -> {
                            val farPoint = pointNeedsPaintListList.maxBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val l = farPoint.y - nearPoint.y + (farPoint.x - nearPoint.x)
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // With near (1,1) and far (4,3), point (2,2) gets 1 + 1 = 2,
                                    // two fifths of the way to the end colour.
                                    val offset = it.y - nearPoint.y + (it.x - nearPoint.x)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                    }
                }

                // The colour follows each point's DeviceDetailClickListener.distance from (startX,
                // startY).
                1 -> {
                    // colour follows the distance from the start point
                    val pointNearby = pointNeedsPaintListList.maxBy {
                        DeviceDetailClickListener.distance(
                            Math.abs(it.y - startY),
                            2.0,
                            Math.pow(Math.abs(it.x - startX).toDouble(), 2.0)
                        )
                    }
                    // l is the distance of pointNearby, the point with the largest distance from
                    // the start. That point ends at the end colour, while a point at the start
                    // itself gets the start colour.
                    val l = DeviceDetailClickListener.distance(
                        Math.abs(pointNearby.y - startY),
                        2.0,
                        Math.pow(Math.abs(pointNearby.x - startX).toDouble(), 2.0)
                    )
                    // If l is below 1, for example when the only point is the start point, every
                    // point takes the start colour.
                    if (l >= 1.0) {
                        val distance = l.toFloat()
                        val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                        val startColorRedScale = (endColorRed - startColorRed) / distance
                        val startColorGreenScale = (endColorGreen - startColorGreen) / distance
                        val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                        pointNeedsPaintListList.forEach {
                            val radius = DeviceDetailClickListener.distance(
                                Math.abs(it.y - startY),
                                2.0,
                                Math.pow(Math.abs(it.x - startX).toDouble(), 2.0)
                            )
                            val a = (radius * startColorAlphaScale + startColorAlpha).toInt()
                            val r = (radius * startColorRedScale + startColorRed).toInt()
                            val g = (radius.toInt() * startColorGreenScale + startColorGreen).toInt()
                            val blue = (radius.toInt() * startColorBlueScale + startColorBlue).toInt()
                            val gradientColor = Color.argb(
                                Integer.parseInt(a.toString(), 10),
                                Integer.parseInt(r.toString(), 10),
                                Integer.parseInt(g.toString(), 10),
                                Integer.parseInt(blue.toString(), 10)
                            )
                            currentLayer["${it.x},${it.y}"] = gradientColor
                        }
                    } else {
                        pointNeedsPaintListList.forEach {
                            val gradientColor = Color.argb(
                                Integer.parseInt(startColorAlpha.toString(), 10),
                                Integer.parseInt(startColorRed.toString(), 10),
                                Integer.parseInt(startColorGreen.toString(), 10),
                                Integer.parseInt(startColorBlue.toString(), 10)
                            )
                            currentLayer["${it.x},${it.y}"] = gradientColor
                        }
                    }
                }

                2 -> {
                    val farXPoint = pointNeedsPaintListList.maxBy { Math.abs(it.x - startX) }
                    val farYPoint = pointNeedsPaintListList.maxBy { Math.abs(it.y - startY) }
                    val leftPoint = pointNeedsPaintListList.minBy { it.x }
                    val topPoint = pointNeedsPaintListList.minBy { it.y }
                    val rightPoint = pointNeedsPaintListList.maxBy { it.x }
                    val bottomPoint = pointNeedsPaintListList.maxBy { it.y }
                    // deltaX and deltaY are the largest column and row distances from the start
                    // point. For example, startX 5 with points at x 2 to 9 gives deltaX 4, from x
                    // 9.
                    val deltaX = Math.abs(farXPoint.x - startX)
                    val deltaY = Math.abs(farYPoint.y - startY)
                    // Directions 1 and 2 use farPoint and nearPoint, while 3 and 4 use only the
                    // start point. Any other value paints nothing.
                    when (gradientDirection) {
                        1 -> {
                            // Direction 1 picks farPoint and nearPoint against the bottom and left
                            // edges of the box, as direction 7 does.
                            val farPoint = pointNeedsPaintListList.maxBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            // l is the larger of two row-plus-column distances from the start
                            // point: farPoint's, and the matching sum for nearPoint. The colour
                            // scale is therefore taken from whichever of the two lies further from
                            // the start.
                            val farLength = Math.abs(startY - farPoint.y) + Math.abs(farPoint.x - startX)
                            val l = Math.max(
                                farLength,
                                Math.abs(nearPoint.y - startY) +
                                        DeviceDetailClickListener.absDeltaX(nearPoint, startX)
                            )
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // Worked example: with start (10,10), nearPoint (2,2) and
                                    // farPoint (8,8), point (5,4) gives |5 - 2 - 10 - (4 - 8 -
                                    // 10)| = |-7 + 14| = 7, scaled against l.
                                    val offset = Math.abs(
                                        it.x - nearPoint.x - startX - (it.y - farPoint.y - startY)
                                    )
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        2 -> {
                            // Direction 2 picks farPoint and nearPoint against the top and left
                            // edges of the box, as direction 5 does.
                            val farPoint = pointNeedsPaintListList.maxBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                DeviceDetailClickListener.distance(
                                    DeviceDetailClickListener.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(DeviceDetailClickListener.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            // Same choice of l as direction 1: the larger of farPoint's and
                            // nearPoint's row-plus-column distance from the start point.
                            val farLength = Math.abs(farPoint.y - startY) + Math.abs(farPoint.x - startX)
                            val l = Math.max(
                                farLength,
                                Math.abs(nearPoint.y - startY) + Math.abs(nearPoint.x - startX)
                            )
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offsetX = startX - it.x - nearPoint.x
                                    // The offset form depends on the sign of startY - it.y -
                                    // nearPoint.y + offsetX. With start (10,10) and nearPoint
                                    // (2,2), point (3,3) gives 10 - 3 - 2 + 5 = 10, so the offset
                                    // is 10. Point (12,12) gives -8, so the first form applies and
                                    // the offset is 12 - 2 - 10 + 12 - 2 - 10 = 0.
                                    val offset = if (startY - it.y - nearPoint.y + offsetX < 0) {
                                        it.y - nearPoint.y - startY + (it.x - nearPoint.x - startX)
                                    } else {
                                        startY - it.y - nearPoint.y + (startX - it.x - nearPoint.x)
                                    }
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val b = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(b.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // Colour follows the column distance from startX in either direction. With
                        // deltaX 4, x 3 and x 7 both get offset 2, halfway, and the start column
                        // keeps the start colour.
                        3 -> {
                            // deltaX is 0 only when every point lies on the start column, and all
                            // points then get the start colour.
                            if (deltaX >= 1) {
                                val distance = deltaX.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = Math.abs(it.x - startX)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // This matches direction 3 but uses the row distance from startY, scaled
                        // by deltaY. deltaY is 0 only when every point lies on the start row.
                        4 -> {
                            if (deltaY >= 1) {
                                val distance = deltaY.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = Math.abs(it.y - startY)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                    }
                }

            }
        }
    }

}
