package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiPreviewBean

/**
 * Pixel editor canvas of arrayWidthSize × arrayHeightSize cells. Cell colours are kept in maps
 * keyed "x,y" (column first, both zero-based) or in arrays indexed [x][y]. The class listens to
 * both a ScaleGestureDetector (zoom) and a GestureDetector (pan). Those callbacks only change
 * state and ask for a redraw; all painting happens in onDraw.
 */
class PixelGraffitiView(context: Context) : View(context), ScaleGestureDetector.OnScaleGestureListener,
        GestureDetector.OnGestureListener {
    //设置背景颜色
    private var bgColor = Color.WHITE

    //设置网格侧边长
    private var pixelGridHeight = 0f

    //设置网格侧边长
    private var pixelGridWidth = 0f

    //设置网格画笔
    private var paint = Paint()

    //设置网格线画笔
    private var linePaint = Paint()

    //设置矩形的左位置
    private var areaMinX = 0

    //设置矩形的上位置
    private var areaMinY = 0

    //设置矩形的右位置
    private var areaMaxX = 0

    //设置矩形的下位置
    private var areaMaxY = 0

    //设置网格高度宽度
    private var arrayWidthSize = 72
    /**
     * Every full-grid pass walks 0 until arrayWidthSize by 0 until arrayHeightSize. With 72 × 24
     * that is 1728 cells per pass, and map keys outside that range are never drawn.
     */
    private var arrayHeightSize = 24

    //存放图层List
    var layerList = mutableListOf<GraffitiPreviewBean>()

    //存放动画帧List
    var silveList = mutableListOf<HashMap<String, Int>>()

    //当前图层位置
    var currentLayerPosition = 0

    //当前图层Map
    private var currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)

    //绘制图层Array
    private var figureColorArray = array2dOfInt(arrayWidthSize, arrayHeightSize)

    /**
     * This is the running zoom used by onDraw outside preview. onScale keeps it roughly within 0.8
     * to 3.
     */
    private var currentScale = 1.01f
    /**
     * Holds only the factor of the latest scale event; currentScale holds the running product.
     */
    private var scale = 1f

    //设置整个画板是否可以动画
    private var isAnimationItem = false

    //设置语音编辑器控制模式
    private var isSpeechInteractive = false

    //用户在编辑器中绘制图片的方式 1-GIF
    private var gifOrPng = 0

    /**
     * Offset of cell (0,0) inside the canvas, added to every cell and handle coordinate. It is
     * separate from the gesture pan kept in currentOffsetX/Y.
     */
    private var translateX = 0f
    private var translateY = 0f

    //计算绘图手势x
    private var currentOffsetX = 0f

    private var measureWidth = 0

    //计算绘图手势y
    private var currentOffsetY = 0f

    private var measureHeight = 0

    /**
     * drawMode is compared with this to decide whether figureColorArray is drawn. Both start at 0,
     * so the figure pass runs by default.
     */
    private val FIGURE_MODE = 0

    private var drawMode = 0

    //是否预览模式
    private var isPreview = false

    //绘制变换 0-无 1-旋转 2-翻转 3-拉伸-竖 4-拉伸-横 5-淡入 6-淡出 7-移动 8-画布移动
    private var varyType = 0

    //文字图层
    private lateinit var textLayerArray: Array<IntArray>

    //文字图层矩形的上位置
    private var textMinY = 0
    //文字图层矩形的左位置
    private var textMinX = 0
    //文字图层矩形的下位置
    private var textMaxY = 0
    //文字图层矩形的右位置
    private var textMaxX = 0

    /**
     * Each of these modes adds its own frame, icons and a second preview pass on top of everything
     * else in onDraw.
     */
    private var isTextMode = false
    private var isTemplateMode = false
    private var isStickersMode = false

    //设置矩形画笔
    private var textlinePaint = Paint()

    //绘制文字预览
    var textTemplatePreview = HashMap<String, Int>()

    //模板是否选择完成
    var isAreaSelectorFinish = false

    //设置模板矩形的左位置
    private var templateMinX = 0
    //设置模板矩形的上位置
    private var templateMinY = 0
    //设置模板矩形的右位置
    private var templateMaxX = 0
    //设置模板矩形的下位置
    private var templateMaxY = 0

    //设置矩形画笔
    private var templatelinePaint = Paint()

    //绘制贴纸预览
    private var stickersPreview = HashMap<String, Int>()

    //设置贴纸矩形的左位置
    private var stickersMinX = 0
    //设置贴纸矩形的上位置
    private var stickersMinY = 0
    //设置贴纸矩形的右位置
    private var stickersMaxX = 0
    //设置贴纸矩形的下位置
    private var stickersMaxY = 0

    //设置字体矩形画笔
    private var bitmapPaint = Paint()

    /**
     * The handle bitmaps and their source rects are assigned in onDraw, on each frame that draws
     * the matching mode. Reading one before its first such frame throws.
     */
    lateinit var bimapTextDelete: Bitmap
    lateinit var rectTextDelete: Rect

    lateinit var bimapTextScale: Bitmap
    lateinit var rectTextScale: Rect

    lateinit var bimapTemplateDelete: Bitmap
    lateinit var rectTemplateDelete: Rect

    lateinit var bimapTemplateEdit: Bitmap
    lateinit var rectTemplateEdit: Rect

    lateinit var bitmapTemplateScale: Bitmap
    lateinit var rectTemplateScale: Rect

    lateinit var bimapStickersDelete: Bitmap
    lateinit var rectStickersDelete: Rect

    lateinit var bimapStickersFlip: Bitmap
    lateinit var rectStickersFlip: Rect

    //设置旋转图标矩形左
    private var transformMinX = 0
    //设置旋转图标矩形上
    private var transformMinY = 0
    //设置旋转图标矩阵形右
    private var transformMaxX = 0
    //设置旋转图标矩阵形下
    private var transformMaxY = 0

    lateinit var bimapTransformScale: Bitmap
    lateinit var rectTransformScale: Rect

    //拷贝的图层
    private lateinit var currentLayerCopy: HashMap<String, Int>

    //移动图层
    private lateinit var areaMoveLayer: HashMap<String, Int>

    /**
     * Returning true lets the detector go on to deliver onScale for this gesture.
     */
    override fun onScaleBegin(detector: ScaleGestureDetector?): Boolean {
        return true
    }

    /**
     * bitmapPaint fills the circles behind handle icons. textlinePaint frames the text, transform
     * and selection areas. templatelinePaint frames templates and stickers.
     */
    init {
        paint.color = bgColor
        bitmapPaint.isAntiAlias = true
        bitmapPaint.style = Paint.Style.FILL // 实体圆
        bitmapPaint.color = "#f4f4f4".colorParser()

        linePaint.isAntiAlias = true
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = 0.3f
        linePaint.color = "#BDBDBD".colorParser()

        textlinePaint.isAntiAlias = true
        textlinePaint.style = Paint.Style.STROKE
        textlinePaint.strokeWidth = 2.0f
        textlinePaint.color = "#468BF8".colorParser()

        templatelinePaint.isAntiAlias = true
        templatelinePaint.style = Paint.Style.STROKE
        templatelinePaint.strokeWidth = 2.0f
        templatelinePaint.color = "#1AFF00".colorParser()

    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent?,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // distanceX/Y is the previous position minus the current one, so subtracting makes the
        // content follow the finger. The offsets add up with no bound.
        currentOffsetX -= distanceX
        currentOffsetY -= distanceY
        invalidate()
        return false
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(e: MotionEvent?): Boolean {

        return false
    }

    override fun onDown(e: MotionEvent?): Boolean {

        return false
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent?,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        return false
    }

    override fun onLongPress(e: MotionEvent?) {
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        scale = detector.scaleFactor
        // The redraw is requested before the bound checks, so it also happens when the step is
        // refused.
        postInvalidate()
        // The limits are checked before multiplying, so one step can end past them: 2.9 × 1.2 =
        // 3.48. After that, only steps back toward the range are applied. Returning true even for
        // a refused step makes the detector drop that movement instead of adding it to the next
        // factor.
        if (currentScale > 3f && scale > 1f) return true

        if (currentScale < 0.8f && scale < 1f) return true

        currentScale *= detector.scaleFactor

        return true
    }


    /**
     * onDraw paints in a fixed order, each pass over the one before: background cells, visible
     * layers in list order, the figure array, template preview, GIF text, stickers, the grid, the
     * transform or selection frames with their handles, then the template, text and sticker
     * overlays. Moving a pass changes what covers what. A cell coloured TRANSPARENT is still
     * drawn, but with the paint's default source-over mode it leaves the pixels below unchanged.
     * So an empty cell never erases a lower pass.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!isPreview) {
            // The translate comes before the scale, so the pan offset stays in screen pixels and
            // is not multiplied by the zoom. The zoom pivots on half of
            // measureWidth/measureHeight, which is the top-left corner while both are still 0.
            // Preview mode skips both and draws at 1:1 with no pan.
            canvas.translate(currentOffsetX, currentOffsetY)
            canvas.scale(currentScale, currentScale, measureWidth / 2.0f, measureHeight / 2.0f)
        }
        //设置画布背景色
        paint.color = bgColor
        // paint.color is set to bgColor only once, before this loop. In speech or animation mode
        // it turns TRANSPARENT at the first cell and stays that way for every later cell, so those
        // modes show no background fill.
        for (i in 0 until arrayWidthSize) {
            for (j in 0 until arrayHeightSize) {
                if (!isPreview || isAnimationItem || isSpeechInteractive) {
                    if (isSpeechInteractive) paint.color = Color.TRANSPARENT
                    if (isAnimationItem) paint.color = Color.TRANSPARENT
                    // Cell (i, j) spans translateX + i·w to translateX + (i+1)·w across, and the
                    // same with h down. For example, w = 10, translateX = 5, i = 3 gives 35..45.
                    // While pixelGridWidth or pixelGridHeight is 0, every cell has zero size and
                    // nothing shows.
                    val rectF =
                        RectF(
                            translateX + i * pixelGridWidth,
                            translateY + j * pixelGridHeight,
                            translateX + (i + 1) * pixelGridWidth,
                            translateY + (j + 1) * pixelGridHeight
                        )
                    canvas.drawRect(rectF, paint)
                }
            }
        }
        //获取所有图层
        layerList.forEachIndexed { index, graffiti ->
            if (graffiti.isVisiable) {
                // Only the layer at currentLayerPosition takes the transform path, and only while
                // it is visible; a hidden current layer draws nothing even during a transform.
                // Every branch reads currentLayerCopy, and varyType 5 to 8 also read
                // areaMoveLayer. Both are lateinit, so they must be assigned before varyType
                // becomes non-zero, or drawing throws UninitializedPropertyAccessException. A
                // non-zero varyType outside 1..8 draws nothing for this layer.
                if (varyType != 0 && index == currentLayerPosition) {
                    if (varyType == 1) {
                        //图层旋转(逆时针)
                        for (x in 0 until arrayWidthSize) {
                            for (y in 0 until arrayHeightSize) {
                                //旋转(逆时针)
                                if (currentLayerCopy["$x,$y"] != Color.TRANSPARENT)
                                    // A missing key gives null, which is not equal to TRANSPARENT,
                                    // so it falls through to the elvis and paints transparent. An
                                    // absent cell and a TRANSPARENT cell therefore look the same.
                                    paint.color = currentLayerCopy["$x,$y"] ?: Color.TRANSPARENT
                                else paint.color = Color.TRANSPARENT
                                val rectF =
                                    RectF(
                                        translateX + x * pixelGridWidth,
                                        translateY + y * pixelGridHeight,
                                        translateX + (x + 1) * pixelGridWidth,
                                        translateY + (y + 1) * pixelGridHeight
                                    )
                                canvas.drawRect(rectF, paint)
                            }
                        }
                    } else if (varyType == 2) {
                        //翻转
                        for (x in 0 until arrayWidthSize) {
                            for (y in 0 until arrayHeightSize) {
                                // Flip draws currentLayer first and currentLayerCopy over it.
                                // Because transparent cells do not erase, any cell that is empty
                                // in the copy keeps the colour currentLayer has there.
                                if (currentLayer["$x,$y"] != Color.TRANSPARENT)
                                    paint.color = currentLayer["$x,$y"] ?: Color.TRANSPARENT
                                else paint.color = Color.TRANSPARENT
                                val rectF =
                                    RectF(
                                        translateX + x * pixelGridWidth,
                                        translateY + y * pixelGridHeight,
                                        translateX + (x + 1) * pixelGridWidth,
                                        translateY + (y + 1) * pixelGridHeight
                                    )
                                canvas.drawRect(rectF, paint)
                            }
                        }
                        //反向覆盖(第二次)
                        for (x in 0 until arrayWidthSize) {
                            for (y in 0 until arrayHeightSize) {
                                if (currentLayerCopy["$x,$y"] != Color.TRANSPARENT)
                                    paint.color = currentLayerCopy["$x,$y"] ?: Color.TRANSPARENT
                                else paint.color = Color.TRANSPARENT
                                val rectF =
                                    RectF(
                                        translateX + x * pixelGridWidth,
                                        translateY + y * pixelGridHeight,
                                        translateX + (x + 1) * pixelGridWidth,
                                        translateY + (y + 1) * pixelGridHeight
                                    )
                                canvas.drawRect(rectF, paint)
                            }
                        }
                    } else if (varyType == 3) {
                        //拉伸-竖
                        for (x in 0 until arrayWidthSize) {
                            // The vertical stretch shows currentLayer, while the horizontal
                            // stretch below shows currentLayerCopy.
                            for (y in 0 until arrayHeightSize) {
                                if (currentLayer["$x,$y"] != Color.TRANSPARENT)
                                    paint.color = currentLayer["$x,$y"] ?: Color.TRANSPARENT
                                else paint.color = Color.TRANSPARENT
                                val rectF =
                                    RectF(
                                        translateX + x * pixelGridWidth,
                                        translateY + y * pixelGridHeight,
                                        translateX + (x + 1) * pixelGridWidth,
                                        translateY + (y + 1) * pixelGridHeight
                                    )
                                canvas.drawRect(rectF, paint)
                            }
                        }
                    } else if (varyType == 4) {
                        //拉伸-横
                        for (x in 0 until arrayWidthSize) {
                            for (y in 0 until arrayHeightSize) {
                                if (currentLayerCopy["$x,$y"] != Color.TRANSPARENT)
                                    paint.color = currentLayerCopy["$x,$y"] ?: Color.TRANSPARENT
                                else paint.color = Color.TRANSPARENT
                                val rectF =
                                    RectF(
                                        translateX + x * pixelGridWidth,
                                        translateY + y * pixelGridHeight,
                                        translateX + (x + 1) * pixelGridWidth,
                                        translateY + (y + 1) * pixelGridHeight
                                    )
                                canvas.drawRect(rectF, paint)
                            }
                        }
                    } else if (varyType == 5 || varyType == 6 || varyType == 8) {
                        //绘制Alpha
                        for (x in 0 until arrayWidthSize) {
                            for (y in 0 until arrayHeightSize) {
                                if (currentLayerCopy["$x,$y"] != Color.TRANSPARENT)
                                    paint.color = currentLayerCopy["$x,$y"] ?: Color.TRANSPARENT
                                else paint.color = Color.TRANSPARENT
                                val rectF =
                                    RectF(
                                        translateX + x * pixelGridWidth,
                                        translateY + y * pixelGridHeight,
                                        translateX + (x + 1) * pixelGridWidth,
                                        translateY + (y + 1) * pixelGridHeight
                                    )
                                canvas.drawRect(rectF, paint)
                            }
                        }
                        //绘制选区内的移动图层
                        for (x in areaMinX until areaMaxX) {
                            for (y in areaMinY until areaMaxY) {
                                if (x in 0 until arrayWidthSize && y in 0 until arrayHeightSize) {
                                    if (areaMoveLayer["$x,$y"] != Color.TRANSPARENT)
                                        paint.color = areaMoveLayer["$x,$y"] ?: Color.TRANSPARENT
                                    else paint.color = Color.TRANSPARENT
                                    val rectF =
                                        RectF(
                                            translateX + x * pixelGridWidth,
                                            translateY + y * pixelGridHeight,
                                            translateX + (x + 1) * pixelGridWidth,
                                            translateY + (y + 1) * pixelGridHeight
                                        )
                                    canvas.drawRect(rectF, paint)
                                }
                            }
                        }
                    } else if (varyType == 7) {
                        //移动
                        //重置动画帧
                        for (x in 0 until arrayWidthSize) {
                            for (y in 0 until arrayHeightSize) {
                                if (currentLayerCopy["$x,$y"] != Color.TRANSPARENT)
                                    paint.color = currentLayerCopy["$x,$y"] ?: Color.TRANSPARENT
                                else paint.color = Color.TRANSPARENT
                                val rectF =
                                    RectF(
                                        translateX + x * pixelGridWidth,
                                        translateY + y * pixelGridHeight,
                                        translateX + (x + 1) * pixelGridWidth,
                                        translateY + (y + 1) * pixelGridHeight
                                    )
                                canvas.drawRect(rectF, paint)
                            }
                        }
                        // Same inclusive/exclusive selection bounds and the same clipping to the
                        // grid as the fade branch above.
                        for (x in areaMinX until areaMaxX) {
                            for (y in areaMinY until areaMaxY) {
                                if (x in 0 until arrayWidthSize && y in 0 until arrayHeightSize) {
                                    if (areaMoveLayer["$x,$y"] != Color.TRANSPARENT)
                                        paint.color = areaMoveLayer["$x,$y"] ?: Color.TRANSPARENT
                                    else paint.color = Color.TRANSPARENT
                                    val rectF =
                                        RectF(
                                            translateX + x * pixelGridWidth,
                                            translateY + y * pixelGridHeight,
                                            translateX + (x + 1) * pixelGridWidth,
                                            translateY + (y + 1) * pixelGridHeight
                                        )
                                    canvas.drawRect(rectF, paint)
                                }

                            }
                        }
                    }
                } else {
                    //绘制图层
                    for (x in 0 until arrayWidthSize) {
                        for (y in 0 until arrayHeightSize) {
                            if (layerList[index].layer["$x,$y"] != Color.TRANSPARENT)
                                paint.color =
                                    layerList[index].layer["$x,$y"] ?: Color.TRANSPARENT
                            else paint.color = Color.TRANSPARENT
                            if (isPreview) {
                                val rectF =
                                    RectF(
                                        translateX + x * pixelGridWidth,
                                        translateY + y * pixelGridHeight,
                                        translateX + (x + 1) * pixelGridWidth,
                                        translateY + (y + 1) * pixelGridHeight
                                    )
                                canvas.drawRect(rectF, paint)
                            } else {
                                val rectF2 =
                                    RectF(
                                        translateX + x * pixelGridWidth,
                                        translateY + y * pixelGridHeight,
                                        translateX + (x + 1) * pixelGridWidth,
                                        translateY + (y + 1) * pixelGridHeight
                                    )
                                canvas.drawRect(rectF2, paint)
                            }
                        }
                    }
                }
            }
        }
        //绘制绘图图层
        if (drawMode == FIGURE_MODE && figureColorArray.isNotEmpty()) {
            for (x in 0 until figureColorArray.size) {
                for (y in 0 until figureColorArray[x].size) {
                    if (figureColorArray[x][y] != Color.TRANSPARENT)
                        paint.color = figureColorArray[x][y]
                    else paint.color = Color.TRANSPARENT
                    val rectF =
                        RectF(
                            translateX + x * pixelGridWidth,
                            translateY + y * pixelGridHeight,
                            translateX + (x + 1) * pixelGridWidth,
                            translateY + (y + 1) * pixelGridHeight
                        )
                    canvas.drawRect(rectF, paint)
                }
            }
        }
        //绘制文字模板
        if (!isPreview || isAnimationItem) {
            // An empty map skips this pass. Otherwise every grid cell is visited, and cells
            // without a key paint transparent.
            if (textTemplatePreview.size > 0) {
                //加载模板预览
                for (i in 0 until arrayWidthSize) {
                    for (j in 0 until arrayHeightSize) {
                        if (textTemplatePreview["$i,$j"] != Color.TRANSPARENT)
                            paint.color =
                                textTemplatePreview["$i,$j"] ?: Color.TRANSPARENT
                        else paint.color = Color.TRANSPARENT
                        val rectF =
                            RectF(
                                translateX + i * pixelGridWidth,
                                translateY + j * pixelGridHeight,
                                translateX + (i + 1) * pixelGridWidth,
                                translateY + (j + 1) * pixelGridHeight
                            )
                        canvas.drawRect(rectF, paint)
                    }
                }
            }
        }
        //绘制gif文字
        if (!isPreview || isAnimationItem) {
            // With gifOrPng at 1 this reads textLayerArray, which is lateinit, so it must be
            // assigned before a GIF edit is drawn outside preview.
            if (gifOrPng == 1) {
                //加载文字
                for (i in textLayerArray.indices) {
                    for (j in 0 until textLayerArray[i].size) {
                        if (textLayerArray[i][j] != Color.TRANSPARENT)
                            paint.color = textLayerArray[i][j]
                        else paint.color = Color.TRANSPARENT
                        val rectF =
                            RectF(
                                translateX + i * pixelGridWidth,
                                translateY + j * pixelGridHeight,
                                translateX + (i + 1) * pixelGridWidth,
                                translateY + (j + 1) * pixelGridHeight
                            )
                        canvas.drawRect(rectF, paint)
                    }
                }
            }
        }
        //绘制贴纸
        if (!isPreview || isAnimationItem) {
            if (stickersPreview.size > 0) {
                for (x in 0 until arrayWidthSize) {
                    for (y in 0 until arrayHeightSize) {
                        // Only cells stored as TRANSPARENT are skipped here. Keys that are absent
                        // still draw, with transparent paint, so the two look the same.
                        if (stickersPreview["$x,$y"] != Color.TRANSPARENT) {
                            paint.color = stickersPreview["$x,$y"] ?: Color.TRANSPARENT
                            val rectF =
                                RectF(
                                    translateX + x * pixelGridWidth,
                                    translateY + y * pixelGridHeight,
                                    translateX + (x + 1) * pixelGridWidth,
                                    translateY + (y + 1) * pixelGridHeight
                                )
                            canvas.drawRect(rectF, paint)
                        }
                    }
                }
            }
        }

        //绘制网格
        for (x in 0 until arrayWidthSize) {
            for (y in 0 until arrayHeightSize) {
                // In preview, currentLayer is painted again over every earlier pass, so it covers
                // layers, text and stickers at the same cells. Grid lines follow only when the
                // view is not an animation item.
                if (isPreview) {
                    if (currentLayer["$x,$y"] != Color.TRANSPARENT)
                        paint.color =
                            currentLayer["$x,$y"] ?: Color.TRANSPARENT
                    else paint.color = Color.TRANSPARENT
                    val rectF =
                        RectF(
                            translateX + x * pixelGridWidth,
                            translateY + y * pixelGridHeight,
                            translateX + (x + 1) * pixelGridWidth,
                            translateY + (y + 1) * pixelGridHeight
                        )
                    canvas.drawRect(rectF, paint)

                    if (!isAnimationItem) {
                        // Setting linePaint to a transparent colour hides every grid line in both
                        // modes.
                        if (linePaint.color != Color.TRANSPARENT) {
                            // The stroke width is reset for each cell because the previous cell
                            // left it at 0.8. The 0.3 set in init is overwritten on the first
                            // draw.
                            linePaint.strokeWidth = 0.4f
                            val rectF =
                                RectF(
                                    translateX + x * pixelGridWidth,
                                    translateY + y * pixelGridHeight,
                                    translateX + (x + 1) * pixelGridWidth,
                                    translateY + (y + 1) * pixelGridHeight
                                )
                            //绘制描边
                            canvas.drawRect(rectF, linePaint)
                            linePaint.strokeWidth = 0.8f
                            // Thicker lines mark every 8th cell, skipping the outer edge at 0.
                            // With 72 columns that gives columns 8, 16 … 64, and with 24 rows it
                            // gives rows 8 and 16. The -0.5 moves each line half a canvas unit
                            // left of, or above, the cell border.
                            if (x > 0 && x % 8 == 0)
                                canvas.drawLine(
                                    x * pixelGridWidth + translateX - 0.5f,
                                    translateY,
                                    x * pixelGridWidth + translateX - 0.5f,
                                    translateY + (arrayHeightSize * pixelGridHeight),
                                    linePaint
                                )
                            if (y > 0 && y % 8 == 0)
                                canvas.drawLine(
                                    translateX,
                                    y * pixelGridWidth + translateY - 0.5f,
                                    translateX + (arrayWidthSize * pixelGridWidth),
                                    y * pixelGridWidth + translateY - 0.5f,
                                    linePaint
                                )
                        }
                    }
                } else {
                    // Same grid rules as in preview: a transparent linePaint hides the lines, the
                    // width is reset per cell, and thicker lines fall every 8 cells.
                    if (linePaint.color != Color.TRANSPARENT) {
                        linePaint.strokeWidth = 0.4f
                        val rectF =
                            RectF(
                                translateX + x * pixelGridWidth,
                                translateY + y * pixelGridHeight,
                                translateX + (x + 1) * pixelGridWidth,
                                translateY + (y + 1) * pixelGridHeight
                            )
                        //绘制描边
                        canvas.drawRect(rectF, linePaint)
                        linePaint.strokeWidth = 0.8f
                        if (x > 0 && x % 8 == 0)
                            canvas.drawLine(
                                x * pixelGridWidth + translateX - 0.5f,
                                translateY,
                                x * pixelGridWidth + translateX - 0.5f,
                                translateY + (arrayHeightSize * pixelGridHeight),
                                linePaint
                            )
                        if (y > 0 && y % 8 == 0)
                            canvas.drawLine(
                                translateX,
                                y * pixelGridWidth + translateY - 0.5f,
                                translateX + (arrayWidthSize * pixelGridWidth),
                                y * pixelGridWidth + translateY - 0.5f,
                                linePaint
                            )
                    }
                }
            }
        }

        //判断延伸模式,绘制图层矩形
        if (varyType == 4) {
            //绘制左右延伸
            bimapTransformScale = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_circle_white)
            // The handle icon is decoded from resources on every frame while varyType is 4. The
            // source rect is the whole bitmap, so an icon of any size is scaled into the 80 × 80
            // box drawn at each corner.
            rectTransformScale =
                Rect(0, 0, bimapTransformScale.width, bimapTransformScale.height)
            //绘制矩形
            val rectF2 =
                RectF(
                    translateX + transformMinX * pixelGridWidth,
                    translateY + transformMinY * pixelGridHeight,
                    translateX + transformMaxX * pixelGridWidth,
                    translateY + transformMaxY * pixelGridHeight
                )
            // This frame uses transformMin/Max, not areaMin/Max, so it can differ from the
            // selection frame of varyType 8. Each corner gets a filled circle of radius 60 in
            // bitmapPaint, then the icon from corner − 40 to corner + 40. This keeps the icon
            // centred inside the circle. The corners are (minX,minY), (maxX,minY), (minX,maxY) and
            // (maxX,maxY).
            canvas.drawRect(rectF2, textlinePaint)

            //左上顶点圆
            canvas.drawCircle(
                translateX + transformMinX * pixelGridWidth,
                translateY + transformMinY * pixelGridHeight,
                60f,
                bitmapPaint
            )
            //绘角矩形制
            canvas.drawBitmap(
                bimapTransformScale,
                rectTransformScale,
                RectF(
                    (transformMinX * pixelGridWidth + translateX - 40f),
                    (transformMinY * pixelGridHeight + translateY - 40f),
                    (transformMinX * pixelGridWidth + translateX + 40f),
                    (transformMinY * pixelGridHeight + translateY + 40f)
                ),
                textlinePaint
            )

            //右上顶点圆
            canvas.drawCircle(
                translateX + transformMaxX * pixelGridWidth,
                translateY + transformMinY * pixelGridHeight,
                60f,
                bitmapPaint
            )
            //绘角矩形制
            canvas.drawBitmap(
                bimapTransformScale,
                rectTransformScale,
                RectF(
                    (transformMaxX * pixelGridWidth + translateX - 40f),
                    (transformMinY * pixelGridHeight + translateY - 40f),
                    (transformMaxX * pixelGridWidth + translateX + 40f),
                    (transformMinY * pixelGridHeight + translateY + 40f)
                ),
                textlinePaint
            )

            //左下顶点圆
            canvas.drawCircle(
                translateX + transformMinX * pixelGridWidth,
                translateY + transformMaxY * pixelGridHeight,
                60f,
                bitmapPaint
            )
            //绘角矩形制
            canvas.drawBitmap(
                bimapTransformScale,
                rectTransformScale,
                RectF(
                    (transformMinX * pixelGridWidth + translateX - 40f),
                    (transformMaxY * pixelGridHeight + translateY - 40f),
                    (transformMinX * pixelGridWidth + translateX + 40f),
                    (transformMaxY * pixelGridHeight + translateY + 40f)
                ),
                textlinePaint
            )

            //右下顶点画圆
            canvas.drawCircle(
                translateX + transformMaxX * pixelGridWidth,
                translateY + transformMaxY * pixelGridHeight,
                60f,
                bitmapPaint
            )
            //绘角矩形制
            canvas.drawBitmap(
                bimapTransformScale,
                rectTransformScale,
                RectF(
                    (transformMaxX * pixelGridWidth + translateX - 40f),
                    (transformMaxY * pixelGridHeight + translateY - 40f),
                    (transformMaxX * pixelGridWidth + translateX + 40f),
                    (transformMaxY * pixelGridHeight + translateY + 40f)
                ),
                textlinePaint
            )
        } else if (varyType == 8) {
            //绘制矩形
            val rectF2 =
                RectF(
                    translateX + areaMinX * pixelGridWidth,
                    translateY + areaMinY * pixelGridHeight,
                    translateX + areaMaxX * pixelGridWidth,
                    translateY + areaMaxY * pixelGridHeight
                )
            // The selection frame always shows in this mode. The four corner handles appear only
            // once isAreaSelectorFinish is true; before that, only the frame is drawn.
            canvas.drawRect(rectF2, textlinePaint)

            if (isAreaSelectorFinish) {
                bimapTransformScale =
                    BitmapFactory.decodeResource(context.resources, R.mipmap.ic_circle_white)
                rectTransformScale = Rect(
                    0,
                    0,
                    bimapTransformScale.width,
                    bimapTransformScale.height
                )
                //左上顶点画圆
                canvas.drawCircle(
                    translateX + areaMinX * pixelGridWidth,
                    translateY + areaMinY * pixelGridHeight,
                    60f,
                    bitmapPaint
                )
                //绘角矩形制
                canvas.drawBitmap(
                    bimapTransformScale,
                    rectTransformScale,
                    RectF(
                        (areaMinX * pixelGridWidth + translateX - 40f),
                        (areaMinY * pixelGridHeight + translateY - 40f),
                        (areaMinX * pixelGridWidth + translateX + 40f),
                        (areaMinY * pixelGridHeight + translateY + 40f)
                    ),
                    textlinePaint
                )

                //右上顶点画圆
                canvas.drawCircle(
                    translateX + areaMaxX * pixelGridWidth,
                    translateY + areaMinY * pixelGridHeight,
                    60f,
                    bitmapPaint
                )
                //绘角矩形制
                canvas.drawBitmap(
                    bimapTransformScale,
                    rectTransformScale,
                    RectF(
                        (areaMaxX * pixelGridWidth + translateX - 40f),
                        (areaMinY * pixelGridHeight + translateY - 40f),
                        (areaMaxX * pixelGridWidth + translateX + 40f),
                        (areaMinY * pixelGridHeight + translateY + 40f)
                    ),
                    textlinePaint
                )

                //左下顶点画圆
                canvas.drawCircle(
                    translateX + areaMinX * pixelGridWidth,
                    translateY + areaMaxY * pixelGridHeight,
                    60f,
                    bitmapPaint
                )
                //绘角矩形制
                canvas.drawBitmap(
                    bimapTransformScale,
                    rectTransformScale,
                    RectF(
                        (areaMinX * pixelGridWidth + translateX - 40f),
                        (areaMaxY * pixelGridHeight + translateY - 40f),
                        (areaMinX * pixelGridWidth + translateX + 40f),
                        (areaMaxY * pixelGridHeight + translateY + 40f)
                    ),
                    textlinePaint
                )

                //右下顶点画圆
                canvas.drawCircle(
                    translateX + areaMaxX * pixelGridWidth,
                    translateY + areaMaxY * pixelGridHeight,
                    60f,
                    bitmapPaint
                )
                //绘角矩形制
                canvas.drawBitmap(
                    bimapTransformScale,
                    rectTransformScale,
                    RectF(
                        (areaMaxX * pixelGridWidth + translateX - 40f),
                        (areaMaxY * pixelGridHeight + translateY - 40f),
                        (areaMaxX * pixelGridWidth + translateX + 40f),
                        (areaMaxY * pixelGridHeight + translateY + 40f)
                    ),
                    textlinePaint
                )
            }
        } else if (varyType == 5 || varyType == 6 || varyType == 7) {
            //绘制矩形
            val rectF2 =
                RectF(
                    translateX + areaMinX * pixelGridWidth,
                    translateY + areaMinY * pixelGridHeight,
                    translateX + areaMaxX * pixelGridWidth,
                    translateY + areaMaxY * pixelGridHeight
                )
            // Fade in, fade out and move show only the frame, with no handles.
            canvas.drawRect(rectF2, textlinePaint)
        }

        // A templateMaxX or templateMaxY of 0 counts as no template placed and skips the whole
        // block: frame, icons and the second preview pass.
        if (isTemplateMode && templateMaxX != 0 && templateMaxY != 0) {
            bimapTemplateDelete =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_template_delete)
            rectTemplateDelete = Rect(
                0,
                0,
                bimapTemplateDelete.width,
                bimapTemplateDelete.height
            )
            bimapTemplateEdit =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_template_rect_edit)
            rectTemplateEdit = Rect(
                0,
                0,
                bimapTemplateEdit.width,
                bimapTemplateEdit.height
            )
            bitmapTemplateScale =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_template_rect_scale)
            rectTemplateScale = Rect(
                0,
                0,
                bitmapTemplateScale.width,
                bitmapTemplateScale.height
            )
            //矩形
            val rectF2 =
                RectF(
                    translateX + templateMinX * pixelGridWidth,
                    translateY + templateMinY * pixelGridHeight,
                    translateX + templateMaxX * pixelGridWidth,
                    translateY + templateMaxY * pixelGridHeight
                )
            canvas.drawRect(rectF2, templatelinePaint)
            //删除绘角矩形制
            canvas.drawBitmap(
                bimapTemplateDelete,
                rectTemplateDelete,
                RectF(
                    (templateMaxX * pixelGridWidth + translateX - 40f),
                    (templateMinY * pixelGridHeight + translateY - 40f),
                    (templateMaxX * pixelGridWidth + translateX + 40f),
                    (templateMinY * pixelGridHeight + translateY + 40f)
                ),
                bitmapPaint
            )
            //编辑绘角矩形制
            canvas.drawBitmap(
                bimapTemplateEdit,
                rectTemplateEdit,
                RectF(
                    (templateMinX * pixelGridWidth + translateX - 40f),
                    (templateMinY * pixelGridHeight + translateY - 40f),
                    (templateMinX * pixelGridWidth + translateX + 40f),
                    (templateMinY * pixelGridHeight + translateY + 40f)
                ),
                bitmapPaint
            )
            //缩放绘角矩形制
            canvas.drawBitmap(
                bitmapTemplateScale,
                rectTemplateScale,
                RectF(
                    (templateMaxX * pixelGridWidth + translateX - 40f),
                    (templateMinY + ((templateMaxY - templateMinY) / 2)).toFloat() * pixelGridHeight + translateY - 40f,
                    (templateMaxX * pixelGridWidth + translateX + 40f),
                    (templateMinY + ((templateMaxY - templateMinY) / 2)).toFloat() * pixelGridHeight + translateY + 40f
                ),
                bitmapPaint
            )


            //加载模板预览
            textTemplatePreview.let { preview ->
                for (i in 0 until arrayWidthSize) {
                    for (j in 0 until arrayHeightSize) {
                        // This repeats the template preview after the icons, so opaque template
                        // cells cover any part of an icon that overlaps them. It runs even when
                        // the map is empty, painting every cell transparent.
                        if (preview["$i,$j"] != Color.TRANSPARENT)
                            paint.color = preview["$i,$j"] ?: Color.TRANSPARENT
                        else {
                            paint.color = Color.TRANSPARENT
                        }
                        val rectFTemplate =
                            RectF(
                                translateX + i * pixelGridWidth,
                                translateY + j * pixelGridHeight,
                                translateX + (i + 1) * pixelGridWidth,
                                translateY + (j + 1) * pixelGridHeight
                            )
                        canvas.drawRect(rectFTemplate, paint)
                    }
                }
            }
        }
        // Text mode has no zero check on its rectangle and always reads textLayerArray, which must
        // be assigned before isTextMode is set. The delete icon sits at the top-right corner and
        // the scale icon at the bottom-right, each over a circle of radius 60.
        if (isTextMode) {
            bimapTextDelete =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_delete_circle_gray)
            rectTextDelete = Rect(
                0,
                0,
                bimapTextDelete.width,
                bimapTextDelete.height
            )

            bimapTextScale =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_circle_white)
            rectTextScale = Rect(
                0,
                0,
                bimapTextScale.width,
                bimapTextScale.height
            )

            //绘制矩形
            val rectF2 =
                RectF(
                    translateX + textMinX * pixelGridWidth,
                    translateY + textMinY * pixelGridHeight,
                    translateX + textMaxX * pixelGridWidth,
                    translateY + textMaxY * pixelGridHeight
                )
            canvas.drawRect(rectF2, textlinePaint)
            canvas.drawCircle(
                translateX + textMaxX * pixelGridWidth,
                translateY + textMinY * pixelGridHeight,
                60f,
                bitmapPaint
            )
            //删除绘角矩形制
            canvas.drawBitmap(
                bimapTextDelete,
                rectTextDelete,
                RectF(
                    (textMaxX * pixelGridWidth + translateX - 40f),
                    (textMinY * pixelGridHeight + translateY - 40f),
                    (textMaxX * pixelGridWidth + translateX + 40f),
                    (textMinY * pixelGridHeight + translateY + 40f)
                ),
                bitmapPaint
            )

            canvas.drawCircle(
                translateX + textMaxX * pixelGridWidth,
                translateY + textMaxY * pixelGridHeight,
                60f,
                bitmapPaint
            )
            //缩放绘角矩形制
            canvas.drawBitmap(
                bimapTextScale,
                rectTextScale,
                RectF(
                    (textMaxX * pixelGridWidth + translateX - 40f),
                    (textMaxY * pixelGridHeight + translateY - 40f),
                    (textMaxX * pixelGridWidth + translateX + 40f),
                    (textMaxY * pixelGridHeight + translateY + 40f)
                ),
                bitmapPaint
            )

            //加载预览文字
            for (i in textLayerArray.indices) {
                // Text cells are drawn after the icons and cover them where they overlap.
                for (j in 0 until textLayerArray[i].size) {
                    if (textLayerArray[i][j] != Color.TRANSPARENT)
                        paint.color = textLayerArray[i][j]
                    else paint.color = Color.TRANSPARENT
                    val rectF =
                        RectF(
                            translateX + i * pixelGridWidth,
                            translateY + j * pixelGridHeight,
                            translateX + (i + 1) * pixelGridWidth,
                            translateY + (j + 1) * pixelGridHeight
                        )
                    canvas.drawRect(rectF, paint)
                }
            }
        }
        // As with templates, a stickersMaxX or stickersMaxY of 0 skips the whole block. The delete
        // icon sits at the top-right and the flip icon at the top-left, with no circles behind
        // them, unlike text mode.
        if (isStickersMode && stickersMaxX != 0 && stickersMaxY != 0) {
            bimapStickersDelete =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_template_delete)
            rectStickersDelete = Rect(
                0,
                0,
                bimapStickersDelete.width,
                bimapStickersDelete.height
            )

            bimapStickersFlip =
                BitmapFactory.decodeResource(context.resources, R.mipmap.ic_stickers_rect_flip)
            rectStickersFlip = Rect(
                0,
                0,
                bimapStickersFlip.width,
                bimapStickersFlip.height
            )
            //矩形
            val rectF2 =
                RectF(
                    translateX + stickersMinX * pixelGridWidth,
                    translateY + stickersMinY * pixelGridHeight,
                    translateX + stickersMaxX * pixelGridWidth,
                    translateY + stickersMaxY * pixelGridHeight
                )
            canvas.drawRect(rectF2, templatelinePaint)
            //删除绘角矩形制
            canvas.drawBitmap(
                bimapStickersDelete,
                rectStickersDelete,
                RectF(
                    (stickersMaxX * pixelGridWidth + translateX - 40f),
                    (stickersMinY * pixelGridHeight + translateY - 40f),
                    (stickersMaxX * pixelGridWidth + translateX + 40f),
                    (stickersMinY * pixelGridHeight + translateY + 40f)
                ),
                bitmapPaint
            )
            //翻转绘角矩形制
            canvas.drawBitmap(
                bimapStickersFlip,
                rectStickersFlip,
                RectF(
                    (stickersMinX * pixelGridWidth + translateX - 40f),
                    (stickersMinY * pixelGridHeight + translateY - 40f),
                    (stickersMinX * pixelGridWidth + translateX + 40f),
                    (stickersMinY * pixelGridHeight + translateY + 40f)
                ),
                bitmapPaint
            )

            //加载预览贴纸
            for (i in 0 until arrayWidthSize) {
                // The stickers are drawn again after the icons, so opaque sticker cells cover any
                // part of an icon that overlaps them.
                for (j in 0 until arrayHeightSize) {
                    if (stickersPreview["$i,$j"] != Color.TRANSPARENT)
                        paint.color = stickersPreview["$i,$j"] ?: Color.TRANSPARENT
                    else paint.color = Color.TRANSPARENT
                    val rectF =
                        RectF(
                            translateX + i * pixelGridWidth,
                            translateY + j * pixelGridHeight,
                            translateX + (i + 1) * pixelGridWidth,
                            translateY + (j + 1) * pixelGridHeight
                        )
                    canvas.drawRect(rectF, paint)
                }
            }
        }
    }
}
