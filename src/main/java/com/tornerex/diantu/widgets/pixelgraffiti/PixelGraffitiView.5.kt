package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Color
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * Maps touch points to cells of an arrayWidthSize by arrayHeightSize grid (72 by 24 by default),
 * taking zoom and pan into account.
 */
class PixelGraffitiView(context: Context?) : View(context), ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener {

    private var arrayWidthSize = 72
    private var arrayHeightSize = 24
    private var bigScale = 2F
    /**
     * Starts just above 1, and the scale branches compare against 1F exactly, so the initial state
     * uses the zoomed-in formula rather than the plain one.
     */
    private var currentScale = 1.01F
    private var currentOffsetX = 0F
    private var currentOffsetY = 0F
    private var translateX = 0F // x轴偏移量
    private var translateY = 0F// y轴偏移量
    private var pixelGridWidth = 0F // 像素宽度
    private var pixelGridHeight = 0F // 像素高度
    private var measureWidth = 0 // 实际绘制宽
    private var measureHeight = 0 // 实际绘制高


    //图层相关
    private lateinit var currentLayerCopy: HashMap<String, Int>
    /**
     * False while the two diagonal points are being chosen; once true, touches resize the area by
     * a corner or drag the whole area.
     */
    private var isAreaSelectorFinish = false//是否完成区域选择
    /**
     * Zero means there is no previous point yet, so the next call takes its starting point from x1
     * and y1.
     */
    private var oldWholeMoveX = 0F //记录上一次的初始x
    private var oldWholeMoveY = 0F //记录上一次的初始y
    /**
     * The area is half-open: it covers cells areaMinX until areaMaxX and areaMinY until areaMaxY,
     * so the max values may equal the grid size.
     */
    private var areaMinX = 0
    private var areaMinY = 0
    private var areaMaxX = 0
    private var areaMaxY = 0

    /**
     * Keys are "x,y" cell strings and values are colors, the same format as currentLayerCopy.
     */
    private lateinit var areaMoveLayer: HashMap<String, Int>


