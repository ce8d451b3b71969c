package com.tornerex.diantu.widgets.pixelgraffiti

import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.module_graffiti.widgets.pixelgraffiti.PixelPointData
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

class PixelGraffitiView : View, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {
    private var PAN_MODE: Int
    private var currentOffsetX = 0f
    private var currentOffsetY = 0f
    private var drawMode = 0
    private var eraserColor = 0
    private var gradientColor = 0
    private var measureHeight = 0
    private var measureWidth = 0
    private var paintType = 0
    private var pixelGridHeight = 0f
    private var pixelGridWidth = 0f
    private var translateX = 0f
    private var translateY = 0f
    private var varyType = 0
    lateinit var viewUpdateListener: OnViewUpdateListener
    /**
     * Grid dimensions in cells. Every index check below uses these, not the view size.
     */
    private var arrayWidthSize = Constant.DEFAULT_ARRAY_WIDTH_SIZE
    private var arrayHeightSize = Constant.DEFAULT_ARRAY_HEIGHT_SIZE
    /**
     * Cells are keyed by the string "x,y", so both indices must be written without padding, and
     * updatePaint uses the same key format.
     */
    private var currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)
    private var figureColorArray = array2dOfInt(arrayWidthSize, arrayHeightSize)
    private var pointNeedsPaintList: MutableList<PixelPointData> = ArrayList()
    /**
     * Starts just above 1, so updateFigure takes its zoomed branch until the scale is exactly 1f.
     */
    private var currentScale = 1.01f
    private var bigScale = 2f
    private val ERASER_MODE: Int
    private val MIRROR_MODE: Int
    private var panSize = 0
    private var eraserSize = 0
    private var figureType = 0
    private var currentColor = 0
    /**
     * Stamps a square brush of panSize or eraserSize cells per side. Sizes 1 and 3 are centred on
     * the touched cell, 2 covers x..x+1, y..y+1, and 4 covers x-1..x+2, y-1..y+2. Any other size
     * paints nothing.
     */
    private fun updateArrayScrollSingle(xIndex: Int, yIndex: Int) {
        if (drawMode == PAN_MODE) {
            if (panSize == 1) {
                // 1
                updateColor(xIndex, yIndex, currentColor)
            } else if (panSize == 2) {
                // 4
                updateColor(xIndex, yIndex, currentColor)
                updateColor(xIndex + 1, yIndex + 1, currentColor)
                updateColor(xIndex + 1, yIndex, currentColor)
                updateColor(xIndex, yIndex + 1, currentColor)
            } else if (panSize == 3) {
                // 9
                updateColor(xIndex, yIndex, currentColor)
                updateColor(xIndex + 1, yIndex + 1, currentColor)
                updateColor(xIndex + 1, yIndex, currentColor)
                updateColor(xIndex, yIndex + 1, currentColor)
                updateColor(xIndex - 1, yIndex - 1, currentColor)
                updateColor(xIndex - 1, yIndex, currentColor)
                updateColor(xIndex, yIndex - 1, currentColor)
                updateColor(xIndex + 1, yIndex - 1, currentColor)
                updateColor(xIndex - 1, yIndex + 1, currentColor)
            } else if (panSize == 4) {
                // 16
                updateColor(xIndex, yIndex, currentColor)
                updateColor(xIndex + 1, yIndex + 1, currentColor)
                updateColor(xIndex + 1, yIndex, currentColor)
                updateColor(xIndex, yIndex + 1, currentColor)
                updateColor(xIndex - 1, yIndex - 1, currentColor)
                updateColor(xIndex - 1, yIndex, currentColor)
                updateColor(xIndex, yIndex - 1, currentColor)
                updateColor(xIndex + 1, yIndex - 1, currentColor)
                updateColor(xIndex - 1, yIndex + 1, currentColor)
                // These seven calls extend the 3 by 3 block by one column on the right and one row
                // below to make the 4 by 4 square.
                updateColor(xIndex + 2, yIndex - 1, currentColor)
                updateColor(xIndex + 2, yIndex, currentColor)
                updateColor(xIndex, yIndex + 2, currentColor)
                updateColor(xIndex + 2, yIndex + 1, currentColor)
                updateColor(xIndex + 2, yIndex + 2, currentColor)
                updateColor(xIndex - 1, yIndex + 2, currentColor)
                updateColor(xIndex + 1, yIndex + 2, currentColor)
            }
        } else if (drawMode == ERASER_MODE) {
            if (eraserSize == 1) {
                // 1
                updateColor(xIndex, yIndex, eraserColor)
            } else if (eraserSize == 2) {
                // 4
                updateColor(xIndex, yIndex, eraserColor)
                updateColor(xIndex + 1, yIndex + 1, eraserColor)
                updateColor(xIndex + 1, yIndex, eraserColor)
                updateColor(xIndex, yIndex + 1, eraserColor)
            } else if (eraserSize == 3) {
                // 9
                updateColor(xIndex, yIndex, eraserColor)
                updateColor(xIndex + 1, yIndex + 1, eraserColor)
                updateColor(xIndex + 1, yIndex, eraserColor)
                updateColor(xIndex, yIndex + 1, eraserColor)
                updateColor(xIndex - 1, yIndex - 1, eraserColor)
                updateColor(xIndex - 1, yIndex, eraserColor)
                updateColor(xIndex, yIndex - 1, eraserColor)
                updateColor(xIndex + 1, yIndex - 1, eraserColor)
                updateColor(xIndex - 1, yIndex + 1, eraserColor)
            } else if (eraserSize == 4) {
                // 16
                updateColor(xIndex, yIndex, eraserColor)
                updateColor(xIndex + 1, yIndex + 1, eraserColor)
                updateColor(xIndex + 1, yIndex, eraserColor)
                updateColor(xIndex, yIndex + 1, eraserColor)
                updateColor(xIndex - 1, yIndex - 1, eraserColor)
                updateColor(xIndex - 1, yIndex, eraserColor)
                updateColor(xIndex, yIndex - 1, eraserColor)
                updateColor(xIndex + 1, yIndex - 1, eraserColor)
                updateColor(xIndex - 1, yIndex + 1, eraserColor)
                updateColor(xIndex + 2, yIndex - 1, eraserColor)
                updateColor(xIndex + 2, yIndex, eraserColor)
                updateColor(xIndex, yIndex + 2, eraserColor)
                updateColor(xIndex + 2, yIndex + 1, eraserColor)
                updateColor(xIndex + 2, yIndex + 2, eraserColor)
                updateColor(xIndex - 1, yIndex + 2, eraserColor)
                updateColor(xIndex + 1, yIndex + 2, eraserColor)
            }
        }
    }

    private fun updateColor(xIndex: Int, yIndex: Int, color: Int) {
        if (varyType == 0) {
            // Cells off the grid are dropped silently, which lets brush stamps overhang the edges.
            // Nothing is written when varyType is not 0.
            if (xIndex >= 0 && yIndex >= 0 && xIndex <= arrayWidthSize - 1 && yIndex <= arrayHeightSize - 1) {
                if (color == eraserColor) {
                    // Any colour equal to eraserColor is stored as 0, even in pan mode. The
                    // listener is still given eraserColor.
                    currentLayer["$xIndex,$yIndex"] = 0
                } else {
                    currentLayer["$xIndex,$yIndex"] = color
                }
                if (this::viewUpdateListener.isInitialized) {
                    if (drawMode == PAN_MODE) {
                        // In pan and mirror mode the listener gets currentColor rather than the
                        // color argument.
                        viewUpdateListener.onEditModePaint(xIndex, yIndex, currentColor)
                    } else if (drawMode == ERASER_MODE) {
                        viewUpdateListener.onEditModePaint(xIndex, yIndex, eraserColor)
                    } else if (drawMode == MIRROR_MODE) {
                        viewUpdateListener.onEditModePaint(xIndex, yIndex, currentColor)
                    }
                }
            }
        }
    }

    private fun updateFigure(downX: Float, downY: Float, endX: Float, endY: Float) {
        // A fresh array on every call means only the shape for the latest drag position is kept.
        figureColorArray =
            array2dOfInt(arrayWidthSize, arrayHeightSize)
        var xIndexDown = 0
        var yIndexDown = 0
        var xIndexMove = 0
        var yIndexMove = 0
        // Maps touch points to grid cells while the view is shrunk about its centre. With width
        // 720, scale 0.5, translateX 0 and cell width 10, the margin is (720-360)/2 = 180, so
        // downX 200 maps to (200-180)/0.5/10 = cell 4.
        if (currentScale < 1) {
            xIndexDown =
                ((downX - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
            yIndexDown =
                ((downY - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
            xIndexMove =
                ((endX - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
            yIndexMove =
                ((endY - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
        } else if (currentScale == 1f) {
            xIndexDown = ((downX - translateX) / pixelGridWidth).toInt()
            yIndexDown = ((downY - translateY) / pixelGridHeight).toInt()
            xIndexMove = ((endX - translateX) / pixelGridWidth).toInt()
            yIndexMove = ((endY - translateY) / pixelGridHeight).toInt()
        } else {
            // Scale between 1 and bigScale, normalised to 0..1. With bigScale 2 and scale 1.5 this
            // is 0.5, and with width 720 the extra half-width is 1*(720*0.5)/2 = 180 before
            // currentOffsetX is taken off.
            val newScale = (currentScale - 1) / (bigScale - 1)
            xIndexDown =
                (((bigScale - 1) * (measureWidth * newScale) / 2 - currentOffsetX + (downX - translateX * currentScale)) / currentScale / pixelGridWidth).toInt()
            yIndexDown =
                (((bigScale - 1) * (measureHeight * newScale) / 2 - currentOffsetY + (downY - translateY * currentScale)) / currentScale / pixelGridHeight).toInt()
            xIndexMove =
                (((bigScale - 1) * (measureWidth * newScale) / 2 - currentOffsetX + (endX - translateX * currentScale)) / currentScale / pixelGridWidth).toInt()
            yIndexMove =
                (((bigScale - 1) * (measureHeight * newScale) / 2 - currentOffsetY + (endY - translateY * currentScale)) / currentScale / pixelGridHeight).toInt()
        }
        //计算出用户滑动的方框的坐标范围
        var xMin = min(xIndexDown, xIndexMove)
        var yMin = min(yIndexDown, yIndexMove)
        var xMax = max(xIndexDown, xIndexMove)
        var yMax = max(yIndexDown, yIndexMove)
        if (xMin < 0) xMin = 0
        if (yMin < 0) yMin = 0
        if (xMax >= arrayWidthSize) xMax = arrayWidthSize - 1
        if (yMax >= arrayHeightSize) yMax = arrayHeightSize - 1

        // Bounds checks remain after clamping because a drag lying wholly right of or below the
        // grid leaves xMin or yMin past the last index.
        when (figureType) {
            Constant.FIGURE_TYPE_RECTANGLE -> {
                //矩形边框
                for (i in xMin..xMax) {
                    // Guards the top and bottom edges of the outline. A one-row rectangle writes
                    // the same cells twice.
                    if (i < arrayWidthSize && yMin < arrayHeightSize && yMax < arrayHeightSize) {
                        figureColorArray[i][yMax] = currentColor
                        figureColorArray[i][yMin] = currentColor
                    }
                }
                for (y in yMin..yMax) {
                    if (xMin < arrayWidthSize && y < arrayHeightSize && xMax < arrayWidthSize) {
                        figureColorArray[xMin][y] = currentColor
                        figureColorArray[xMax][y] = currentColor
                    }
                }
            }

            Constant.FIGURE_TYPE_FILL_RECTANGLE -> {
                //长方形
                for (i in xMin..xMax) {
                    for (y in yMin..yMax) {
                        if (i < arrayWidthSize && y < arrayHeightSize) {
                            figureColorArray[i][y] = currentColor
                        }
                    }
                }
            }

            Constant.FIGURE_TYPE_ELLIPSE, Constant.FIGURE_TYPE_FILL_ELLIPSE -> {
                //形状是一个正方形
                val abs = max(xMax - xMin, yMax - yMin)
                val xCenter = xMin + (xMax - xMin) / 2
                val yCenter = yMin + (xMax - xMin) / 2
                if (figureType == Constant.FIGURE_TYPE_ELLIPSE) {
                    if (xCenter - abs / 2 >= 0 && xCenter - abs / 2 <= arrayWidthSize - 1 && yCenter >= 0 && yCenter <= arrayHeightSize - 1) figureColorArray[xCenter - abs / 2][yCenter] =
                        currentColor
                    if (xCenter >= 0 && xCenter <= arrayWidthSize - 1 && yCenter - abs / 2 >= 0 && yCenter - abs / 2 <= arrayHeightSize - 1) figureColorArray[xCenter][yCenter - abs / 2] =
                        currentColor
                    if (xCenter + abs / 2 >= 0 && xCenter + abs / 2 <= arrayWidthSize - 1 && yCenter >= 0 && yCenter <= arrayHeightSize - 1) figureColorArray[xCenter + abs / 2][yCenter] =
                        currentColor
                    if (xCenter >= 0 && xCenter <= arrayWidthSize - 1 && yCenter + abs / 2 >= 0 && yCenter + abs / 2 <= arrayHeightSize - 1) figureColorArray[xCenter][yCenter + abs / 2] =
                        currentColor
                } else {
                    for (i in xCenter - abs / 2..(xCenter + abs / 2)) {
                        if (i >= 0 && i <= arrayWidthSize - 1 && yCenter >= 0 && yCenter <= arrayHeightSize - 1) figureColorArray[i][yCenter] =
                            currentColor
                    }
                    for (i in yCenter - abs / 2..(yCenter + abs / 2)) {
                        if (xCenter >= 0 && xCenter <= arrayWidthSize - 1 && i >= 0 && i <= arrayHeightSize - 1) figureColorArray[xCenter][i] =
                            currentColor
                    }
                }

                // The quadrant tests use strict < and >, so no pixel on the centre row or column
                // is set here. The four axis points and the cross above cover those cells. Corner
                // cells of the bounding square are skipped.
                for (x in xCenter - abs / 2..(xCenter + abs / 2)) {
                    for (y in yCenter - abs / 2..(yCenter + abs / 2)) {
                        if (figureType == Constant.FIGURE_TYPE_ELLIPSE) {
                            if (x < xCenter && y < yCenter && sqrt(
                                    (yCenter - y).toDouble().pow(2.0) +
                                    (xCenter - x).toDouble().pow(2.0)
                                ).toInt() == abs / 2 && (x != xCenter - abs / 2 || y != yCenter - abs / 2)
                                && x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1
                            ) figureColorArray[x][y] = currentColor
                            if (x < xCenter && y > yCenter && sqrt(
                                    (y - yCenter).toDouble().pow(2.0) +
                                    (xCenter - x).toDouble().pow(2.0)
                                ).toInt() == abs / 2 && (x != xCenter - abs / 2 || y != yCenter + abs / 2)
                                && x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1
                            ) figureColorArray[x][y] = currentColor
                            if (x > xCenter && y < yCenter && sqrt(
                                    (yCenter - y).toDouble().pow(2.0) +
                                    (x - xCenter).toDouble().pow(2.0)
                                ).toInt() == abs / 2 && (x != xCenter + abs / 2 || y != yCenter - abs / 2)
                                && x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1
                            ) figureColorArray[x][y] = currentColor
                            if (x > xCenter && y > yCenter && sqrt(
                                    (y - yCenter).toDouble().pow(2.0) +
                                    (x - xCenter).toDouble().pow(2.0)
                                ).toInt() == abs / 2 && (x != xCenter + abs / 2 || y != yCenter + abs / 2)
                                && x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1
                            ) figureColorArray[x][y] = currentColor
                        } else if (figureType == Constant.FIGURE_TYPE_FILL_ELLIPSE) {
                            if (x < xCenter && y < yCenter && sqrt(
                                    (yCenter - y).toDouble().pow(2.0) +
                                    (xCenter - x).toDouble().pow(2.0)
                                ).toInt() <= abs / 2 && (x != xCenter - abs / 2 || y != yCenter - abs / 2)
                                && x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1
                            ) figureColorArray[x][y] = currentColor
                            if (x < xCenter && y > yCenter && sqrt(
                                    (y - yCenter).toDouble().pow(2.0) +
                                    (xCenter - x).toDouble().pow(2.0)
                                ).toInt() <= abs / 2 && (x != xCenter - abs / 2 || y != yCenter + abs / 2)
                                && x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1
                            ) figureColorArray[x][y] = currentColor
                            if (x > xCenter && y < yCenter && sqrt(
                                    (yCenter - y).toDouble().pow(2.0) +
                                    (x - xCenter).toDouble().pow(2.0)
                                ).toInt() <= abs / 2 && (x != xCenter + abs / 2 || y != yCenter - abs / 2)
                                && x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1
                            ) figureColorArray[x][y] = currentColor
                            if (x > xCenter && y > yCenter && sqrt(
                                    (y - yCenter).toDouble().pow(2.0) +
                                    (x - xCenter).toDouble().pow(2.0)
                                ).toInt() <= abs / 2 && (x != xCenter + abs / 2 || y != yCenter + abs / 2)
                                && x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1
                            ) figureColorArray[x][y] = currentColor
                        }
                    }
                }
            }

            Constant.FIGURE_TYPE_STRAIGHT -> {
                // Deltas of the same sign give a line from (xMin,yMin) to (xMax,yMax), and
                // opposite signs give one from (xMin,yMax) to (xMax,yMin). The direction comes
                // from the unclamped indices.
                if ((xIndexDown >= xIndexMove && yIndexDown >= yIndexMove)
                    || (xIndexDown <= xIndexMove && yIndexDown <= yIndexMove)
                ) {
                    // Steps along x and then along y, so shallow and steep lines both come out
                    // without gaps. Both ranges exclude the max, so a zero-length drag draws
                    // nothing. From (2,1) to (6,3), x=4 gives y = 1 + 2*(2/4.0) = 2.
                    for (x in xMin..<xMax) {
                        val y = if (xMax - xMin != 0) {
                            (yMin + (yMax - yMin) * ((x - xMin) / (xMax - xMin).toFloat())).toInt()
                        } else {
                            yMin
                        }
                        if (x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1) figureColorArray[x][y] =
                            currentColor
                    }
                    for (y in yMin..<yMax) {
                        val x = if (yMax - yMin != 0) {
                            (xMin + (xMax - xMin) * ((y - yMin) / (yMax - yMin).toFloat())).toInt()
                        } else {
                            xMin
                        }
                        if (x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1) figureColorArray[x][y] =
                            currentColor
                    }
                } else {
                    for (x in xMin..<xMax) {
                        val y = if (xMax - xMin != 0) {
                            ((yMax - (yMax - yMin) * ((x - xMin) / (xMax - xMin).toFloat())).toInt())
                        } else {
                            yMax
                        }
                        if (x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1) figureColorArray[x][y] =
                            currentColor
                    }
                    for (y in yMin..<yMax) {
                        val x = if (yMax - yMin != 0) {
                            (xMax - (xMax - xMin) * ((y - yMin) / (yMax - yMin).toFloat())).toInt()
                        } else {
                            xMax
                        }
                        if (x >= 0 && x <= arrayWidthSize - 1 && y >= 0 && y <= arrayHeightSize - 1) figureColorArray[x][y] =
                            currentColor
                    }
                }
            }
        }


        invalidate()
    }

    private fun updatePaint(xIndex: Int, yIndex: Int, color: Int) {
        if (varyType == 0) {
            // Filling a region with the colour it already has would recurse forever, so that case
            // returns at once unless paintType is set, in which case the fill switches to
            // gradientColor.
            if (color == currentColor) {
                if (paintType == 0) {
                    return
                }
                currentColor = gradientColor
            }
            // The cell takes the fill colour, which differs from the old colour, so a revisited
            // cell no longer matches and the recursion ends. The list records the replaced colour,
            // not the new one.
            currentLayer["$xIndex,$yIndex"] = currentColor
            pointNeedsPaintList.add(PixelPointData(xIndex, yIndex, color))
            if (xIndex - 1 >= 0) {
                // Cells that are absent from currentLayer stop the fill. Recursion can go as deep
                // as the region is large, up to 1728 calls on the default 72 by 24 grid.
                currentLayer["${xIndex - 1},$yIndex"]?.let { if (it == color) updatePaint(xIndex - 1, yIndex, color) }
            }
            if (xIndex + 1 <= arrayWidthSize - 1) {
                currentLayer["${xIndex + 1},$yIndex"]?.let { if (it == color) updatePaint(xIndex + 1, yIndex, color) }
            }
            if (yIndex - 1 >= 0) {
                currentLayer["$xIndex,${yIndex - 1}"]?.let { if (it == color) updatePaint(xIndex, yIndex - 1, color) }
            }
            if (yIndex + 1 <= arrayHeightSize - 1) {
                currentLayer["$xIndex,${yIndex + 1}"]?.let { if (it == color) updatePaint(xIndex, yIndex + 1, color) }
            }
        }
    }
}

/**
 * Figure types are matched by these numbers in updateFigure, and any other value draws nothing.
 */
object Constant {
    const val DEFAULT_ARRAY_WIDTH_SIZE = 72
    const val DEFAULT_ARRAY_HEIGHT_SIZE = 24
    const val FIGURE_TYPE_RECTANGLE = 1
    const val FIGURE_TYPE_FILL_RECTANGLE = 2
    const val FIGURE_TYPE_ELLIPSE = 3
    const val FIGURE_TYPE_FILL_ELLIPSE = 4
    const val FIGURE_TYPE_STRAIGHT = 5
}
