package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View

import com.tornerex.diantu.data.bean.GraffitiPreviewBean

import kotlin.math.max
import kotlin.math.min

class PixelGraffitiView @JvmOverloads constructor(
    context: Context,
) : View(context), ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    /**
     * 图层数据
     */
    private var layerList: MutableList<GraffitiPreviewBean> =
        mutableListOf()
    private var bitmapList: List<Bitmap> = listOf()
    private var arrayWidthSize: Int = 72
    private var arrayHeightSize: Int = 24
    lateinit var viewUpdateListener: OnViewUpdateListener

    /**
     * 当前选中图层
     */
    private var currentLayer: HashMap<String, Int> =
        mapOfColor(arrayWidthSize, arrayHeightSize)
    /**
     * Working copy whose "x,y" keys are shifted one cell per drag step while the region moves.
     */
    private var currentLayerCopy: HashMap<String, Int> = hashMapOf()

    /**
     * 图层历史堆栈
     */
    private var layerStepList =
        mutableListOf<MutableList<HashMap<String, Int>>>()

    /**
     * 当前选中图层的历史位置
     */
    private var currentLayerStepPositionList = mutableListOf<Int>()
    /**
     * Index into layerList, and into both history lists, of the layer being edited.
     */
    private var currentLayerPosition: Int = 0

    /**
     * 当前缩放倍数
     */
    private var currentScale = 1.01f
    private var bigScale = 2.0f

    /**
     * 测量后画布大小
     */
    private var measureWidth = 0
    private var measureHeight = 0

    /**
     * 像素格子宽高
     */
    private var pixelGridWidth: Float = 0f
    private var pixelGridHeight: Float = 0f

    /**
     * 第一个手指坐标
     */
    private var x0 = 0f
    private var y0 = 0f

    /**
     * 第二个手指坐标
     */
    private var x1 = 0f
    private var y1 = 0f

    /**
     * 第一个手指坐标初始落点
     */
    private var x00 = 0f
    private var y00 = 0f

    /**
     * 第二个手指坐标初始落点
     */
    private var x11 = 0f
    private var y11 = 0f

    /**
     * 移动的位移
     */
    private var dx = 0f
    private var dy = 0f

    private var oldWholeMoveX = 0f
    private var oldWholeMoveY = 0f

    /**
     * 初始位移
     */
    private var translateX = 0f
    private var translateY = 0f

    /**
     * 偏移量
     */
    private var currentOffsetX = 0f
    private var currentOffsetY = 0f

    /**
     * 移动的边界线(扣掉了偏移量)
     */
    private var currentLeft = 0
    private var currentTop = 0

    private lateinit var animationBitmaps: MutableList<Bitmap>

    private var textMinX: Int = 0
    private var textMinY: Int = 0

    /**
     * 所有color图层都是这个paint，复用
     */
    private lateinit var paint: Paint

    /**
     * 变换区域的边界
     */

    private var transformMinX: Int = 0
    /**
     * The max bounds go up to arrayWidthSize and arrayHeightSize. The min bounds go down to 0.
     */
    private var transformMaxX: Int = 0
    private var transformMinY: Int = 0
    private var transformMaxY: Int = 0

    /**
     * Moves the finger's previous and current points onto grid cells and uses only the sign of
     * their difference. Each call therefore changes the region by at most one cell per axis,
     * however far the finger moved.
     */
    private fun updateWholeTransform(x0: Float, y0: Float, x1: Float, y1: Float) {
        // Zero means no previous point yet. A real touch at exactly 0 is also treated as unset and
        // is replaced by the first finger's point.
        if (oldWholeMoveX == 0f) {
            oldWholeMoveX = x0
        }
        if (oldWholeMoveY == 0f) {
            oldWholeMoveY = y0
        }
        val lastGridX: Int
        val lastGridY: Int
        val currentGridX: Int
        val currentGridY: Int

        // Each branch turns a screen point into a cell index under a different scaling rule.
        // toInt() truncates toward zero, so points up to one cell left of or above the origin
        // still give cell 0.
        when {
            currentScale < 1 -> {
                // Below scale 1 the canvas is shrunk about its centre, so the side margin is taken
                // off first. With width 720, scale 0.5, translateX 0 and 10 px cells, the margin
                // is 180 and x = 200 gives (200 - 180) / 0.5 / 10 = cell 4.
                lastGridX =
                    ((oldWholeMoveX - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
                lastGridY =
                    ((oldWholeMoveY - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
                currentGridX =
                    ((x1 - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
                currentGridY =
                    ((y1 - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
            }

            currentScale == 1f -> {
                lastGridX = ((oldWholeMoveX - translateX) / pixelGridWidth).toInt()
                lastGridY = ((oldWholeMoveY - translateY) / pixelGridHeight).toInt()
                currentGridX = ((x1 - translateX) / pixelGridWidth).toInt()
                currentGridY = ((y1 - translateY) / pixelGridHeight).toInt()
            }

            else -> {
                // The term measureWidth * ((s - 1) / (bigScale - 1)) * (bigScale - 1) / 2 reduces
                // to measureWidth * (s - 1) / 2. At scale 2 and width 720 it adds 360 before
                // currentOffsetX is taken off.
                lastGridX =
                    ((oldWholeMoveX - translateX * currentScale + (measureWidth * ((currentScale - 1) / (bigScale - 1)) * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                lastGridY =
                    ((oldWholeMoveY - translateY * currentScale + (measureHeight * ((currentScale - 1) / (bigScale - 1)) * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
                currentGridX =
                    ((x1 - translateX * currentScale + (measureWidth * ((currentScale - 1) / (bigScale - 1)) * (bigScale - 1) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                currentGridY =
                    ((y1 - translateY * currentScale + (measureHeight * ((currentScale - 1) / (bigScale - 1)) * (bigScale - 1) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
            }
        }

        val finalDeltaX = currentGridX - lastGridX
        val finalDeltaY = currentGridY - lastGridY

        // Corners 1 to 4 resize the region, and any other value drags it. Resizing moves only the
        // edges that meet that corner.
        when (pointInRectWholeTransformCorner(x0, y0)) {
            1 -> {
                if (finalDeltaX > 0) {
                    // transformMinX stays at least one below transformMaxX, so a grow or shrink
                    // from this side never leaves the region without width.
                    transformMinX = min(transformMinX + 1, transformMaxX - 1)
                } else if (finalDeltaX < 0) {
                    transformMinX = max(transformMinX - 1, 0)
                }
                if (finalDeltaY > 0) {
                    transformMinY = min(transformMinY + 1, transformMaxY - 1)
                } else if (finalDeltaY < 0) {
                    transformMinY = max(transformMinY - 1, 0)
                }
                transformBitmap()
            }

            2 -> {
                if (finalDeltaX > 0) {
                    // The right edge can grow up to arrayWidthSize but no further.
                    transformMaxX = min(transformMaxX + 1, arrayWidthSize)
                } else if (finalDeltaX < 0) {
                    transformMaxX = max(transformMaxX - 1, 0)
                }
                if (finalDeltaY > 0) {
                    transformMinY = min(transformMinY + 1, transformMaxY - 1)
                } else if (finalDeltaY < 0) {
                    transformMinY = max(transformMinY - 1, 0)
                }
                transformBitmap()
            }

            3 -> {
                if (finalDeltaX > 0) {
                    transformMaxX = min(transformMaxX + 1, arrayWidthSize)
                } else if (finalDeltaX < 0) {
                    transformMaxX = max(transformMaxX - 1, 0)
                }
                if (finalDeltaY > 0) {
                    transformMaxY = min(transformMaxY + 1, arrayHeightSize)
                } else if (finalDeltaY < 0) {
                    transformMaxY = max(transformMaxY - 1, 0)
                }
                transformBitmap()
            }

            4 -> {
                if (finalDeltaX > 0) {
                    transformMinX = min(transformMinX + 1, transformMaxX - 1)
                } else if (finalDeltaX < 0) {
                    transformMinX = max(transformMinX - 1, 0)
                }
                if (finalDeltaY > 0) {
                    transformMaxY = min(transformMaxY + 1, arrayHeightSize)
                } else if (finalDeltaY < 0) {
                    transformMaxY = max(transformMaxY - 1, 0)
                }
                transformBitmap()
            }

            else -> {
                // A drag moves the whole region only when the first finger is inside it. Because
                // of the else-if chain, X takes priority: a diagonal drag moves only horizontally
                // in that call.
                if (pointInRectWholeTransform(x0, y0)) {
                    val tempHashMap = hashMapOf<String, Int>()
                    if (finalDeltaX > 0) {
                        // The region may keep moving right until its left edge reaches
                        // arrayWidthSize. Shifted cells can then carry keys outside the grid.
                        if (transformMinX < arrayWidthSize) {
                            transformMinX++
                            transformMaxX++
                            currentLayerCopy.forEach {
                                val x = it.key.split(",")[0].toInt()
                                val y = it.key.split(",")[1].toInt()
                                // New keys go into tempHashMap first. Writing them straight into
                                // currentLayerCopy would overwrite entries not yet read.
                                tempHashMap["${x + 1},$y"] = currentLayerCopy["$x,$y"] ?: 0
                            }
                            currentLayerCopy = hashMapOf()
                            tempHashMap.forEach {
                                currentLayerCopy[it.key] = it.value
                            }
                        }
                    } else if (finalDeltaX < 0) {
                        if (transformMaxX > 0) {
                            transformMinX--
                            transformMaxX--
                            currentLayerCopy.forEach {
                                val x = it.key.split(",")[0].toInt()
                                val y = it.key.split(",")[1].toInt()
                                tempHashMap["${x - 1},$y"] = currentLayerCopy["$x,$y"] ?: 0
                            }
                            currentLayerCopy = hashMapOf()
                            tempHashMap.forEach {
                                currentLayerCopy[it.key] = it.value
                            }
                        }
                    } else if (finalDeltaY > 0) {
                        if (transformMinY < arrayHeightSize) {
                            transformMinY++
                            transformMaxY++
                            currentLayerCopy.forEach {
                                val x = it.key.split(",")[0].toInt()
                                val y = it.key.split(",")[1].toInt()
                                tempHashMap["$x,${y + 1}"] = currentLayerCopy["$x,$y"] ?: 0
                            }
                            currentLayerCopy = hashMapOf()
                            tempHashMap.forEach {
                                currentLayerCopy[it.key] = it.value
                            }
                        }
                    } else if (finalDeltaY < 0) {
                        if (transformMaxY > 0) {
                            transformMinY--
                            transformMaxY--
                            currentLayerCopy.forEach {
                                val x = it.key.split(",")[0].toInt()
                                val y = it.key.split(",")[1].toInt()
                                tempHashMap["$x,${y - 1}"] = currentLayerCopy["$x,$y"] ?: 0
                            }
                            currentLayerCopy = hashMapOf()
                            tempHashMap.forEach {
                                currentLayerCopy[it.key] = it.value
                            }
                        }
                    }
                }
            }
        }

        // The current point becomes the reference for the next call, so movement is measured step
        // by step and not from where the touch began.
        oldWholeMoveX = x1
        oldWholeMoveY = y1
        invalidate()
    }

    /**
     * Precondition: layerList holds an entry at currentLayerPosition, or the first line throws. At
     * most 10 layers are kept.
     */
    fun addLayer(): HashMap<String, Int> {
        if (layerList.size < 10) {
            // The current edits are stored back into their bean before currentLayer switches to
            // the new blank layer.
            layerList[currentLayerPosition].layer = currentLayer
            layerList.add(
                GraffitiPreviewBean(
                    mapOfColor(arrayWidthSize, arrayHeightSize),
                    arrayWidthSize,
                    arrayHeightSize,
                )
            )
            currentLayerPosition = layerList.size - 1
            currentLayer = layerList[currentLayerPosition].layer
            // Each new layer gets its own history list, starting with its blank map at position 0.
            // This keeps layerStepList and currentLayerStepPositionList index-aligned with
            // layerList.
            layerStepList.add(
                mutableListOf(
                    currentLayer
                )
            )
            currentLayerStepPositionList.add(0)
            if (::viewUpdateListener.isInitialized) {
                viewUpdateListener.onLayerSizeChanged(layerList.size)
            }
            return currentLayer
        } else {
            if (::viewUpdateListener.isInitialized) {
                viewUpdateListener.onLayerSizeChanged(layerList.size)
            }
            // At the cap, this returns a blank map that is in no layer. The listener is still told
            // the unchanged size.
            return mapOfColor(arrayWidthSize, arrayHeightSize)
        }
    }

    /**
     * The first size is the outer index. array2dOfInt(arrayWidthSize, arrayHeightSize) is read as
     * [x][y].
     */
    inline fun <reified INNER : Any> array2d(
        sizeOuter: Int,
        sizeInner: Int,
        innerInit: (Int) -> INNER,
    ): Array<Array<INNER>> = Array(sizeOuter) { Array(sizeInner, innerInit) }

    fun array2dOfBoolean(sizeOuter: Int, sizeInner: Int): Array<BooleanArray> =
        Array(sizeOuter) { BooleanArray(sizeInner) }

    fun array2dOfByte(sizeOuter: Int, sizeInner: Int): Array<ByteArray> =
        Array(sizeOuter) { ByteArray(sizeInner) }

    fun array2dOfChar(sizeOuter: Int, sizeInner: Int): Array<CharArray> =
        Array(sizeOuter) { CharArray(sizeInner) }

    fun array2dOfInt(sizeOuter: Int, sizeInner: Int): Array<IntArray> =
        Array(sizeOuter) { IntArray(sizeInner) }

    fun array2dOfLong(sizeOuter: Int, sizeInner: Int): Array<LongArray> =
        Array(sizeOuter) { LongArray(sizeInner) }

    /**
     * 通过画布渲染获取animationBitmaps
     */
    fun canvas2Bitmaps() {
        // The list is rebuilt on every call and stays empty when bitmapList is empty.
        animationBitmaps = mutableListOf()
        var bitmap: Bitmap? = null
        var finalColorArray: Array<IntArray>
        if (bitmapList.isNotEmpty()) {
            bitmapList.forEach {
                // Produces one frame per entry in bitmapList. The view must already be measured,
                // because Bitmap.createBitmap throws for a width or height of 0.
                bitmap = Bitmap.createBitmap(measureWidth, measureHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap!!)
                //一个图层一个图层的画
                layerList.forEachIndexed { index, _ ->
                    if (layerList[index].isVisiable) {
                        for (x in 0 until arrayWidthSize) {
                            for (y in 0 until arrayHeightSize) {
                                // A missing key gives null, which passes this test and is then
                                // drawn as colour 0.
                                if (layerList[index].layer["$x,$y"] != 0) {
                                    paint.color = layerList[index].layer["$x,$y"] ?: 0
                                } else {
                                    paint.color = 0
                                }
                                canvas.drawRect(
                                    RectF(
                                        x * pixelGridWidth,
                                        y * pixelGridHeight,
                                        (x + 1) * pixelGridWidth,
                                        (y + 1) * pixelGridHeight
                                    ), paint
                                )
                            }
                        }
                    }
                }
                //最后画it
                finalColorArray = array2dOfInt(arrayWidthSize, arrayHeightSize)
                // The frame's pixels are laid over the grid starting at textMinX, textMinY. Pixels
                // at or past the right or bottom edge are dropped.
                for (x in 0..it.width - 1) {
                    for (y in 0..it.height - 1) {
                        val pixelColor = it.getPixel(x, y)
                        // 超出画布范围的像素不画
                        if (textMinX + x <= arrayWidthSize - 1 && textMinY + y <= arrayHeightSize - 1) {
                            // Splitting the pixel into its A, R, G, B bytes and packing them again
                            // gives back the same ARGB int.
                            finalColorArray[textMinX + x][textMinY + y] = Color.argb(
                                (pixelColor shr 24) and 0xFF,
                                (pixelColor shr 16) and 0xFF,
                                (pixelColor shr 8) and 0xFF,
                                pixelColor and 0xFF
                            )
                        }
                    }

                }
                // Every grid cell is drawn here, including cells left at 0.
                finalColorArray.forEachIndexed { x, ints ->
                    ints.forEachIndexed { y, color ->
                        if (color != 0) {
                            paint.color = color
                        } else {
                            paint.color = 0
                        }
                        canvas.drawRect(
                            RectF(
                                x * pixelGridWidth,
                                y * pixelGridHeight,
                                (x + 1) * pixelGridWidth,
                                (y + 1) * pixelGridHeight
                            ), paint
                        )
                    }
                }
                animationBitmaps.add(bitmap!!)
            }
        }
    }
}
