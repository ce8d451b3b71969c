package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Rect
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.module_graffiti.widgets.pixelgraffiti.PixelPointData

class PixelGraffitiView(context: Context) : View(context),
    ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {
    var measureWidth = 0
    var measureHeight = 0
    var pixelGridWidth = 0f //宽
    var pixelGridHeight = 0f //高
    var bgColor = Color.WHITE //背景颜色，默认白色
    var arrayWidthSize = 72 //像素点二维数组宽度长度
    var arrayHeightSize = 24 //像素点二维数组高度长度

    //当前画板记录
    var currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)


    //透明弱化多图层叠加后生成新画板
    var figureColorArray = array2dOfInt(arrayWidthSize, arrayHeightSize)
    var gifOrPng = 0 // 判断当前绘图是图片还是给gif 动画

    //当前绘图步骤
    var currentStepArrayList: MutableList<HashMap<String, Int>> = mutableListOf()

    //绘图需要撤回
    var layerStepList: MutableList<MutableList<HashMap<String, Int>>> = mutableListOf()

    //当前绘图的步骤位置
    var currentLayerStepPositionList: MutableList<Int> = mutableListOf()

    //当前图层管理
    var layerList = mutableListOf<GraffitiPreviewBean>()

    var pointNeedsPaintList: MutableList<PixelPointData> = mutableListOf()
    var currentScale = 1.01f
    var translateX = 0f // x轴移动
    var translateY = 0f // y轴移动

    //编辑模式
    val ERASER_MODE = 1 // 橡皮模式
    val PAINT_MODE = 2 // 画笔模式
    /**
     * drawMode starts at 0, the same value as PAN_MODE.
     */
    var PAN_MODE = 0
    val FIGURE_MODE = 4 // 图形模式
    val MIRROR_MODE = 5 // 镜像模式
    val EYEDROPPER_MODE = 6 // 取色模式
    val LAYER_MODE = 7 // 图层模式


    //操作模式
    var drawMode = 0

    //画笔
    var paintType = 0  //是纯色 还是按图形画


    var panSize = 1 //画笔大小
    var eraserSize = 1 //橡皮大小
    var eraserColor = 0


    var gradientType = 0  // 渐变类型
    var gradientDirection = 0  //渐变方向
    var gradientColor = 0

    var gradientStartColor = 0//渐变开始颜色
    var gradientEndColor = 0//渐变结束颜色

    //镜像文字层
    var mirrorDirection = 0//镜像方向

    //图形层
    var figureType = 1// 图形类型

    /**
     * These listeners must be set before they are first read, or Kotlin throws
     * UninitializedPropertyAccessException. The lateinit bitmaps and rects below follow the same
     * rule.
     */
    lateinit var drawModeChangeListener: OnDrawModeChangeListener
    lateinit var currentColorChangeListener: OnCurrentColorChangeListener

    //文字层
    var textType = ""// 类型
    var fontSize = 12// size
    var fontDirection = ""// 方向 向左 向右
    var fontSpeed = 1 //speed
    /**
     * Opaque black; toInt keeps the ARGB bits, so the Int is negative.
     */
    var fontColor = 0XFF000000.toInt()
    var currentColor = 0XFF000000.toInt()
    var textLayerArray = array2dOfInt(arrayWidthSize, arrayHeightSize)//当前文字图层的像素
    var currentLayerPosition = 0 // 当前文字以哪一图层为基准图层
    var textMinX = 0 // 文字
    var textMinY = 0
    var textMaxX = 0
    var textMaxY = 0
    var textDX = 0
    var textDY = 0
    var gradientTextStartColor = 0//渐变开始颜色
    var gradientTextEndColor = 0//渐变结束颜色
    var textColorDirection = 0//渐变方向


    var textTemplatePreview: HashMap<String, Int> = hashMapOf()//模板数据
    var templateMinX = 0 // 基准
    var templateMinY = 0 // 基准
    var templateMaxX = 0
    var templateMaxY = 0
    var templateDX = 0
    var templateDY = 0

    //贴图层
    var stickersPreview: HashMap<String, Int> = hashMapOf()
    var stickersMinX = 0 // 基准
    var stickersMinY = 0 // 基准
    var stickersMaxX = 0
    var stickersMaxY = 0
    var stickersDX = 0
    var stickersDY = 0

    //画笔
    var paint: Paint = Paint()
    var linePaint: Paint = Paint()
    var textlinePaint: Paint = Paint()
    var templatelinePaint: Paint = Paint()
    var bitmapPaint: Paint = Paint()
    var areaMinX = 0
    var areaMinY = 0
    var areaMaxX = 0
    var areaMaxY = 0

    var transformMinX = 0// 当前变换对象左上角的x坐标
    var transformMinY = 0// 当前变换对象左上角的y坐标
    var transformMaxX = 0//右下角X
    var transformMaxY = 0//右下角Y
    var currentRevolveAngle = 0//旋转角度

    var currentLayerCopy = hashMapOf<String, Int>()
    var oldLayerCopy = hashMapOf<String, Int>()
    var newLayerCopy = hashMapOf<String, Int>()
    var oldColor = 0 //当前点的颜色
    var lastScrollX: Float = 0f // 当前记录选区每一个移动的点
    var lastScrollY: Float = 0f // 当前记录选区每一个移动的点
    var newAngle = 0//旋转角度
    var currentOffsetX = 0f//选区移动
    var currentOffsetY = 0f//选区移动
    var currentStepArrayListPosition = 0 // 画板的池子的位置

    var areaMoveLayer = hashMapOf<String, Int>()
    var newAreaMoveLayer = hashMapOf<String, Int>()
    var bitmapList: MutableList<Bitmap> = mutableListOf()
    var currentText = ""
    var animationBitmaps: MutableList<Bitmap> = mutableListOf()

    lateinit var varyMap: HashMap<String, Int>
    var varMapPosition = 0

    lateinit var bimapTextDelete: Bitmap
    lateinit var bimapTextScale: Bitmap
    lateinit var bimapTemplateDelete: Bitmap
    lateinit var bimapTemplateEdit: Bitmap
    lateinit var bitmapTemplateScale: Bitmap
    lateinit var bimapStickersDelete: Bitmap
    lateinit var bimapStickersFlip: Bitmap
    lateinit var bimapTransformScale: Bitmap
    lateinit var currentRevolveBitmap: Bitmap
    lateinit var currentTransformBitmap: Bitmap

    lateinit var rectTextDelete: Rect
    lateinit var rectTextScale: Rect
    lateinit var rectTemplateDelete: Rect
    lateinit var rectTemplateEdit: Rect
    lateinit var rectTemplateScale: Rect
    lateinit var rectStickersDelete: Rect
    lateinit var rectStickersFlip: Rect
    lateinit var rectTransformScale: Rect

    interface OnCurrentColorChangeListener {
        fun onCurrentColorChange(color: Int)
    }

    interface OnDrawModeChangeListener {
        fun onDrawModeChange(drawMode: Int)
    }

    init {
        // Clears the will-not-draw flag so the system calls onDraw for this view.
        setWillNotDraw(false)
        //画笔的颜色
        paint.isAntiAlias = true
        // Starts transparent; the fill colour is expected to be set before each pixel is drawn.
        paint.color = Color.TRANSPARENT
        paint.isDither = true
        paint.filterBitmap = true
        paint.style = Paint.Style.FILL
        //画网格线的颜色
        linePaint.isAntiAlias = true
        linePaint = Paint()
        // Grid lines start transparent, so no grid shows until this colour is changed.
        linePaint.color = Color.TRANSPARENT
        linePaint.isAntiAlias = true
        linePaint.isDither = true
        linePaint.strokeWidth = 1f
        linePaint.style = Paint.Style.STROKE
        //画文字文字外框线的颜色
        textlinePaint.isAntiAlias = true
        textlinePaint.color = Color.BLUE
        textlinePaint.isDither = true
        textlinePaint.filterBitmap = true
        textlinePaint.strokeWidth = 4f
        textlinePaint.style = Paint.Style.STROKE
        // Dashes are 8 px on and 8 px off, starting 8 px into the pattern.
        textlinePaint.pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 8f)

        //画文字文字外框线的颜色
        templatelinePaint.isAntiAlias = true
        templatelinePaint.color = Color.RED
        templatelinePaint.isDither = true
        templatelinePaint.filterBitmap = true
        templatelinePaint.strokeWidth = 4f
        templatelinePaint.style = Paint.Style.STROKE
        templatelinePaint.pathEffect = DashPathEffect(floatArrayOf(8f, 8f), 8f)
        //渲染bitmap
        bitmapPaint.isAntiAlias = true
        bitmapPaint.isDither = true
        bitmapPaint.style = Paint.Style.STROKE
    }


    /**
     * Rebuilds the text layer from scratch, so text from an earlier call never stays behind.
     * Bitmap pixel (i, j) lands at cell (textMinX + i, textMinY + j). Cells past the right or
     * bottom edge are dropped, but textMinX and textMinY must not be negative.
     */
    fun generateText(bitmap: Bitmap) {
        textLayerArray = array2dOfInt(arrayWidthSize, arrayHeightSize)
        for (i in 0..bitmap.width - 1) {

            for (j in 0..bitmap.height - 1) {
                val pixelColor = bitmap.getPixel(i, j)
                // Splitting into ARGB and packing again with Color.argb gives back the same
                // colour, alpha included.
                val a = pixelColor shr 24 and 0xff
                val r = pixelColor shr 16 and 0xff
                val g = pixelColor shr 8 and 0xff
                val b = pixelColor and 0xff
                // Clips only on the high side. For example, with a width of 72 and textMinX = 70,
                // only bitmap columns 0 and 1 are kept.
                if (textMinX + i <= arrayWidthSize - 1 && textMinY + j <= arrayHeightSize - 1) {
                    textLayerArray[textMinX + i][textMinY + j] =
                        Color.argb(a, r, g, b)
                }
            }
        }
        invalidate()
    }

    /**
     * Blends RGB linearly and drops alpha, so the result is always opaque. Fraction 0 gives
     * startColor and 1 gives endColor. Channels are truncated: red 255 to 0 at 0.5 gives 127.
     */
    fun getIntermediateColor(startColor: Int, endColor: Int, fraction: Float): Int {
        val r1 = Color.red(startColor)
        val g1 = Color.green(startColor)
        val b1 = Color.blue(startColor)

        val r2 = Color.red(endColor)
        val g2 = Color.green(endColor)
        val b2 = Color.blue(endColor)

        val r = (r1 + (r2 - r1) * fraction).toInt()
        val g = (g1 + (g2 - g1) * fraction).toInt()
        val b = (b1 + (b2 - b1) * fraction).toInt()

        return Color.rgb(r, g, b)
    }

}
