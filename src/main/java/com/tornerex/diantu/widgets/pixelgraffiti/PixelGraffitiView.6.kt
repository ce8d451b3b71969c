package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Color
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.module_graffiti.widgets.pixelgraffiti.PixelPointData
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Grid painter: each cell colour lives in a map keyed "x,y" (72 by 24 by default), and touch
 * points are mapped to cells through the current translate and scale.
 */
class PixelGraffitiView @JvmOverloads constructor(context: Context) : View(context),
    ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener {

    /**
     * Optional callback; every use checks isInitialized first, so the view works before one is
     * attached.
     */
    lateinit var viewUpdateListener: OnViewUpdateListener

    /**
     * 横向格子数量
     */
    private var arrayWidthSize = 72

    /**
     * 纵向格子数量
     */
    private var arrayHeightSize = 24

    private var measureWidth = 0
    private var measureHeight = 0
    private var pixelGridWidth = 0f
    private var pixelGridHeight = 0f
    private var translateX = 0f
    private var translateY = 0f

    private var currentOffsetX = 0f
    private var currentOffsetY = 0f
    private var isEyedropperTyoe = false

    private var currentColor: Int
    private var oldColor = 0

    private var lastScrollX = 0f
    private var lastScrollY = 0f

    /**
     * Cells with no entry read as 0 (transparent) wherever this map is looked up with a fallback.
     */
    private var currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)
    private var pointNeedsPaintList = mutableListOf<PixelPointData>() //需要补色的数据

    private var drawMode = 0 //涂鸦模式
    private var paintType = 0
    private var eraserColor = Color.TRANSPARENT

    private var panSize = 2 //画笔大小
    private var eraserSize = 2 //橡皮擦大小
    private var mirrorDirection = 1 //对称方向

    private val ERASER_MODE: Int //橡皮模式
    private val PAINT_MODE: Int //油漆桶模式
    private val MIRROR_MODE: Int //镜像模式
    /**
     * drawMode starts at 0, the same value as PAN_MODE, so the brush is the default tool.
     */
    private var PAN_MODE = 0 //画笔模式

    /**
     * 根据坐标更新数组
     */
    private fun updateArray(x: Float, y: Float) {
        val sx: Int
        val sy: Int
        when {
            // Below 1x the scaled grid is centred, leaving (measureWidth - measureWidth *
            // currentScale) / 2 on each side. With width 1080, scale 0.5, translateX 20,
            // pixelGridWidth 15 and x 400: (400 - 10 - 270) / 0.5 / 15 = column 16.
            currentScale < 1f -> {
                sx =
                    (((x - translateX * currentScale) - ((measureWidth - measureWidth * currentScale) / 2)) / currentScale / pixelGridWidth).toInt()
                sy =
                    (((y - translateY * currentScale) - ((measureHeight - measureHeight * currentScale) / 2)) / currentScale / pixelGridHeight).toInt()
            }

            // Exact float match; only a scale set to exactly 1f takes this branch. For x 100,
            // translateX 10, cell 15: column 6.
            currentScale == 1f -> {
                sx = ((x - translateX) / pixelGridWidth).toInt()
                sy = ((y - translateY) / pixelGridHeight).toInt()
            }

            else -> {
                // Fraction of the way from 1x to bigScale. bigScale must not be 1, or this divides
                // by zero. At currentScale 2, bigScale 2, width 1080, no offset or translate, x
                // 300: (540 + 300) / 2 / 15 = column 28.
                val scale = (currentScale - 1f) / (bigScale - 1f)
                sx =
                    (((bigScale - 1f) * (measureWidth * scale) / 2 - currentOffsetX + (x - translateX * currentScale)) / currentScale / pixelGridWidth).toInt()
                sy =
                    (((bigScale - 1f) * (measureHeight * scale) / 2 - currentOffsetY + (y - translateY * currentScale)) / currentScale / pixelGridHeight).toInt()
            }
        }

        // Only the touched cell is range-checked here; brush and mirror cells around it can fall
        // outside the grid.
        if (sx < 0 || sy < 0) return
        if (sx > arrayWidthSize - 1 || sy > arrayHeightSize - 1) return

        if (isEyedropperTyoe) {
            // An empty or transparent cell is reported as white.
            currentColor = currentLayer["$sx,$sy"] ?: 0
            if (currentColor == 0x00000000) {
                currentColor = Color.WHITE
            }
            currentColorChangeListener.onCurrentColorChange(currentColor)
        } else {
            when (drawMode) { //绘画模式
                PAINT_MODE -> { //油漆桶
                    // Reset so the gradient pass only sees cells gathered by this fill.
                    pointNeedsPaintList = mutableListOf() //初始化需要补色的数据
                    val originalColor = currentLayer["$sx,$sy"] ?: 0
                    // currentColor is put back to this value after a gradient fill, so the next
                    // stroke uses the picked colour.
                    oldColor = currentColor
                    updatePaint(sx, sy, originalColor)
                    //处理完了之后看下需要指定颜色拾取吗
                    if (pointNeedsPaintList.size > 0 && paintType != 0) {
                        updatePaintGradient(pointNeedsPaintList, sx, sy)
                        currentColor = oldColor
                    }
                    if (::viewUpdateListener.isInitialized) {
                        viewUpdateListener.updateEditMode()
                    }
                }

                MIRROR_MODE -> { //对称模式
                    // 1 mirrors left-right, 2 top-bottom, 3 both. Both branches of each test give
                    // the same cell: with width 72, column 5 maps to 66 and 66 maps to 5.
                    when (mirrorDirection) {
                        1 -> {
                            if (sx < arrayWidthSize / 2) {
                                updateColor(sx, sy, currentColor)
                                updateColor(arrayWidthSize - 1 - sx, sy, currentColor)
                            } else {
                                updateColor(sx, sy, currentColor)
                                updateColor(
                                    abs((sx - (arrayWidthSize - 1))),
                                    sy,
                                    currentColor
                                )
                            }
                        }

                        2 -> {
                            if (sy < arrayHeightSize / 2) {
                                updateColor(sx, sy, currentColor)
                                updateColor(sx, arrayHeightSize - 1 - sy, currentColor)
                            } else {
                                updateColor(sx, sy, currentColor)
                                updateColor(
                                    sx,
                                    abs((sy - (arrayHeightSize - 1))),
                                    currentColor
                                )
                            }
                        }

                        // Four cells: the touched one, its horizontal and vertical mirrors, and
                        // the cell mirrored on both axes.
                        3 -> {
                            updateColor(sx, sy, currentColor)

                            if (sx < arrayWidthSize / 2) {
                                updateColor(arrayWidthSize - 1 - sx, sy, currentColor)
                            } else {
                                updateColor(
                                    abs((sx - (arrayWidthSize - 1))),
                                    sy,
                                    currentColor
                                )
                            }

                            if (sy < arrayHeightSize / 2) {
                                updateColor(sx, arrayHeightSize - 1 - sy, currentColor)
                            } else {
                                updateColor(
                                    sx,
                                    abs((sy - (arrayHeightSize - 1))),
                                    currentColor
                                )
                            }

                            if (sx < arrayWidthSize / 2 && sy < arrayHeightSize / 2) {
                                updateColor(
                                    arrayWidthSize - 1 - sx,
                                    arrayHeightSize - 1 - sy,
                                    currentColor
                                )
                            } else if (sx >= arrayWidthSize / 2 && sy >= arrayHeightSize / 2) {
                                updateColor(
                                    abs((sx - (arrayWidthSize - 1))),
                                    abs((sy - (arrayHeightSize - 1))),
                                    currentColor
                                )
                            } else if (sx >= arrayWidthSize / 2 && sy < arrayHeightSize / 2) {
                                updateColor(
                                    abs((sx - (arrayWidthSize - 1))),
                                    arrayHeightSize - 1 - sy,
                                    currentColor
                                )
                            } else if (sx < arrayWidthSize / 2 && sy >= arrayHeightSize / 2) {
                                updateColor(
                                    arrayWidthSize - 1 - sx,
                                    abs((sy - (arrayHeightSize - 1))),
                                    currentColor
                                )
                            }
                        }
                    }
                }

                PAN_MODE -> { //画笔
                    // Uses screen coordinates, before any cell is painted.
                    startPanAnimate(x, y)
                    // Size 1 is one cell; 2 is a 2x2 block with the touched cell top-left; 3 is a
                    // 3x3 block centred on it; 4 is a 4x4 block from (sx-1, sy-1) to (sx+2, sy+2).
                    // Other sizes paint nothing.
                    when (panSize) {
                        1 -> {
                            updateColor(sx, sy, currentColor)
                        }

                        2 -> {
                            updateColor(sx, sy, currentColor)
                            updateColor(sx + 1, sy + 1, currentColor)
                            updateColor(sx + 1, sy, currentColor)
                            updateColor(sx, sy + 1, currentColor)
                        }

                        3 -> {
                            updateColor(sx, sy, currentColor)
                            updateColor(sx + 1, sy + 1, currentColor)
                            updateColor(sx + 1, sy, currentColor)
                            updateColor(sx, sy + 1, currentColor)

                            updateColor(sx - 1, sy - 1, currentColor)
                            updateColor(sx - 1, sy, currentColor)
                            updateColor(sx, sy - 1, currentColor)
                            updateColor(sx + 1, sy - 1, currentColor)
                            updateColor(sx - 1, sy + 1, currentColor)
                        }

                        4 -> {
                            updateColor(sx, sy, currentColor)
                            updateColor(sx + 1, sy + 1, currentColor)
                            updateColor(sx + 1, sy, currentColor)
                            updateColor(sx, sy + 1, currentColor)

                            updateColor(sx - 1, sy - 1, currentColor)
                            updateColor(sx - 1, sy, currentColor)
                            updateColor(sx, sy - 1, currentColor)
                            updateColor(sx + 1, sy - 1, currentColor)
                            updateColor(sx - 1, sy + 1, currentColor)

                            updateColor(sx + 2, sy - 1, currentColor)
                            updateColor(sx + 2, sy, currentColor)
                            updateColor(sx, sy + 2, currentColor)
                            updateColor(sx + 2, sy + 1, currentColor)
                            updateColor(sx + 2, sy + 2, currentColor)
                            updateColor(sx - 1, sy + 2, currentColor)
                            updateColor(sx + 1, sy + 2, currentColor)
                        }
                    }
                }

                ERASER_MODE -> { //橡皮擦
                    // Same shapes as the brush sizes, painted with eraserColor.
                    when (eraserSize) {
                        1 -> {
                            updateColor(sx, sy, eraserColor)
                        }

                        2 -> {
                            updateColor(sx, sy, eraserColor)
                            updateColor(sx + 1, sy + 1, eraserColor)
                            updateColor(sx + 1, sy, eraserColor)
                            updateColor(sx, sy + 1, eraserColor)
                        }

                        3 -> {
                            updateColor(sx, sy, eraserColor)
                            updateColor(sx + 1, sy + 1, eraserColor)
                            updateColor(sx + 1, sy, eraserColor)
                            updateColor(sx, sy + 1, eraserColor)

                            updateColor(sx - 1, sy - 1, eraserColor)
                            updateColor(sx - 1, sy, eraserColor)
                            updateColor(sx, sy - 1, eraserColor)
                            updateColor(sx + 1, sy - 1, eraserColor)
                            updateColor(sx - 1, sy + 1, eraserColor)
                        }

                        4 -> {
                            updateColor(sx, sy, eraserColor)
                            updateColor(sx + 1, sy + 1, eraserColor)
                            updateColor(sx + 1, sy, eraserColor)
                            updateColor(sx, sy + 1, eraserColor)

                            updateColor(sx - 1, sy - 1, eraserColor)
                            updateColor(sx - 1, sy, eraserColor)
                            updateColor(sx, sy - 1, eraserColor)
                            updateColor(sx + 1, sy - 1, eraserColor)
                            updateColor(sx - 1, sy + 1, eraserColor)

                            updateColor(sx + 2, sy - 1, eraserColor)
                            updateColor(sx + 2, sy, eraserColor)
                            updateColor(sx, sy + 2, eraserColor)
                            updateColor(sx + 2, sy + 1, eraserColor)
                            updateColor(sx + 2, sy + 2, eraserColor)
                            updateColor(sx - 1, sy + 2, eraserColor)
                            updateColor(sx + 1, sy + 2, eraserColor)
                        }
                    }
                }
            }
        }

        //同步到当前图层
        if (layerList.size > 0) {
            // currentLayerPosition must be a valid index into layerList whenever the list is not
            // empty.
            layerList[currentLayerPosition].layer = currentLayer
        }
        invalidate()
    }

    /**
     * Starts just above 1, so the zoomed branch of the mapping is used until the scale changes.
     */
    private var currentScale = 1.01f //当前缩放值
    private var bigScale = 2f //放大值

    /**
     * 图层数据
     */
    private var layerList = mutableListOf<GraffitiPreviewBean>()

    /**
     * 当前图层
     */
    private var currentLayerPosition = 0

    /**
     * 滚动绘制
     */
    private fun updateArrayScroll(x: Float, y: Float, sx: Float, sy: Float) {
        val sx1: Int
        val sy1: Int
        val sx2: Int
        val sy2: Int

        when {
            currentScale < 1f -> {
                sx1 =
                    (((x - translateX * currentScale) - ((measureWidth - measureWidth * currentScale) / 2)) / currentScale / pixelGridWidth).toInt()
                sy1 =
                    (((y - translateY * currentScale) - ((measureHeight - measureHeight * currentScale) / 2)) / currentScale / pixelGridHeight).toInt()
                sx2 =
                    (((sx - translateX * currentScale) - ((measureWidth - measureWidth * currentScale) / 2)) / currentScale / pixelGridWidth).toInt()
                sy2 =
                    (((sy - translateY * currentScale) - ((measureHeight - measureHeight * currentScale) / 2)) / currentScale / pixelGridHeight).toInt()
            }

            currentScale == 1f -> {
                sx1 = ((x - translateX) / pixelGridWidth).toInt()
                sy1 = ((y - translateY) / pixelGridHeight).toInt()
                sx2 = ((sx - translateX) / pixelGridWidth).toInt()
                sy2 = ((sy - translateY) / pixelGridHeight).toInt()
            }

            else -> {
                val scale = (currentScale - 1f) / (bigScale - 1f)
                sx1 =
                    (((bigScale - 1f) * (measureWidth * scale) / 2 - currentOffsetX + (x - translateX * currentScale)) / currentScale / pixelGridWidth).toInt()
                sy1 =
                    (((bigScale - 1f) * (measureHeight * scale) / 2 - currentOffsetY + (y - translateY * currentScale)) / currentScale / pixelGridHeight).toInt()
                sx2 =
                    (((bigScale - 1f) * (measureWidth * scale) / 2 - currentOffsetX + (sx - translateX * currentScale)) / currentScale / pixelGridWidth).toInt()
                sy2 =
                    (((bigScale - 1f) * (measureHeight * scale) / 2 - currentOffsetY + (sy - translateY * currentScale)) / currentScale / pixelGridHeight).toInt()
            }
        }

        // Checks only one end on each axis, so the whole segment is dropped when it starts left of
        // or above the grid. Cells past the far edge are still filtered per point below.
        if (sx1 < 0 || sx2 > arrayWidthSize || sy1 < 0 || sy2 > arrayHeightSize) return

        // 计算直线路径上的点
        val xMin = min(sx1, sx2)
        val yMin = min(sy1, sy2)
        val xMax = max(sx1, sx2)
        val yMax = max(sy1, sy2)

        // Both coordinates moving the same way means y grows with x from yMin. Otherwise y falls
        // from yMax as x grows.
        if ((sx1 >= sx2 && sy1 >= sy2) || sx1 <= sx2 && sy1 <= sy2) {
            // 上升或下降的线
            for (x in xMin until xMax) {
                val y = if (xMax - xMin != 0) {
                    (yMin + (x - xMin).toFloat() / (xMax - xMin).toFloat() * (yMax - yMin)).toInt()
                } else {
                    yMin
                }
                if (x in 0..arrayWidthSize - 1 && y in 0..arrayHeightSize - 1) {
                    // 对每个点进行其他操作
                    updateArrayScrollSingle(x, y)
                    if (::viewUpdateListener.isInitialized) {
                        // Called once per painted cell, always with the current touch point rather
                        // than the cell.
                        viewUpdateListener.onSingleTapAnim(sx, sy)
                    }
                }
            }
            for (y in yMin until yMax) {
                val x = if (yMax - yMin != 0) {
                    (xMin + (y - yMin).toFloat() / (yMax - yMin).toFloat() * (xMax - xMin)).toInt()
                } else {
                    xMin
                }
                if (x in 0..arrayWidthSize - 1 && y in 0..arrayHeightSize - 1) {
                    // 对每个点进行其他操作
                    updateArrayScrollSingle(x, y)
                    if (::viewUpdateListener.isInitialized) {
                        viewUpdateListener.onSingleTapAnim(sx, sy)
                    }
                }
            }
        } else {
            // 上升或下降的线
            for (x in xMin until xMax) {
                val y = if (xMax - xMin != 0) {
                    // Result stays a Float until the .toInt() after the if, unlike the rising
                    // case.
                    yMax - (yMax - yMin) * ((x - xMin).toFloat() / (xMax - xMin).toFloat())
                } else {
                    yMax
                }.toInt()
                if (x in 0..arrayWidthSize - 1 && y in 0..arrayHeightSize - 1) {
                    // 对每个点进行其他操作
                    updateArrayScrollSingle(x, y)
                    if (::viewUpdateListener.isInitialized) {
                        viewUpdateListener.onSingleTapAnim(sx, sy)
                    }
                }
            }
            for (y in yMin until yMax) {
                val x = if (yMax - yMin != 0) {
                    xMax - (xMax - xMin) * ((y - yMin).toFloat() / (yMax - yMin).toFloat())
                } else {
                    xMax
                }.toInt()
                if (x in 0..arrayWidthSize - 1 && y in 0..arrayHeightSize - 1) {
                    updateArrayScrollSingle(x, y)
                    if (::viewUpdateListener.isInitialized) {
                        viewUpdateListener.onSingleTapAnim(sx, sy)
                    }
                }
            }
        }

        //更新上一次点击的点
        lastScrollX = sx
        lastScrollY = sy

        //同步到当前图层
        if (layerList.size > 0) {
            layerList[currentLayerPosition].layer = currentLayer
        }
        invalidate()
    }
}