    /**
     * 根据对角点更新区域（对角点可为任意角）
     */
    private fun updateAreaTransform(x1: Float, y1: Float, x2: Float, y2: Float) {
        // Both branches convert screen points to cells with the same three scale cases, so a
        // change to one formula must be repeated in every copy.
        if (!isAreaSelectorFinish) {
            val startX: Int
            val startY: Int
            val endX: Int
            val endY: Int
            // Shrunk view is centred. Example: measureWidth 720, scale 0.5, translateX 0 gives a
            // margin of 180, so x = 360 maps to (360 - 180) / 0.5 = 360 px, which is cell 36 when
            // pixelGridWidth is 10.
            if (currentScale < 1) {
                startX =
                    ((x1 - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2f) / currentScale / pixelGridWidth)
                        .toInt()
                startY =
                    ((y1 - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2f) / currentScale / pixelGridHeight)
                        .toInt()
                endX =
                    ((x2 - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2f) / currentScale / pixelGridWidth)
                        .toInt()
                endY =
                    ((y2 - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2f) / currentScale / pixelGridHeight)
                        .toInt()

            } else if (currentScale != 1F) {
                // offsetScalePercent * (bigScale - 1) equals currentScale - 1. Example: scale 1.5
                // with width 720 adds 720 * 0.5 / 2 = 180 before subtracting currentOffsetX.
                val offsetScalePercent = (currentScale - 1) / (bigScale - 1)
                startX =
                    ((x1 - translateX * currentScale + (measureWidth * offsetScalePercent * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                startY =
                    ((y1 - translateY * currentScale + (measureHeight * offsetScalePercent * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
                endX =
                    ((x2 - translateX * currentScale + (measureWidth * offsetScalePercent * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                endY =
                    ((y2 - translateY * currentScale + (measureHeight * offsetScalePercent * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
            } else {
                startX = ((x1 - translateX) / pixelGridWidth).toInt()
                startY = ((y1 - translateY) / pixelGridHeight).toInt()
                endX = ((x2 - translateX) / pixelGridWidth).toInt()
                endY = ((y2 - translateY) / pixelGridHeight).toInt()
            }
            // The area is stored only when the first point's cell is not negative and the second
            // point's cell does not exceed the grid size. Otherwise the previous area stays, but
            // the view is still redrawn.
            if (startX >= 0 && endX <= arrayWidthSize && startY >= 0 && endY <= arrayHeightSize) {
                areaMinX = min(startX, endX)
                areaMinY = min(startY, endY)
                areaMaxX = max(startX, endX)
                areaMaxY = max(startY, endY)
                // Every key of the current layer starts transparent, and only the cells inside the
                // box keep their colors.
                areaMoveLayer = HashMap()
                currentLayerCopy.forEach { (key, _) ->
                    areaMoveLayer[key] = Color.TRANSPARENT
                }
                (areaMinX until areaMaxX).forEach { x ->
                    (areaMinY until areaMaxY).forEach { y ->
                        areaMoveLayer["$x,$y"] = currentLayerCopy["$x,$y"] ?: Color.TRANSPARENT
                    }
                }
            }
            invalidate()
        } else {
            // Because zero is the sentinel, a real touch at exactly x = 0 or y = 0 is treated as
            // having no previous point.
            if (oldWholeMoveX == 0f) {
                oldWholeMoveX = x1
            }
            if (oldWholeMoveY == 0f) {
                oldWholeMoveY = y1
            }

            val boxStartX: Int
            val boxStartY: Int
            val endX: Int
            val endY: Int
            if (currentScale < 1) {
                boxStartX =
                    ((oldWholeMoveX - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2f) / currentScale / pixelGridWidth)
                        .toInt()
                boxStartY =
                    ((oldWholeMoveY - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2f) / currentScale / pixelGridHeight)
                        .toInt()

                endX =
                    ((x2 - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2f) / currentScale / pixelGridWidth)
                        .toInt()
                endY =
                    ((y2 - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2f) / currentScale / pixelGridHeight)
                        .toInt()
            } else if (currentScale == 1F) {
                boxStartX =
                    ((oldWholeMoveX - translateX) / pixelGridWidth).toInt()
                boxStartY =
                    ((oldWholeMoveY - translateY) / pixelGridHeight).toInt()

                endX = ((x2 - translateX) / pixelGridWidth).toInt()
                endY = ((y2 - translateY) / pixelGridHeight).toInt()
            } else {
                val offsetScalePercent = (currentScale - 1) / (bigScale - 1)
                boxStartX =
                    ((oldWholeMoveX - translateX * currentScale + (measureWidth * offsetScalePercent * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                boxStartY =
                    ((oldWholeMoveY - translateY * currentScale + (measureHeight * offsetScalePercent * (bigScale - 1) / 2 - currentOffsetY))  / currentScale / pixelGridHeight).toInt()
                endX =
                    ((x2 - translateX * currentScale + (measureWidth * offsetScalePercent * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                endY =
                    ((y2 - translateY * currentScale + (measureHeight * offsetScalePercent * (bigScale - 1) / 2 - currentOffsetY))  / currentScale / pixelGridHeight).toInt()
            }
            // Only the sign of the cell delta is used, so each call moves an edge or the area by
            // at most one cell, however far the finger travelled.
            val moveX = endX - boxStartX
            val moveY = endY - boxStartY

            // 1..4: the corner handle under the touch point; anything else means no corner
            val corner = pointInRectAreaTransformCorner(x1, y1)
            when (corner) {
                1 -> {
                    if (moveX > 0) {
                        // Clamping to areaMaxX - 1 keeps the area at least one column wide; the
                        // same applies to the other min edges.
                        areaMinX = min(areaMinX + 1, areaMaxX - 1)
                    } else if (moveX < 0) {
                        areaMinX = max(areaMinX - 1, 0)
                    }
                    if (moveY > 0) {
                        areaMinY = min(areaMinY + 1, areaMaxY - 1)
                    } else if (moveY < 0) {
                        areaMinY = max(areaMinY - 1, 0)
                    }
                    transformAreaBitmap()
                }
                2 -> {
                    if (moveX > 0) {
                        areaMaxX = min(areaMaxX + 1, arrayWidthSize)
                    } else if (moveX < 0) {
                        areaMaxX = max(areaMaxX - 1, 0)
                    }
                    if (moveY > 0) {
                        areaMinY = min(areaMinY + 1, areaMaxY - 1)
                    } else if (moveY < 0) {
                        areaMinY = max(areaMinY - 1, 0)
                    }
                    transformAreaBitmap()
                }
                3 -> {
                    if (moveX > 0) {
                        areaMaxX = min(areaMaxX + 1, arrayWidthSize)
                    } else if (moveX < 0) {
                        areaMaxX = max(areaMaxX - 1, 0)
                    }
                    if (moveY > 0) {
                        areaMaxY = min(areaMaxY + 1, arrayHeightSize)
                    } else if (moveY < 0) {
                        areaMaxY = max(areaMaxY - 1, 0)
                    }
                    transformAreaBitmap()
                }
                4 -> {
                    if (moveX > 0) {
                        areaMinX = min(areaMinX + 1, areaMaxX - 1)
                    } else if (moveX < 0) {
                        areaMinX = max(areaMinX - 1, 0)
                    }
                    if (moveY > 0) {
                        areaMaxY = min(areaMaxY + 1, arrayHeightSize)
                    } else if (moveY < 0) {
                        areaMaxY = max(areaMaxY - 1, 0)
                    }
                    transformAreaBitmap()
                }
                else -> {
                    // Dragging inside the area moves it by one cell. The else-if chain gives X
                    // priority, so a diagonal drag moves only horizontally until moveX is 0.
                    if (pointInRectArea(x1, y1)) {
                        // The shifted entries go into a separate map, so a moved key cannot
                        // overwrite an entry that has not been read yet.
                        val areaMoveLayerCopy = HashMap<String, Int>()
                        if (moveX > 0) {
                            if (areaMinX < arrayWidthSize) {
                                areaMinX++
                                areaMaxX++
                                areaMoveLayer.iterator().forEach {
                                    // Keys may shift outside the grid. A negative index such as
                                    // "-1,3" still parses with toInt.
                                    val keyX = it.key.split(",")[0].toInt()
                                    val keyY = it.key.split(",")[1].toInt()
                                    areaMoveLayerCopy["${keyX + 1},$keyY"] =
                                        areaMoveLayer["$keyX,$keyY"] ?: Color.TRANSPARENT
                                }
                                areaMoveLayer = HashMap()
                                areaMoveLayerCopy.iterator().forEach {
                                    areaMoveLayer[it.key] = it.value
                                }
                            }
                        } else if (moveX < 0) {
                            if (areaMaxX > 0) {
                                areaMinX--
                                areaMaxX--
                                areaMoveLayer.iterator().forEach {
                                    val keyX = it.key.split(",")[0].toInt()
                                    val keyY = it.key.split(",")[1].toInt()
                                    areaMoveLayerCopy["${keyX - 1},$keyY"] =
                                        areaMoveLayer["$keyX,$keyY"] ?: Color.TRANSPARENT
                                }
                                areaMoveLayer = HashMap()
                                areaMoveLayerCopy.iterator().forEach {
                                    areaMoveLayer[it.key] = it.value
                                }
                            }
                        } else if (moveY > 0) {
                            if (areaMinY < arrayHeightSize) {
                                areaMinY++
                                areaMaxY++
                                areaMoveLayer.iterator().forEach {
                                    val keyX = it.key.split(",")[0].toInt()
                                    val keyY = it.key.split(",")[1].toInt()
                                    areaMoveLayerCopy["$keyX,${keyY + 1}"] =
                                        areaMoveLayer["$keyX,$keyY"] ?: Color.TRANSPARENT
                                }
                                areaMoveLayer = HashMap()
                                areaMoveLayerCopy.iterator().forEach {
                                    areaMoveLayer[it.key] = it.value
                                }
                            }
                        } else if (moveY < 0) {
                            if (areaMaxY > 0) {
                                areaMinY--
                                areaMaxY--
                                areaMoveLayer.iterator().forEach {
                                    val keyX = it.key.split(",")[0].toInt()
                                    val keyY = it.key.split(",")[1].toInt()
                                    areaMoveLayerCopy["$keyX,${keyY - 1}"] =
                                        areaMoveLayer["$keyX,$keyY"] ?: Color.TRANSPARENT
                                }
                                areaMoveLayer = HashMap()
                                areaMoveLayerCopy.iterator().forEach {
                                    areaMoveLayer[it.key] = it.value
                                }
                            }
                        }
                    }
                }
            }
            // The next call measures its delta from this point, which keeps the step at one cell
            // per move.
            oldWholeMoveX = x2
            oldWholeMoveY = y2
            invalidate()
        }

    }


}
