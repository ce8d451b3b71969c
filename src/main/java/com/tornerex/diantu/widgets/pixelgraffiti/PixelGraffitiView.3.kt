package com.tornerex.diantu.widgets.pixelgraffiti

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.max
import kotlin.math.min

/**
 * 手动实现
 */
class PixelGraffitiView : View,
    GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Only the Context constructor exists, so the view cannot be inflated from layout XML, which
     * needs the constructor that takes an AttributeSet.
     */
    constructor(context: Context) : super(context)

    private var measureWidth = 0
    private var measureHeight = 0

    // 像素画的 数组 shape
    private var arrayWidthSize = 72

    /**
     * The grid is 72 by 24 cells. Cell coordinates are checked against these sizes.
     */
    private var arrayHeightSize = 24

    //当前缩放比
    private var currentScale = 1.01f

    // 放大的板块放大比
    private var bigScale = 2f

    //横竖平移距离
    private var currentOffsetX = 0f
    private var currentOffsetY = 0f

    //平移使用
    private var oldWholeMoveX = 0f
    private var oldWholeMoveY = 0f

    private var translateX = 0f
    private var translateY = 0f

    //单个像素格子的大小
    private var pixelGridWidth = 0f
    private var pixelGridHeight = 0f

    // 画选择框相关
    /** 画刷图形 **/
    private var transformMinX = 0
    private var transformMinY = 0
    private var transformMaxX = 0
    private var transformMaxY = 0

    // 区域收缩
    private var isAreaSelectorFinish = false
    private var areaMinX = 0
    private var areaMinY = 0
    private var areaMaxX = 0
    private var areaMaxY = 0

    // 现在图层的像素点副本
    private var currentLayerCopy: HashMap<String, Int> = HashMap()

    // 移动中区域的像素点副本
    private var areaMoveLayer: HashMap<String, Int> = HashMap()
    /**
     * The brush bitmap is scaled so that one bitmap pixel covers one grid cell. For a box 10 cells
     * wide and a bitmap 100 px wide the scale is 0.1, giving 10 columns.
     */
    private fun transformBitmap() {
        val transformMatrix = Matrix()
        transformMatrix.postScale(
            (transformMaxX - transformMinX) / currentTransformBitmap.width.toFloat(),
            (transformMaxY - transformMinY) / currentTransformBitmap.height.toFloat()
        )
        val cropBitmap = Bitmap.createBitmap(
            currentTransformBitmap, 0, 0,
            currentTransformBitmap.width, currentTransformBitmap.height, transformMatrix, false
        )
        // The copy is rebuilt from scratch, so earlier cells outside the new box are dropped. Keys
        // use the form "x,y" in grid cells.
        currentLayerCopy = HashMap()
        for (i in 0 until cropBitmap.width) {
            for (j in 0 until cropBitmap.height) {
                currentLayerCopy["${transformMinX + i},${transformMinY + j}"] = cropBitmap.getPixel(i, j)
            }
        }
        invalidate()
    }

    lateinit var viewUpdateListener: OnViewUpdateListener

    /**
     * 拷贝区域
     */
    private fun updateAreaCopy(x: Float, y: Float, x1: Float, y1: Float) {
        //这地方做了限制
        if (!isAreaSelectorFinish) {
            //非区域移动
            var startX = 0
            var startY = 0
            var endX = 0
            var endY = 0
            // Exact float equality is used here, so only a scale of exactly 1 takes the plain
            // translation branch. The default of 1.01 takes the enlarged branch.
            if (currentScale < 1f) {
                // 中心缩放 和平移
                val centerMoveX = measureWidth * currentScale
                val centerMoveY = measureHeight * currentScale
                val canvasOffsetX = translateX * currentScale
                // Below scale 1 the grid shrinks about the view centre. For width 720 and scale
                // 0.5 the margin is 180, so a touch at 360 with no translation gives (360 - 180) /
                // 0.5 = 360 px, which is cell 36 when a cell is 10 px wide.
                val realCenterOffsetX = (measureWidth - centerMoveX) / 2
                val canvasOffsetY = translateY * currentScale
                val realCenterOffsetY = (measureHeight - centerMoveY) / 2
                startX = ((x - canvasOffsetX - realCenterOffsetX) / currentScale / pixelGridWidth).toInt()
                startY = ((y - canvasOffsetY - realCenterOffsetY) / currentScale / pixelGridHeight).toInt()
                endX = ((x1 - canvasOffsetX - realCenterOffsetX) / currentScale / pixelGridWidth).toInt()
                endY = ((y1 - canvasOffsetY - realCenterOffsetY) / currentScale / pixelGridHeight).toInt()
            } else if (currentScale == 1f) {
                // 直接平移
                startX = ((x - translateX) / pixelGridWidth).toInt()
                startY = ((y - translateY) / pixelGridHeight).toInt()
                endX = ((x1 - translateX) / pixelGridWidth).toInt()
                endY = ((y1 - translateY) / pixelGridHeight).toInt()
            } else {
                // minScaleMin2Max times (bigScale - 1) equals currentScale - 1, so centerMoveX is
                // measureWidth * (currentScale - 1). For width 720 and scale 1.5, centerMoveX is
                // 360, and the centre shift before the offset is 180.
                val minScaleMin2Max = (currentScale - 1) / (bigScale - 1)
                val centerMoveX = measureWidth * minScaleMin2Max * (bigScale - 1)
                val centerMoveY = measureHeight * minScaleMin2Max * (bigScale - 1)
                val canvasOffsetX = translateX * currentScale
                val centerOffsetX = centerMoveX / 2 - currentOffsetX
                val canvasOffsetY = translateY * currentScale
                val centerOffsetY = centerMoveY / 2 - currentOffsetY
                startX = ((x - canvasOffsetX + centerOffsetX) / currentScale / pixelGridWidth).toInt()
                startY = ((y - canvasOffsetY + centerOffsetY) / currentScale / pixelGridHeight).toInt()
                endX = ((x1 - canvasOffsetX + centerOffsetX) / currentScale / pixelGridWidth).toInt()
                endY = ((y1 - canvasOffsetY + centerOffsetY) / currentScale / pixelGridHeight).toInt()
            }
            // The end cell may equal the array size because it is later used as an exclusive bound
            // in until. When the check fails, the previous area and copy stay as they were, but
            // the view still redraws.
            if (startX >= 0 && endX <= arrayWidthSize && startY >= 0 && endY <= arrayHeightSize) {
                areaMinX = min(startX, endX)
                areaMinY = min(startY, endY)
                areaMaxX = max(startX, endX)
                areaMaxY = max(startY, endY)
                // Every cell of the layer copy is first set to transparent, so only cells inside
                // the area keep colour. Cells inside the area that are absent from the copy also
                // become transparent.
                areaMoveLayer = HashMap()
                currentLayerCopy.forEach { (t, _) ->
                    areaMoveLayer[t] = Color.TRANSPARENT
                }
                // The area is half-open, [min, max). For min 3 and max 6, columns 3, 4 and 5 are
                // copied.
                for (currentX in areaMinX until areaMaxX) {
                    for (currentY in areaMinY until areaMaxY) {
                        areaMoveLayer["$currentX,$currentY"] = currentLayerCopy["$currentX,$currentY"] ?: Color.TRANSPARENT
                    }
                }
            }
            //区域选择框移动中 动态修改areaMoveLayer 区域内的像素值
            invalidate()
        } else {
            //区域存在
            if (pointInRectArea(x, y)) {
                //区域内移动
                var endMoveX = 0
                var endMoveY = 0
                var currentOldMoveX = 0
                var currentOldMoveY = 0
                val newLayer = HashMap<String, Int>()
                // A stored value of 0 means no previous point, so the first move of a drag
                // measures from the current touch. A real previous touch at exactly 0 is treated
                // the same way.
                if (oldWholeMoveX == 0f) {
                    oldWholeMoveX = x
                }

                if (oldWholeMoveY == 0f) {
                    oldWholeMoveY = y
                }
                if (currentScale < 1f) {
                    // 中心缩放 和平移
                    val centerMoveX = measureWidth * currentScale
                    val centerMoveY = measureHeight * currentScale
                    val canvasOffsetX = translateX * currentScale
                    val realCenterOffsetX = (measureWidth - centerMoveX) / 2
                    val canvasOffsetY = translateY * currentScale
                    val realCenterOffsetY = (measureHeight - centerMoveY) / 2
                    currentOldMoveX =
                        ((oldWholeMoveX - canvasOffsetX - realCenterOffsetX) / currentScale / pixelGridWidth).toInt()
                    currentOldMoveY =
                        ((oldWholeMoveY - canvasOffsetY - realCenterOffsetY) / currentScale / pixelGridHeight).toInt()
                    endMoveX = ((x1 - canvasOffsetX - realCenterOffsetX) / currentScale / pixelGridWidth).toInt()
                    endMoveY = ((y1 - canvasOffsetY - realCenterOffsetY) / currentScale / pixelGridHeight).toInt()
                } else if (currentScale == 1f) {
                    // 直接平移
                    currentOldMoveX = ((oldWholeMoveX - translateX) / pixelGridWidth).toInt()
                    currentOldMoveY = ((oldWholeMoveY - translateY) / pixelGridHeight).toInt()
                    endMoveX = ((x1 - translateX) / pixelGridWidth).toInt()
                    endMoveY = ((y1 - translateY) / pixelGridHeight).toInt()
                } else {
                    val minScaleMin2Max = (currentScale - 1) / (bigScale - 1)
                    val centerMoveX = measureWidth * minScaleMin2Max * (bigScale - 1)
                    val centerMoveY = measureHeight * minScaleMin2Max * (bigScale - 1)
                    val canvasOffsetX = translateX * currentScale
                    val centerOffsetX = centerMoveX / 2 - currentOffsetX
                    val canvasOffsetY = translateY * currentScale
                    val centerOffsetY = centerMoveY / 2 - currentOffsetY
                    currentOldMoveX =
                        ((oldWholeMoveX - canvasOffsetX + centerOffsetX) / currentScale / pixelGridWidth).toInt()
                    currentOldMoveY =
                        ((oldWholeMoveY - canvasOffsetY + centerOffsetY) / currentScale / pixelGridHeight).toInt()
                    endMoveX = ((x1 - canvasOffsetX + centerOffsetX) / currentScale / pixelGridWidth).toInt()
                    endMoveY = ((y1 - canvasOffsetY + centerOffsetY) / currentScale / pixelGridHeight).toInt()
                }
                // 动态修改areaMoveLayer 区域内的像素值
                val offsetX = endMoveX - currentOldMoveX
                val offsetY = endMoveY - currentOldMoveY
                if (offsetX > 0) {
                    // 向右移动
                    if (areaMinX < arrayWidthSize) {
                        areaMinX++
                        areaMaxX++
                        // 整体区域内的像素点向X轴正方向移动一格，然后最左边的列像素值全为0
                        areaMoveLayer.forEach { (t, _) ->
                            val moveX: Int = t.split(",")[0].toInt()
                            val moveY: Int = t.split(",")[1].toInt()
                            val index = "${moveX + 1},$moveY"
                            val value = areaMoveLayer["$moveX,$moveY"] ?: Color.TRANSPARENT
                            newLayer[index] = value
                        }
                        areaMoveLayer = HashMap()
                        newLayer.forEach { (t, u) ->
                            areaMoveLayer[t] = u
                        }
                    }
                } else if (offsetX < 0) {
                    // 向左移动
                    if (areaMaxX > 0) {
                        areaMinX--
                        areaMaxX--
                        // 整体区域内的像素点向X轴负方向移动一格，然后最右边的列像素值全为0
                        areaMoveLayer.forEach { (t, _) ->
                            val moveX: Int = t.split(",")[0].toInt()
                            val moveY: Int = t.split(",")[1].toInt()
                            val index = "${moveX - 1},$moveY"
                            val value = areaMoveLayer["$moveX,$moveY"] ?: Color.TRANSPARENT
                            newLayer[index] = value
                        }
                        areaMoveLayer = HashMap()
                        newLayer.forEach { (t, u) ->
                            areaMoveLayer[t] = u
                        }
                    }
                }
                if (offsetY > 0) {
                    // 向下移动
                    if (areaMinY < arrayHeightSize) {
                        areaMinY++
                        areaMaxY++
                        // 整体区域内的像素点向Y轴正方向移动一格，然后最上边的行像素值全为0
                        areaMoveLayer.forEach { (t, _) ->
                            val moveX: Int = t.split(",")[0].toInt()
                            val moveY: Int = t.split(",")[1].toInt()
                            val index = "$moveX,${moveY + 1}"
                            val value = areaMoveLayer["$moveX,$moveY"] ?: Color.TRANSPARENT
                            newLayer[index] = value
                        }
                        areaMoveLayer = HashMap()
                        newLayer.forEach { (t, u) ->
                            areaMoveLayer[t] = u
                        }
                    }
                } else if (offsetY < 0) {
                    // 向上移动
                    if (areaMaxY > 0) {
                        areaMinY--
                        areaMaxY--
                        // 整体区域内的像素点向Y轴负方向移动一格，然后最下边的行像素值全为0
                        areaMoveLayer.forEach { (t, _) ->
                            val moveX: Int = t.split(",")[0].toInt()
                            val moveY: Int = t.split(",")[1].toInt()
                            val index = "$moveX,${moveY - 1}"
                            val value = areaMoveLayer["$moveX,$moveY"] ?: Color.TRANSPARENT
                            newLayer[index] = value
                        }
                        areaMoveLayer = HashMap()
                        newLayer.forEach { (t, u) ->
                            areaMoveLayer[t] = u
                        }
                    }
                }
                // The end point becomes the start of the next delta, so successive calls step the
                // selection incrementally.
                oldWholeMoveX = x1
                oldWholeMoveY = y1

                invalidate()
            }
        }
    }

    private fun transformAreaBitmap() {
        // Returning before the matrix is built avoids dividing by a zero bitmap width or height.
        if (currentRevolveBitmap == null || currentRevolveBitmap?.width == 0 || currentRevolveBitmap?.height == 0) {
            return
        }
        val transformMatrix = Matrix()
        transformMatrix.postScale(
            (areaMaxX - areaMinX) / currentRevolveBitmap!!.width.toFloat(),
            (areaMaxY - areaMinY) / currentRevolveBitmap!!.height.toFloat()
        )
        val cropBitmap = Bitmap.createBitmap(
            currentRevolveBitmap!!, 0, 0,
            currentRevolveBitmap!!.width, currentRevolveBitmap!!.height, transformMatrix, false
        )
        // The layer is cleared before the result is checked, so an empty scaled bitmap leaves the
        // area empty rather than leaving it stale.
        areaMoveLayer = HashMap()
        if (cropBitmap == null || cropBitmap.width == 0 || cropBitmap.height == 0) {
            return
        }
        for (i in 0 until cropBitmap.width) {
            for (j in 0 until cropBitmap.height) {
                areaMoveLayer["${areaMinX + i},${areaMinY + j}"] = cropBitmap.getPixel(i, j)
            }
        }
        invalidate()
    }

    /**
     * 平移放大动画
     */
    //平移放大动画
    private fun startPanAnimate(x: Float, y: Float) {
        // Taps before a listener is assigned are ignored. Reading the lateinit property without
        // this check would throw.
        if (::viewUpdateListener.isInitialized) {
            viewUpdateListener.onSingleTapAnim(x, y)
        }
    }

    //缩放以及滑动时候的动画
    private fun startOffsetAnim() {
        // Both offsets start from the smaller of the two and reach 0 together after 500 ms,
        // linearly. On every frame the two offsets share the same value.
        val valueAnimator = ValueAnimator.ofFloat(min(currentOffsetX, currentOffsetY), 0f)
        valueAnimator.apply {
            this.duration = 500
            this.startDelay = 0
            this.repeatCount = 0
            this.repeatMode = ValueAnimator.RESTART
            this.interpolator = LinearInterpolator()
            addUpdateListener {
                val currentValue = it.animatedValue as Float
                currentOffsetY = currentValue
                currentOffsetX = currentValue
                invalidate()
            }
        }.start()
    }

    //缩放动画
    private fun startScaleAnim() {
        // The scale runs from 1.01 up to 2, the default bigScale, so every frame uses the
        // enlarged-scale mapping rather than the exact 1 branch.
        val valueAnimator = ValueAnimator.ofFloat(1.01f, 2f)
        valueAnimator.apply {
            this.duration = 500
            this.startDelay = 0
            this.repeatCount = 0
            this.repeatMode = ValueAnimator.RESTART
            this.interpolator = LinearInterpolator()
            addUpdateListener {
                val currentValue = it.animatedValue as Float
                setCurrentScale(currentValue)
                if (currentScale < 1f) {
                    currentOffsetX = 0f
                    currentOffsetY = 0f
                }
                invalidate()
            }
        }.start()
    }

    /**
     * Returns 1 to 4 clockwise from the top-left corner, or 0 when no corner is hit. Each corner
     * accepts a one-cell tolerance either way. Checks run in order, so when corners overlap in a
     * small box the earlier one wins. For a box with minimum (10,5), a touch on cell (11,4)
     * returns 1.
     */
    private fun pointInRectWholeTransformCorner(x: Float, y: Float): Int {
        var startX = 0
        var startY = 0
        if (currentScale < 1f) {
            // 中心缩放 和平移
            val canvasOffsetX = translateX * currentScale
            val realCenterOffsetX = (measureWidth - measureWidth * currentScale) / 2
            val centerOffsetX = (x - canvasOffsetX - realCenterOffsetX) / currentScale
            startX = (centerOffsetX / pixelGridWidth).toInt()
            val canvasOffsetY = translateY * currentScale
            val realCenterOffsetY = (measureHeight - measureHeight * currentScale) / 2
            val centerOffsetY = (y - canvasOffsetY - realCenterOffsetY) / currentScale
            startY = (centerOffsetY / pixelGridHeight).toInt()
        } else if (currentScale == 1f) {
            // 直接平移
            startX = ((x - translateX) / pixelGridWidth).toInt()
            startY = ((y - translateY) / pixelGridHeight).toInt()
        } else {
            val minScaleMin2Max = (currentScale - 1) / (bigScale - 1)
            val centerMoveX = measureWidth * minScaleMin2Max * (bigScale - 1)
            val canvasOffsetX = translateX * currentScale
            val centerOffsetX = centerMoveX / 2 - currentOffsetX
            startX = ((x - canvasOffsetX + centerOffsetX) / currentScale / pixelGridWidth).toInt()
            val centerMoveY = measureHeight * minScaleMin2Max * (bigScale - 1)
            val canvasOffsetY = translateY * currentScale
            val centerOffsetY = centerMoveY / 2 - currentOffsetY
            startY = ((y - canvasOffsetY + centerOffsetY) / currentScale / pixelGridHeight).toInt()
        }
        // 左上
        if (startX in transformMinX - 1..transformMinX + 1 && startY in transformMinY - 1..transformMinY + 1) {
            return 1
        }
        // 右上
        if (startX in transformMaxX - 1..transformMaxX + 1 && startY in transformMinY - 1..transformMinY + 1) {
            return 2
        }
        // 右下
        if (startX in transformMaxX - 1..transformMaxX + 1 && startY in transformMaxY - 1..transformMaxY + 1) {
            return 3
        }
        // 左下
        if (startX in transformMinX - 1..transformMinX + 1 && startY in transformMaxY - 1..transformMaxY + 1) {
            return 4
        }
        // 没有划中角上的点
        return 0
    }

}
