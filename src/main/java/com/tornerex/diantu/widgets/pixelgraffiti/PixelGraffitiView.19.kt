package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Bitmap
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import java.util.HashMap

// This file shows one part of the class PixelGraffitiView: the touch-event handling,
// which routes gestures to scaling, scrolling, and the text, template and sticker modes.
// Members used here but declared elsewhere in the class:
//   private fun getDirection(event: MotionEvent): Double
//   private fun pointInRectDelete(x: Float, y: Float): Boolean
//   private fun pointInRectDeleteStickers(x: Float, y: Float): Boolean
//   private fun pointInRectDeleteTemplate(x: Float, y: Float): Boolean
//   private fun pointInRectEditTemplate(x: Float, y: Float): Boolean
//   private fun pointInRectFlipStickers(x: Float, y: Float): Boolean
//   private fun pointInRectScale(x: Float, y: Float): Boolean
//   private fun pointInRectScaleTemplate(x: Float, y: Float): Boolean
//   fun generateBitmap(text: String, textSizePx: Float, textColor: Int): List<Bitmap>
//   fun startScaleAnim()
//   fun updateStepList()
//   fun varyAddStep()
//   interface OnViewUpdateListener
//   by name only: array2dOfInt, mapOfColor
class PixelGraffitiView(context: Context) : View(context), ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    lateinit var viewUpdateListener: OnViewUpdateListener
    lateinit var currentRevolveBitmap: Bitmap

//   参数
    //数组宽度
    private var arrayWidthSize: Int = 72
    //数组高度
    private var arrayHeightSize: Int = 24

    //当前的颜色数据
    private var currentLayer: HashMap<String, Int> = mapOfColor<String, Int>(
        arrayWidthSize,
        arrayHeightSize
    )
    //当前的颜色数据拷贝
    private var currentLayerCopy: HashMap<String, Int> = HashMap()
    //移动区域颜色数据
    private var areaMoveLayer: HashMap<String, Int> = HashMap()

    //当前操作模式 如果是FIGURE_MODE则为画笔模式
    private var drawMode: Int = FIGURE_MODE

    //画笔颜色数组形状跟格子数一致，存储的是当前划过的颜色
    private var figureColorArray: Array<IntArray> =
        array2dOfInt(arrayWidthSize, arrayHeightSize)

    //当前缩放级别
    private var currentScale = 1.01f
    //缩放最小级别
    private var smallScale: Float = 0.5f
    //缩放最大级别
    private var bigScale: Float = 2f
    //手势
    private var scaleGestureDetector: ScaleGestureDetector = ScaleGestureDetector(context, this)
    //当前是否正在缩放
    private var isScaling: Boolean = false
    //画笔模式
    private val FIGURE_MODE = 0x00
    //文字模式

    //文字大小
    private var fontSize = 0
    //文字颜色
    private var fontColor = 0
    //屏幕中心点x坐标
    private var translateX: Float = 0f
    //屏幕中心点y坐标
    private var translateY: Float = 0f
    //平移x
    private var currentOffsetX: Float = 0f
    //平移y
    private var currentOffsetY: Float = 0f
    //文本图片列表
    private var bitmapList: List<Bitmap> = ArrayList()
    //当前文字
    private var currentText: String = ""

    //文字画笔最小坐标x
    private var textMinX = 0
    //文字画笔最小坐标y
    private var textMinY = 0
    //文字画笔最大坐标x
    private var textMaxX = 0
    //文字画笔最大坐标y
    private var textMaxY = 0
    //文字矩形长度
    private var textDX = 0
    //文字矩形高度
    private var textDY = 0
    //文字删除按钮按下状态
    private var isTextDelete: Boolean = false
    //文字缩放按钮按下状态
    private var isTextScale: Boolean = false
    //文字画笔模式
    private var isTextMode: Boolean = false

    //模板模式

    //模板画笔最小坐标
    private var templateMinX = 0
    //模板画笔最小坐标y
    private var templateMinY = 0
    //模板画笔最大坐标
    private var templateMaxX = 0
    //模板画笔最大坐标Y
    private var templateMaxY = 0
    //模板矩形长度
    private var templateDX = 0
    //模板矩形高度
    private var templateDY = 0
    //模板删除按钮按下状态
    private var isTemplateDelete: Boolean = false
    //模板缩放按钮按下状态
    private var isTemplateScale: Boolean = false
    //模板边框编辑按钮按下状态
    private var isTemplateEdit: Boolean = false
    //模板画笔模式
    private var isTemplateMode: Boolean = false

