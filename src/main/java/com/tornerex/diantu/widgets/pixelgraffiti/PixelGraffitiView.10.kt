package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Custom view for pixel graffiti.
 */
class PixelGraffitiView(context: Context) : View(context),
    ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {
    //x轴遍历的个数 横轴
    private var arrayWidthSize = 72
    //y轴遍历的个数 竖轴
    private var arrayHeightSize = 24
    //最大缩放系数
    private var bigScale = 2f
    //画布缩放系数
    private var currentScale = 1.01f

    //当前图层的颜色副本
    private var currentLayerCopy = HashMap<String, Int>()

    private var oldWholeMoveX = 0f
    private var oldWholeMoveY = 0f

    private var currentOffsetX = 0f
    private var currentOffsetY = 0f
    private var measureHeight = 0
    private var measureWidth = 0
    private var pixelGridHeight = 0f
    private var pixelGridWidth = 0f
    private var translateX = 0f
    private var translateY = 0f


    /**
     * 更新整体图像的移动参数
     */
    private fun updateWholeCopy(minX: Float, minY: Float, maxX: Float, maxY: Float) {
        var addSize: Int
        var maxPointX: Int
        var maxPointY: Int
        var minPointX: Int
        var minPointY: Int
        val tempBackColorMap = HashMap<String, Int>()
        // 0f doubles as "no previous point", so a drag whose last point was exactly x = 0 is
        // treated as unset and restarts from minX.
        if (oldWholeMoveX == 0f) {
            oldWholeMoveX = minX
        }
        if (oldWholeMoveY == 0f) {
            oldWholeMoveY = minY
        }
        //偏移颜色转移
        if (currentScale < 1f) {
            // Below 1 the canvas shrinks about its centre, so half the freed space is removed
            // first. For example, a measureWidth of 1080 at scale 0.5 gives a 270 px margin on
            // each side.
            minPointX =
                ((oldWholeMoveX - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
            minPointY =
                ((oldWholeMoveY - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
            //---------------------------------------------------------------------------------------
            maxPointX =
                ((maxX - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
            maxPointY =
                ((maxY - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()

        } else if (currentScale == 1f) {
            // This is an exact float comparison. currentScale starts at 1.01f, so this branch runs
            // only once the scale is set to exactly 1f. For example, translateX 10 and
            // pixelGridWidth 15 put x = 40 in cell 2 and x = 56 in cell 3.
            minPointX =
                ((oldWholeMoveX - translateX) / pixelGridWidth).toInt()
            minPointY =
                ((oldWholeMoveY - translateY) / pixelGridHeight).toInt()
            //---------------------------------------------------------------------------------------
            maxPointX =
                ((maxX - translateX) / pixelGridWidth).toInt()
            maxPointY =
                ((maxY - translateY) / pixelGridHeight).toInt()

        } else {
            //缩放比例
            val bigScalePercentage = (currentScale - 1) / (bigScale - 1)
            // measureWidth * bigScalePercentage * (bigScale - 1) / 2 reduces to measureWidth *
            // (currentScale - 1) / 2, which is half the overflow of the enlarged canvas. For
            // example, 1080 at 1.5 gives 270. bigScale must not be 1, or the percentage divides by
            // zero.
            minPointX =
                ((oldWholeMoveX - translateX * currentScale + (measureWidth * bigScalePercentage * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
            minPointY =
                ((oldWholeMoveY - translateY * currentScale + (measureHeight * bigScalePercentage * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
            //---------------------------------------------------------------------------------------
            maxPointX =
                ((maxX - translateX * currentScale + (measureWidth * bigScalePercentage * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
            maxPointY =
                ((maxY - translateY * currentScale + (measureHeight * bigScalePercentage * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
        }
        // At most one cell is shifted per call, whatever the size of addSize. X is checked first,
        // so a move that crosses both a column and a row shifts only horizontally in this call.
        // toInt truncates toward zero, so points up to one cell left of the origin also fall in
        // cell 0.
        addSize = maxPointX - minPointX
        if (addSize > 0) {
            // Results go into a separate map because writing into currentLayerCopy while iterating
            // it would throw ConcurrentModificationException. Every key must be "int,int" or toInt
            // throws. Cells pushed past the grid edge are kept under out-of-range keys, not
            // dropped.
            for (item in currentLayerCopy) {
                val pointX = item.key.split(",")[0].toInt()
                val pointY = item.key.split(",")[1].toInt()
                // The key comes from the iteration itself, so the 0 fallback is never taken.
                tempBackColorMap["${pointX + 1},$pointY"] = currentLayerCopy["$pointX,$pointY"] ?: 0
            }
            // Starting from an empty map leaves the vacated column with no entry at all.
            currentLayerCopy = HashMap()
            for (item in tempBackColorMap) {
                currentLayerCopy[item.key] = item.value
            }

        } else if (addSize < 0) {
            for (item in currentLayerCopy) {
                val pointX = item.key.split(",")[0].toInt()
                val pointY = item.key.split(",")[1].toInt()
                tempBackColorMap["${pointX - 1},$pointY"] = currentLayerCopy["$pointX,$pointY"] ?: 0
            }
            currentLayerCopy = HashMap()
            for (item in tempBackColorMap) {
                currentLayerCopy[item.key] = item.value
            }
        } else {
            addSize = maxPointY - minPointY
            if (addSize > 0) {
                for (item in currentLayerCopy) {
                    val pointX = item.key.split(",")[0].toInt()
                    val pointY = item.key.split(",")[1].toInt()
                    tempBackColorMap["$pointX,${pointY + 1}"] = currentLayerCopy["$pointX,$pointY"] ?: 0
                }
                currentLayerCopy = HashMap()
                for (item in tempBackColorMap) {
                    currentLayerCopy[item.key] = item.value
                }
            } else if (addSize < 0) {
                for (item in currentLayerCopy) {
                    val pointX = item.key.split(",")[0].toInt()
                    val pointY = item.key.split(",")[1].toInt()
                    tempBackColorMap["$pointX,${pointY - 1}"] = currentLayerCopy["$pointX,$pointY"] ?: 0
                }
                currentLayerCopy = HashMap()
                for (item in tempBackColorMap) {
                    currentLayerCopy[item.key] = item.value
                }
            }
        }
        // The baseline always moves to the latest point, even when nothing shifted. A shift
        // therefore fires whenever the point crosses a cell boundary between two calls, not after
        // a full cell of travel.
        oldWholeMoveX = maxX
        oldWholeMoveY = maxY
        invalidate()
    }

    /**
     * 更新整体的图像
     */
    private fun updateWholeMove(minX: Float, minY: Float, maxX: Float, maxY: Float) {
        var addSize: Int
        var maxPointX: Int
        var maxPointY: Int
        var minPointX: Int
        var minPointY: Int
        val tempBackColorMap = HashMap<String, Int>()
        if (oldWholeMoveX == 0f) {
            oldWholeMoveX = minX
        }
        if (oldWholeMoveY == 0f) {
            oldWholeMoveY = minY
        }
        //偏移颜色转移
        if (currentScale < 1f) {
            minPointX =
                ((oldWholeMoveX - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
            minPointY =
                ((oldWholeMoveY - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
            //---------------------------------------------------------------------------------------
            maxPointX =
                ((maxX - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
            maxPointY =
                ((maxY - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()

        } else if (currentScale == 1f) {
            minPointX =
                ((oldWholeMoveX - translateX) / pixelGridWidth).toInt()
            minPointY =
                ((oldWholeMoveY - translateY) / pixelGridHeight).toInt()
            //---------------------------------------------------------------------------------------
            maxPointX =
                ((maxX - translateX) / pixelGridWidth).toInt()
            maxPointY =
                ((maxY - translateY) / pixelGridHeight).toInt()

        } else {
            //缩放比例
            val bigScalePercentage = (currentScale - 1) / (bigScale - 1)
            minPointX =
                ((oldWholeMoveX - translateX * currentScale + (measureWidth * bigScalePercentage * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
            minPointY =
                ((oldWholeMoveY - translateY * currentScale + (measureHeight * bigScalePercentage * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
            //---------------------------------------------------------------------------------------
            maxPointX =
                ((maxX - translateX * currentScale + (measureWidth * bigScalePercentage * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
            maxPointY =
                ((maxY - translateY * currentScale + (measureHeight * bigScalePercentage * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
        }
        addSize = maxPointX - minPointX
        if (addSize > 0) {
            for (item in currentLayerCopy) {
                val pointX = item.key.split(",")[0].toInt()
                val pointY = item.key.split(",")[1].toInt()
                tempBackColorMap["${pointX + 1},$pointY"] = currentLayerCopy["$pointX,$pointY"] ?: 0
            }
            // Unlike updateWholeCopy, this rebuild starts from mapOfColor(arrayWidthSize,
            // arrayHeightSize). The vacated row or column keeps that map's entries, and the
            // shifted entries overwrite the rest.
            currentLayerCopy = mapOfColor(arrayWidthSize, arrayHeightSize)
            for (item in tempBackColorMap) {
                currentLayerCopy[item.key] = item.value
            }

        } else if (addSize < 0) {
            for (item in currentLayerCopy) {
                val pointX = item.key.split(",")[0].toInt()
                val pointY = item.key.split(",")[1].toInt()
                tempBackColorMap["${pointX - 1},$pointY"] = currentLayerCopy["$pointX,$pointY"] ?: 0
            }
            currentLayerCopy = mapOfColor(arrayWidthSize, arrayHeightSize)
            for (item in tempBackColorMap) {
                currentLayerCopy[item.key] = item.value
            }
        } else {
            addSize = maxPointY - minPointY
            if (addSize > 0) {
                for (item in currentLayerCopy) {
                    val pointX = item.key.split(",")[0].toInt()
                    val pointY = item.key.split(",")[1].toInt()
                    tempBackColorMap["$pointX,${pointY + 1}"] = currentLayerCopy["$pointX,$pointY"] ?: 0
                }
                currentLayerCopy = mapOfColor(arrayWidthSize, arrayHeightSize)
                for (item in tempBackColorMap) {
                    currentLayerCopy[item.key] = item.value
                }
            } else if (addSize < 0) {
                for (item in currentLayerCopy) {
                    val pointX = item.key.split(",")[0].toInt()
                    val pointY = item.key.split(",")[1].toInt()
                    tempBackColorMap["$pointX,${pointY - 1}"] = currentLayerCopy["$pointX,$pointY"] ?: 0
                }
                currentLayerCopy = mapOfColor(arrayWidthSize, arrayHeightSize)
                for (item in tempBackColorMap) {
                    currentLayerCopy[item.key] = item.value
                }
            }
        }
        oldWholeMoveX = maxX
        oldWholeMoveY = maxY
        invalidate()
    }

}
