package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View

/**
 * 像素涂鸦-自定义控件
 */
class PixelGraffitiView(
    context: Context,
) : View(context), ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    //测量宽度和高度
    private var measureWidth = 0
    private var measureHeight = 0

    //图层对象-存储用户绘制的像素区域
    private var currentLayerCopy = HashMap<String, Int>()

    //选中区域的像素，键为"x,y"
    private var areaMoveLayer = HashMap<String, Int>()

    //当前偏移
    private var currentOffsetX = 0F
    private var currentOffsetY = 0F

    //是否已确定选择区域
    private var isAreaSelectorFinish = false

    //整体移动时上一次的触点
    private var oldWholeMoveX = 0F
    private var oldWholeMoveY = 0F

    //单个格子的宽高
    private var pixelGridWidth = 0F
    private var pixelGridHeight = 0F

    private var translateX = 0F
    private var translateY = 0F

    //画布的格子数
    private var arrayWidthSize = 72
    private var arrayHeightSize = 24

    /**
     * The starting value is above 1, so grid lookups begin in the scale > 1 branch, not the
     * exact-1 branch.
     */
    private var currentScale = 1.01F
    private var bigScale = 2.0F

    private var areaMinX = 0;
    private var areaMaxX = 0;
    private var areaMinY = 0;
    private var areaMaxY = 0;

    /** 选区预览
     * x,y 开始点
     * xxx,yyy 结束点
     */
    private fun updateAreaMove(x: Float, y: Float, xxx: Float, yyy: Float) {
        //已确定选择区域时，触点在区域内就整体移动；没确定就重新框选
        if (isAreaSelectorFinish) {
            // With a confirmed selection, a touch outside the rectangle changes nothing and does
            // not redraw.
            if (pointInRectArea(x, y)) {
                //选区内移动
                val calculateXY = HashMap<String, Int>()
                // Zero means no previous touch, so the first move call measures from its own start
                // point. The starting difference is then zero.
                if (oldWholeMoveX == 0F) {
                    oldWholeMoveX = x
                }
                if (oldWholeMoveY == 0F) {
                    oldWholeMoveY = y
                }

                //根据当前比例算出触碰位置和结束位置的格栅差值
                val distanceMoveX: Int
                val distanceMoveY: Int
                var startXMoveGridXY: Int
                var startYMoveGridXY: Int
                var endXMoveGridXY: Int
                var endYMoveGridXY: Int

                if (currentScale < 1) {//缩小状态
                    // When zoomed out the canvas is centred, so a margin of (measureWidth -
                    // measureWidth * currentScale) / 2 is removed first. For example, width 720,
                    // scale 0.5 and a 10 px cell give a margin of 180, and a touch at 280 lands in
                    // cell (280 - 180) / 0.5 / 10 = 20.
                    startXMoveGridXY =
                        ((oldWholeMoveX - translateX *
                                currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
                    startYMoveGridXY =
                        ((oldWholeMoveY - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
                    endXMoveGridXY =
                        ((xxx - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
                    endYMoveGridXY =
                        ((yyy - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
                } else if (currentScale == 1f) {
                    // This branch needs currentScale to equal 1f exactly. Any other value falls to
                    // one of the scaled formulas.
                    startXMoveGridXY = ((oldWholeMoveX - translateX) / pixelGridWidth).toInt()
                    startYMoveGridXY = ((oldWholeMoveY - translateY) / pixelGridHeight).toInt()
                    endXMoveGridXY = ((xxx - translateX) / pixelGridWidth).toInt()
                    endYMoveGridXY = ((yyy - translateY) / pixelGridHeight).toInt()
                } else {
                    // passScaleTo times (bigScale - 1) reduces to currentScale - 1, so the added
                    // shift is measureWidth * (currentScale - 1) / 2 minus currentOffsetX. For
                    // example, width 720, scale 2, no offset or translate and a 10 px cell put a
                    // touch at 40 in cell (40 + 360) / 2 / 10 = 20.
                    val passScaleTo =
                        (currentScale - 1) / (bigScale - 1)
                    startXMoveGridXY =
                        ((oldWholeMoveX - translateX *
                                currentScale + (measureWidth * passScaleTo * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                    startYMoveGridXY =
                        ((oldWholeMoveY - translateY * currentScale + (measureHeight * passScaleTo * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
                    endXMoveGridXY =
                        ((xxx - translateX * currentScale + (measureWidth * passScaleTo * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                    endYMoveGridXY =
                        ((yyy - translateY * currentScale + (measureHeight * passScaleTo * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
                }
                // Only the sign of these differences is used. A jump of several cells still shifts
                // the selection by one cell per axis.
                distanceMoveX = endXMoveGridXY - startXMoveGridXY
                distanceMoveY = endYMoveGridXY - startYMoveGridXY

                //每次最多移动一格
                if (distanceMoveX > 0) {
                    // A right shift is allowed while the left edge is below arrayWidthSize. A left
                    // shift (below) is allowed while the right edge is above 0.
                    if (areaMinX < arrayWidthSize) {
                        areaMinX++
                        areaMaxX++
                        for (o in areaMoveLayer.entries) {
                            // Keys must keep the "x,y" form with integer parts, or toInt throws.
                            val x = o.key.split(",")[0].toInt()
                            val y = o.key.split(",")[1].toInt()
                            calculateXY[(x + 1).toString() + "," + y] = areaMoveLayer[x.toString() + "," + y] ?: 0
                        }
                        // A fresh map is built instead of rewriting keys in place, because
                        // changing keys while iterating entries would clash with keys still to be
                        // read.
                        areaMoveLayer = HashMap()
                        for (group in calculateXY) {
                            areaMoveLayer[group.key] = group.value
                        }
                    }
                } else if (distanceMoveX < 0) {
                    if (areaMaxX > 0) {
                        areaMinX--
                        areaMaxX--
                        for (o in areaMoveLayer.entries) {
                            val x = o.key.split(",")[0].toInt()
                            val y = o.key.split(",")[1].toInt()
                            calculateXY[(x - 1).toString() + "," + y] = areaMoveLayer[x.toString() + "," + y] ?: 0
                        }
                        areaMoveLayer = HashMap()
                        for (group in calculateXY) {
                            areaMoveLayer[group.key] = group.value
                        }
                    }
                }
                if (distanceMoveY > 0) {
                    if (areaMinY < arrayHeightSize) {
                        areaMinY++
                        areaMaxY++
                        for (o in areaMoveLayer.entries) {
                            val x = o.key.split(",")[0].toInt()
                            val y = o.key.split(",")[1].toInt()
                            calculateXY[x.toString() + "," + (y + 1)] = areaMoveLayer[x.toString() + "," + y] ?: 0
                        }
                        areaMoveLayer = HashMap()
                        for (group in calculateXY) {
                            areaMoveLayer[group.key] = group.value
                        }
                    }
                } else if (distanceMoveY < 0) {
                    if (areaMaxY > 0) {
                        areaMinY--
                        areaMaxY--
                        for (o in areaMoveLayer.entries) {
                            val x = o.key.split(",")[0].toInt()
                            val y = o.key.split(",")[1].toInt()
                            calculateXY[x.toString() + "," + (y - 1)] = areaMoveLayer[x.toString() + "," + y] ?: 0
                        }
                        areaMoveLayer = HashMap()
                        for (group in calculateXY) {
                            areaMoveLayer[group.key] = group.value
                        }
                    }
                }

                // The reference point follows every processed touch, even when no cell was
                // crossed. The next call therefore compares against the latest position.
                oldWholeMoveX = xxx
                oldWholeMoveY = yyy
                invalidate()
            }
        } else {
            //框选区域：算出起点和终点所在的格子
            val startGridX: Int
            val startGridY: Int
            val endGridX: Int
            val endGridY: Int
            if (currentScale < 1) {
                startGridX =
                    ((x - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
                startGridY =
                    ((y - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
                endGridX =
                    ((xxx - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
                endGridY =
                    ((yyy - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
            } else if (currentScale == 1f) {
                startGridX = ((x - translateX) / pixelGridWidth).toInt()
                startGridY = ((y - translateY) / pixelGridHeight).toInt()
                endGridX = ((xxx - translateX) / pixelGridWidth).toInt()
                endGridY = ((yyy - translateY) / pixelGridHeight).toInt()
            } else {
                val passScaleTo =
                    (currentScale - 1) / (bigScale - 1)
                startGridX =
                    ((x - translateX * currentScale + (measureWidth * passScaleTo * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                startGridY =
                    ((y - translateY * currentScale + (measureHeight * passScaleTo * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
                endGridX =
                    ((xxx - translateX * currentScale + (measureWidth * passScaleTo * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                endGridY =
                    ((yyy - translateY * currentScale + (measureHeight * passScaleTo * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
            }

            //起点和终点都在画布内才更新选区
            if (startGridX >= 0 && endGridX <= arrayWidthSize && startGridY >= 0 && endGridY <= arrayHeightSize) {
                // Min and max order the corners, so a drag in any direction gives the same
                // rectangle.
                areaMinX = minOf(startGridX, endGridX)
                areaMinY = minOf(startGridY, endGridY)
                areaMaxX = maxOf(startGridX, endGridX)
                areaMaxY = maxOf(startGridY, endGridY)
                areaMoveLayer = HashMap()
                // Every drawn cell first gets a 0 entry. Cells outside the rectangle stay in the
                // map with value 0, and cells inside are then overwritten with their colour.
                for (key in currentLayerCopy.keys) {
                    areaMoveLayer[key] = 0
                }
                // The max edge is exclusive. A drag from cell 3 to cell 6 takes cells 3, 4 and 5,
                // and equal start and end cells take none.
                for (gridX in areaMinX until areaMaxX) {
                    for (gridY in areaMinY until areaMaxY) {
                        areaMoveLayer[gridX.toString() + "," + gridY] = currentLayerCopy[gridX.toString() + "," + gridY] ?: 0
                    }
                }
            }
            invalidate()
        }
    }

    /** 选区预览（未确定选区时按起点和终点更新选区）
     * x,y 开始点
     * xxx,yyy 结束点
     */
    private fun updateAreaRevolve(x: Float, y: Float, xxx: Float, yyy: Float) {
        val startGridX: Int
        val startGridY: Int
        val endGridX: Int
        val endGridY: Int
        if (currentScale < 1) {
            startGridX =
                ((x - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
            startGridY =
                ((y - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
            endGridX =
                ((xxx - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
            endGridY =
                ((yyy - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
        } else if (currentScale == 1f) {
            startGridX = ((x - translateX) / pixelGridWidth).toInt()
            endGridX = ((xxx - translateX) / pixelGridWidth).toInt()
            endGridY = ((yyy - translateY) / pixelGridHeight).toInt()
            startGridY = ((y - translateY) / pixelGridHeight).toInt()
        } else {
            val passScaleTo =
                (currentScale - 1) / (bigScale - 1)
            startGridX =
                (((bigScale - 1) * (measureWidth * passScaleTo) / 2 - currentOffsetX + (x - translateX * currentScale)) / currentScale / pixelGridWidth).toInt()
            startGridY =
                (((bigScale - 1) * (measureHeight * passScaleTo) / 2 - currentOffsetY + (y - translateY * currentScale)) / currentScale / pixelGridHeight).toInt()
            endGridY =
                (((bigScale - 1) * (measureHeight * passScaleTo) / 2 - currentOffsetY + (yyy - translateY * currentScale)) / currentScale / pixelGridHeight).toInt()
            endGridX =
                (((bigScale - 1) * (measureWidth * passScaleTo) / 2 - currentOffsetX + (xxx - translateX * currentScale)) / currentScale / pixelGridWidth).toInt()
        }
        // Grid positions are computed on every call, but they only change state while the
        // selection is still open.
        if (!isAreaSelectorFinish) {
            //起点和终点都在画布内才更新选区
            if (startGridX >= 0 && endGridX <= arrayWidthSize && startGridY >= 0 && endGridY <= arrayHeightSize) {
                areaMinX = minOf(startGridX, endGridX)
                areaMinY = minOf(startGridY, endGridY)
                areaMaxX = maxOf(startGridX, endGridX)
                areaMaxY = maxOf(startGridY, endGridY)
                // Unlike the framing branch of updateAreaMove, drawn cells outside the rectangle
                // get no 0 entry here. The map holds only the rectangle's cells.
                areaMoveLayer = HashMap()
                for (gridX in areaMinX until areaMaxX) {
                    for (gridY in areaMinY until areaMaxY) {
                        areaMoveLayer[gridX.toString() + "," + gridY] = currentLayerCopy[gridX.toString() + "," + gridY] ?: 0
                    }
                }
            }
            invalidate()
        }
    }
}