//贴图模式

    //贴图画笔最小坐标
    private var stickersMinX = 0
    //贴图画笔最小坐标y
    private var stickersMinY = 0
    //贴图画笔最大坐标
    private var stickersMaxX = 0
    //贴图画笔最大坐标Y
    private var stickersMaxY = 0
    //贴图矩形长度
    private var stickersDX = 0
    //贴图矩形高度
    private var stickersDY = 0
    //贴图删除按钮按下状态
    private var isStickersDelete: Boolean = false
    //贴图翻转按钮按下状态
    private var isStickersFlip: Boolean = false
    //贴图画笔模式
    private var isStickersMode: Boolean = false

    //手势
    private var gestureDetector: GestureDetector = GestureDetector(context, this)

    //发生变化前类型
    private var varyType = 0

    //是否平移
    private var isScroll: Boolean = false
    //上一次的触摸坐标
    private var oldX = 0f
    private var oldY = 0f
    //上一次的平移距离
    private var lastScrollX = 0f
    private var lastScrollY = 0f
    //上一次的双指间距
    private var lastDeltaX = 0f
    private var lastDeltaY = 0f
    //最小横坐标
    private var areaMinX = 0
    //最小纵坐标
    private var areaMinY = 0
    //最大横坐标
    private var areaMaxX = 0
    //最大纵坐标
    private var areaMaxY = 0
    //是否区域选择
    private var isAreaSelectorFinish = false
    //是否预览模式
    private var isPreview = false
    //测量宽度
    private var measureWidth = 0
    //测量高度
    private var measureHeight = 0
    //像素网宽度
    private var pixelGridWidth: Float = 0f
    //像素网高度
    private var pixelGridHeight: Float = 0f

    /**
     * Handles every touch on the grid, routing it to the pinch and scroll detectors and to the
     * text, template and sticker rectangles. Returning true keeps the rest of the gesture coming
     * to this view.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // 处理双指触摸事件
        val pointerCount = event.pointerCount
        // Returning false before the detectors see the event means preview mode never claims a
        // gesture, so no later events of it reach this method.
        if (isPreview) {
            return false
        }

        // Both detectors get every event before the switch. Some branches below pass the same
        // event to a detector a second time.
        scaleGestureDetector.onTouchEvent(event)
        gestureDetector.onTouchEvent(event)
        when (event.actionMasked) {
            // Hit-tests the button areas of each active mode. The first button that matches sets
            // its flag and clears the others. A touch outside every button leaves the flags as
            // they were. The flags are read and cleared on ACTION_UP.
            MotionEvent.ACTION_DOWN -> {
                if (isTextMode) {
                    if (pointInRectDelete(event.x, event.y)) {
                        isTextDelete = true
                        isTextScale = false
                    } else if (pointInRectScale(event.x, event.y)) {
                        isTextScale = true
                        isTextDelete = false
                    }
                }

                if (isTemplateMode) {
                    if (pointInRectDeleteTemplate(event.x, event.y)) {
                        isTemplateDelete = true
                        isTemplateScale = false
                        isTemplateEdit = false
                    } else if (pointInRectScaleTemplate(event.x, event.y)) {
                        isTemplateScale = true
                        isTemplateDelete = false
                        isTemplateEdit = false
                    } else if (pointInRectEditTemplate(event.x, event.y)) {
                        isTemplateScale = false
                        isTemplateDelete = false
                        isTemplateEdit = true
                    }
                }

                if (isStickersMode) {
                    if (pointInRectDeleteStickers(event.x, event.y)) {
                        isStickersDelete = true
                        isStickersFlip = false

                    } else if (pointInRectFlipStickers(event.x, event.y)) {
                        isStickersDelete = false
                        isStickersFlip = false
                    }
                }

                // Zeroing the last finger spacing makes the next two-finger move store raw
                // distances instead of combining them with a stale value.
                isScaling = false
                lastDeltaX = 0f
                lastDeltaY = 0f
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // 如果双指触摸事件小于等于90度那就是平移
                if (!isScaling && event.pointerCount == 1 ){
                    gestureDetector.onTouchEvent(event)
                } else if (isScaling && event.pointerCount == 2) {
                    // 如果双指触摸事件大于90度那就再次判断是否是缩放
                    if (getDirection(event) <= 90) {
                        // getDirection returns degrees. Anything up to 90 is treated as a
                        // two-finger pan, so scaling stops and the scroll detector gets the event.
                        isScaling = false
                        gestureDetector.onTouchEvent(event)
                    } else {
                        isScaling = true
                        scaleGestureDetector.onTouchEvent(event)
                    }
                }
                else if (event.pointerCount == 2) {
                    val deltaX = event.getX(0) - event.getX(1)
                    val deltaY = event.getY(0) - event.getY(1)
                    //第一次计算的时候，两个距离都是0需要特别处理
                    if (lastDeltaX == 0f && lastDeltaY == 0f) {
                        lastDeltaX = deltaX
                        lastDeltaY = deltaY
                    } else {
                        // After the first reading this stores half of the change. Spacing 100
                        // after 80 stores 10.
                        lastDeltaX = (deltaX - lastDeltaX) / 2
                        lastDeltaY = (deltaY - lastDeltaY) / 2
                    }
                }


                //位置点取画笔模式、文字模式下的
                if (isTextMode) {
                    //文字删除和缩放优先级
                    if (isTextScale) {
                        // Turns the touch point into a grid cell. There are three mappings because
                        // shrinking is centred on the view, while enlarging also shifts by
                        // currentOffsetX/Y. The start value 1.01f falls in the enlarging branch.
                        // toInt truncates toward zero, so a point up to one cell left of or above
                        // the grid still maps to cell 0.
                        val touchX: Int
                        val touchY: Int
                        when {
                            // For scale below 1 the grid is drawn centred, so half of the lost
                            // width is taken off. With measureWidth 720 and scale 0.5 that is (720
                            // - 360) / 2 = 180 px.
                            currentScale < 1 -> {
                                //缩放比例 区域根据变化的比例会被缩小或者放大,所以需要用到缩放
                                touchX =
                                    ((event.x - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
                                touchY =
                                    ((event.y - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
                            }

                            // With translateX 10 and pixelGridWidth 10, a touch at x = 250 maps to
                            // cell (250 - 10) / 10 = 24.
                            currentScale == 1f -> {
                                touchX =
                                    ((event.x - translateX) / pixelGridWidth).toInt()
                                touchY =
                                    ((event.y - translateY) / pixelGridHeight).toInt()
                            }

                            else -> {
                                //放大
                                val scaleFactor = (currentScale - 1) / (bigScale - 1)
                                // scaleFactor runs from 0 to 1 as currentScale goes from 1 to
                                // bigScale. With scale 1.5 and bigScale 2 it is 0.5.
                                touchX =
                                    ((event.x - translateX * currentScale + ((bigScale - 1) * (measureWidth * scaleFactor) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                                touchY =
                                    ((event.y - translateY * currentScale + ((bigScale - 1) * (measureHeight * scaleFactor) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
                            }
                        }

                        // The text rectangle is never smaller than fontSize cells from its min
                        // corner. With textMinX 10, fontSize 8 and a touch at cell 12, textMaxX
                        // becomes 18.
                        if (touchX <= textMinX + fontSize) {
                            textMaxX = textMinX + fontSize
                        } else {
                            textMaxX = touchX
                        }
                        if (touchY <= textMinY + fontSize) {
                            textMaxY = textMinY + fontSize
                        } else {
                            textMaxY = touchY
                        }

                        //边界处理
                        if (textMaxX > arrayWidthSize) {
                            // Max coordinates are exclusive edges, so a value equal to the grid
                            // size is allowed. The clamp runs after the minimum-size rule and wins
                            // over it: min 68 with fontSize 8 gives 76, which is cut to 72.
                            textMaxX = arrayWidthSize
                        }
                        if (textMaxY > arrayHeightSize) {
                            textMaxY = arrayHeightSize
                        }
                        // viewUpdateListener is lateinit and is read here without an isInitialized
                        // check. It must be assigned before text, template or sticker mode is
                        // used.
                        viewUpdateListener.onTextRectChanged(textMinX, textMinY, textMaxX, textMaxY)
                        invalidate()
                    }
                }
                if (isTemplateMode) {
                    //模板删除和缩放优先级
                    if (isTemplateScale) {
                        // Template scaling only takes a new width from the touch. templateMaxY is
                        // clamped but never taken from the touch. The width is kept at one cell or
                        // more.
                        val touchX: Int
                        when {
                            currentScale < 1 -> {
                                //缩放比例 区域根据变化的比例会被缩小或者放大,所以需要用到缩放
                                touchX =
                                    ((event.x - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
                            }

                            currentScale == 1f -> {
                                touchX = ((event.x - translateX) / pixelGridWidth).toInt()
                            }

                            else -> {
                                //放大
                                val scaleFactor = (currentScale - 1) / (bigScale - 1)
                                touchX =
                                    ((event.x - translateX * currentScale + ((bigScale - 1) * (measureWidth * scaleFactor) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                            }
                        }

                        if (touchX <= templateMinX + 1) {
                            templateMaxX = templateMinX + 1
                        } else {
                            templateMaxX = touchX
                        }

                        //边界处理
                        if (templateMaxX > arrayWidthSize) {
                            templateMaxX = arrayWidthSize
                        }
                        if (templateMaxY > arrayHeightSize) {
                            templateMaxY = arrayHeightSize
                        }
                        viewUpdateListener.onTemplateRectChanged(
                            templateMinX,
                            templateMinY,
                            templateMaxX,
                            templateMaxY
                        )
                        invalidate()
                    }
                }

                if (isStickersMode) {

                    // A sticker moves at most one cell per axis on each move event, toward the
                    // touch, and keeps its stickersDX by stickersDY size. With stickersMinX 5 and
                    // a touch at cell 9 it moves to 6 on this event, so it needs several move
                    // events to catch up.
                    val touchX: Int
                    val touchY: Int
                    when {
                        currentScale < 1 -> {
                            //缩放比例 区域根据变化的比例会被缩小或者放大,所以需要用到缩放
                            touchX =
                                ((event.x - translateX * currentScale - (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth).toInt()
                            touchY =
                                ((event.y - translateY * currentScale - (measureHeight - measureHeight * currentScale) / 2) / currentScale / pixelGridHeight).toInt()
                        }

                        currentScale == 1f -> {
                            touchX =
                                ((event.x - translateX) / pixelGridWidth).toInt()
                            touchY =
                                ((event.y - translateY) / pixelGridHeight).toInt()
                        }

                        else -> {
                            //放大
                            val scaleFactor = (currentScale - 1) / (bigScale - 1)
                            touchX =
                                ((event.x - translateX * currentScale + ((bigScale - 1) * (measureWidth * scaleFactor) / 2 - currentOffsetX)) / currentScale / pixelGridWidth).toInt()
                            touchY =
                                ((event.y - translateY * currentScale + ((bigScale - 1) * (measureHeight * scaleFactor) / 2 - currentOffsetY)) / currentScale / pixelGridHeight).toInt()
                        }
                    }

                    // 每次移动只平移一格
                    if (touchX < stickersMinX + 1) {
                        stickersMinX -= 1
                        stickersMaxX = stickersMinX + stickersDX
                    } else if (touchX > stickersMinX + 1) {
                        stickersMinX += 1
                        stickersMaxX = stickersMinX + stickersDX
                    }
                    if (touchY < stickersMinY + 1) {
                        stickersMinY -= 1
                        stickersMaxY = stickersMinY + stickersDY
                    } else if (touchY > stickersMinY + 1) {
                        stickersMinY += 1
                        stickersMaxY = stickersMinY + stickersDY
                    }

                    //边界处理
                    if (stickersMaxX > arrayWidthSize) {
                        // The right and bottom clamps run before the left and top ones. If
                        // stickersDX is larger than the grid width, the left clamp applies last,
                        // leaving min 0 and max stickersDX.
                        stickersMaxX = arrayWidthSize
                        stickersMinX = arrayWidthSize - stickersDX
                    }
                    if (stickersMaxY > arrayHeightSize) {
                        stickersMaxY = arrayHeightSize
                        stickersMinY = arrayHeightSize - stickersDY
                    }
                    if (stickersMinX < 0) {
                        stickersMinX = 0
                        stickersMaxX = 0 + stickersDX
                    }
                    if (stickersMinY < 0) {
                        stickersMinY = 0
                        stickersMaxY = 0 + stickersDY
                    }


                    viewUpdateListener.onTemplateRectChanged(
                        stickersMinX,
                        stickersMinY,
                        stickersMaxX,
                        stickersMaxY
                    )
                    invalidate()

                }
            }

            // Cancel only clears isScaling. Button flags and stored spacing stay until the next
            // ACTION_DOWN.
            MotionEvent.ACTION_CANCEL -> {
                isScaling = false
            }

            // The angle when the second finger lands decides whether the gesture starts as a pan
            // or a pinch.
            MotionEvent.ACTION_POINTER_DOWN -> {
                if (event.pointerCount == 2) {
                    // 检测是否触发缩放
                    if (getDirection(event) <= 90) {
                        gestureDetector.onTouchEvent(event)
                    } else {
                        scaleGestureDetector.onTouchEvent(event)
                        isScaling = true
                    }
                }
            }

            MotionEvent.ACTION_POINTER_UP -> {
                // On ACTION_POINTER_UP, pointerCount still counts the finger being lifted, so 2
                // means one finger stays down. Setting isScroll here stops the coming ACTION_UP
                // from committing strokes or recording a step.
                if (2 == event.pointerCount) {
                    if (isScaling) {
                        scaleGestureDetector.onTouchEvent(event)
                    } else {
                        isScroll = true
                    }
                }
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                oldX = 0f
                oldY = 0f
                lastScrollX = 0f
                lastScrollY = 0f
                isScaling = false
                //如果不是双指操作
                if (1 == event.pointerCount && !isScroll) {
                    //需要处理的数组
                    if (drawMode == FIGURE_MODE) {
                        // Cells still 0 are skipped, so an untouched cell never overwrites the
                        // layer. Keys are "i,j" with i the first array index. The array is then
                        // emptied, and the isNotEmpty guard keeps a second ACTION_UP from
                        // committing again.
                        if (figureColorArray.isNotEmpty()) {
                            for (i in figureColorArray.indices) {
                                for (j in figureColorArray[i].indices) {
                                    if (figureColorArray[i][j] != 0) {
                                        currentLayer["$i,$j"] = figureColorArray[i][j]
                                    }
                                }
                            }
                            figureColorArray = arrayOf()
                            // This is the only listener call in this method that checks the
                            // lateinit first.
                            if (::viewUpdateListener.isInitialized) {
                                viewUpdateListener.updateEditMode()
                            }
                        }
                    }
                    //添加操作
                    when (varyType) {
                        1 -> {
                            // A new map is filled from the copy, so after this the two layers are
                            // separate maps.
                            currentLayer = HashMap()
                            currentLayerCopy.iterator().forEach { entry ->
                                currentLayer[entry.key] = entry.value
                            }
                            varyAddStep()
                        }
                        2 -> {
                            // Only non-zero colours from the copy are merged. The fresh map made
                            // next is replaced straight away, leaving currentLayerCopy and
                            // currentLayer as the same map, so later writes through either name
                            // change both.
                            currentLayerCopy.iterator().forEach { entry ->
                                if (entry.value != 0) {
                                    currentLayer[entry.key] = entry.value
                                }
                            }
                            currentLayerCopy = HashMap()
                            currentLayerCopy = currentLayer
                            varyAddStep()
                        }
                        4 -> {
                            // Every grid cell is written, and a cell missing from the copy becomes
                            // 0. With the default 72 by 24 grid the layer ends with 1728 keys.
                            for (x in 0 until arrayWidthSize) {
                                for (y in 0 until arrayHeightSize) {
                                    val newValue: Int? = currentLayerCopy["$x,$y"] as Int?
                                    //如果新颜色是透明
                                    if (newValue == 0) {
                                        //设置原始颜色为透明
                                        currentLayer["$x,$y"] = 0
                                    } else {
                                        currentLayer["$x,$y"] =
                                            (currentLayerCopy["$x,$y"] as Int?) ?: 0
                                    }
                                }
                            }
                            varyAddStep()
                        }
                        5 -> {

                            //如果没有保存就显示它
                            if (!isAreaSelectorFinish) {
                                // A selection counts only with positive width and height. The
                                // isAreaSelectorFinish flag limits this to once per selection. A
                                // zero-size or inverted selection is reset to all zeros.
                                if (areaMaxX > areaMinX && areaMaxY > areaMinY) {
                                    isAreaSelectorFinish = true
                                    // Cells in [min, max) on both axes are set to transparent in
                                    // the copy.
                                    for (i in areaMinX until areaMaxX) {
                                        for (j in areaMinY until areaMaxY) {
                                            //用透明替换掉其他数据
                                            currentLayerCopy["$i,$j"] = 0
                                        }
                                    }
                                    varyAddStep()
                                } else {
                                    areaMinX = 0
                                    areaMaxX = 0
                                    areaMinY = 0
                                    areaMaxY = 0
                                }
                            }
                        }
                        6 -> {

                            //如果没有保存就显示它
                            if (!isAreaSelectorFinish) {
                                if (areaMaxX > areaMinX && areaMaxY > areaMinY) {
                                    isAreaSelectorFinish = true
                                    // Same selection check as type 5, but the layer data is left
                                    // as it is.
                                    varyAddStep()
                                } else {
                                    areaMinX = 0
                                    areaMaxX = 0
                                    areaMinY = 0
                                    areaMaxY = 0
                                }
                            }
                        }
                        7, 8 -> {
                            //如果没有保存就显示它
                            if (!isAreaSelectorFinish) {
                                if (areaMaxX > areaMinX && areaMaxY > areaMinY) {
                                    // The size check guarantees positive bitmap dimensions, which
                                    // Bitmap.createBitmap requires. Bitmap pixels are offset by
                                    // the area's min corner.
                                    isAreaSelectorFinish = true
                                    //区域bitmap
                                    currentRevolveBitmap = Bitmap.createBitmap(
                                        areaMaxX - areaMinX,
                                        areaMaxY - areaMinY,
                                        Bitmap.Config.ARGB_8888
                                    )
                                    areaMoveLayer = HashMap()
                                    // Every cell in the area is copied into areaMoveLayer, with a
                                    // missing cell stored as 0, and then cleared in the copy,
                                    // lifting the area out of the layer. Stored colours go into
                                    // the ARGB_8888 bitmap unchanged. A value of 0 is a fully
                                    // transparent pixel.
                                    for (i in areaMinX until areaMaxX) {
                                        for (j in areaMinY until areaMaxY) {
                                            if (currentLayerCopy["$i,$j"] != null) {
                                                if (currentLayerCopy["$i,$j"] == 0) {
                                                    currentRevolveBitmap.setPixel(
                                                        i - areaMinX,
                                                        j - areaMinY,
                                                        0
                                                    )
                                                    areaMoveLayer["$i,$j"] =
                                                        (currentLayerCopy["$i,$j"] as Int?) ?: 0
                                                } else {
                                                    currentRevolveBitmap.setPixel(
                                                        i - areaMinX,
                                                        j - areaMinY,
                                                        (currentLayerCopy["$i,$j"] as Int?) ?: 0
                                                    )
                                                    areaMoveLayer["$i,$j"] =
                                                        (currentLayerCopy["$i,$j"] as Int?) ?: 0
                                                }
                                            } else {
                                                currentRevolveBitmap.setPixel(
                                                    i - areaMinX,
                                                    j - areaMinY,
                                                    0
                                                )
                                                areaMoveLayer["$i,$j"] =
                                                    (currentLayerCopy["$i,$j"] as Int?) ?: 0
                                            }
                                            currentLayerCopy["$i,$j"] = 0
                                        }
                                    }
                                    varyAddStep()
                                } else {
                                    areaMinX = 0
                                    areaMaxX = 0
                                    areaMinY = 0
                                    areaMaxY = 0
                                }
                            }
                        }
                    }
                    // Type 0 refreshes the step list instead of adding a step.
                    if(varyType == 0){
                        updateStepList()
                    }
                }
                // Cleared after use so the next single-finger gesture can draw again.
                isScroll = false

                //位置点取画笔模式、文字模式下的
                if (isTextMode) {
                    //文字删除和缩放优先级
                    if (isTextDelete) {
                        isTextDelete = false
                        viewUpdateListener.onTextCancelClick()
                    }
                    if (isTextScale) {
                        // The size fixed by the drag becomes the rectangle's stored size once the
                        // finger lifts.
                        textDX = textMaxX - textMinX
                        textDY = textMaxY - textMinY
                        isTextScale = false
                    }
                    // Text bitmaps are rebuilt only when a list already exists.
                    if (bitmapList.isNotEmpty()) {
                        generateBitmap(currentText, fontSize.toFloat(), fontColor)
                    }
                }
                if (isTemplateMode) {
                    if (isTemplateDelete) {
                        isTemplateDelete = false
                        viewUpdateListener.onTemplateCancelClick()
                    }
                    if (isTemplateScale) {
                        templateDX = templateMaxX - templateMinX
                        templateDY = templateMaxY - templateMinY
                        isTemplateScale = false
                    }
                    // The end callback fires on every lift in template mode, whether or not the
                    // rectangle changed.
                    viewUpdateListener.onTemplateRectEnd(
                        templateMinX,
                        templateMinY,
                        templateMaxX,
                        templateMaxY
                    )
                }

                if (isStickersMode) {
                    if (isStickersDelete) {
                        isStickersDelete = false
                        viewUpdateListener.onStickersCancelClick()
                    }
                    if (isStickersFlip) {
                        isStickersFlip = false
                        viewUpdateListener.onStickersFlipClick()
                    }
                    viewUpdateListener.onStickersRectEnd(
                        stickersMinX,
                        stickersMinY,
                        stickersMaxX,
                        stickersMaxY
                    )
                }


                //重置缩放比例
                when {
                    // currentScale equal to smallScale or bigScale is accepted. Only values
                    // outside that range start the animation back.
                    currentScale < smallScale || currentScale > bigScale -> {
                        startScaleAnim()
                    }
                }
                // The shrink mapping never uses currentOffsetX/Y, so the offsets are dropped while
                // below 1 so they start from zero when enlarging again.
                if (currentScale < 1f) {
                    currentOffsetX = 0f
                    currentOffsetY = 0f
                }
                invalidate()
            }
        }
        // Moves and pointer changes are also consumed, so the view keeps the whole gesture.
        return true
    }


}
