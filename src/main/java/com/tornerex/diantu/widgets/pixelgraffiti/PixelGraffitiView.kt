package com.tornerex.diantu.widgets.pixelgraffiti

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.module_graffiti.widgets.pixelgraffiti.PixelPointData
import java.lang.Integer.parseInt
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import u2.PointGeometry

@SuppressLint("ClickableViewAccessibility")
class PixelGraffitiView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) :
    View(context, attributeSet),
    GestureDetector.OnGestureListener,
    ScaleGestureDetector.OnScaleGestureListener {

    val ERASER_MODE: Int = 1
    val PAINT_MODE: Int = 2
    /**
     * Starts at 0, which equals none of the mode constants declared here.
     */
    var drawMode: Int = 0
        private set
    val FIGURE_MODE: Int = 3
    val MIRROR_MODE: Int = 4
    val EYEDROPPER_MODE: Int = 66
    val LAYER_MODE: Int = 77

    // 画布颜色
    var bgColor = Color.WHITE

    // 画布宽度（横向点阵数量72）
    var arrayWidthSize = 72

    // 画布高度（纵向点阵数量24）
    var arrayHeightSize = 24

    // 图层栈实体
    var layerList = mutableListOf<GraffitiPreviewBean>()

    // 当前选中图层实体
    var currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)

    // 当前图层在全部图层中的位置
    var varMapPosition: Int = 0

    /**
     * Must be assigned before first read, or the access throws.
     */
    lateinit var varyMap: HashMap<String, Int>
    lateinit var varyMapList: MutableList<MutableList<HashMap<String, Int>>>


    // 画布颜色数组
    var figureColorArray = array2dOfInt(arrayWidthSize, arrayHeightSize)

    // 当前图层的操作步骤栈
    var currentStepArrayList = mutableListOf<HashMap<String, Int>>()

    // 每个图层的操作步骤栈
    var layerStepList: MutableList<MutableList<HashMap<String, Int>>> = mutableListOf()

    // 二维数组记录图层撤销位置
    var currentLayerStepPositionList = mutableListOf<Int>()

    // 记录额外点位数据
    var pointNeedsPaintList = mutableListOf<PixelPointData>()

    // 当前画布总偏移量X
    var currentOffsetX = 0f

    // 当前画布总偏移量Y
    var currentOffsetY = 0f

    // 上次画布偏移量X
    private var oldCurrentOffsetX = 0f

    // 上次画布偏移量Y
    private var oldCurrentOffsetY = 0f

    // 上次画布缩放比例
    private var oldCurrentScale = 1.01f
    var currentScale = 1.01f
        set(value) {
            field = value
            invalidate()
        }  //当前图面 缩放比例

    // 上次画布的X坐标
    private var oldOffsetX: Float = 0f

    // 上次画布的Y坐标
    private var oldOffsetY: Float = 0f

    // 上次全图移动的X坐标
    private var oldWholeMoveX: Float = 0f

    // 上次全图移动的Y坐标
    private var oldWholeMoveY: Float = 0f

    // 画布最小缩放比例
    var smallScale = 0.5f

    // 画布最大缩放比例
    var bigScale = 2f

    // View实际宽度
    var measureWidth = 0

    // View实际高度
    var measureHeight = 0

    // 水平偏移量
    private var offsetX: Float = 0f

    // 垂直偏移量
    private var offsetY: Float = 0f

    // 水平位移量
    var translateX: Float = 0f

    // 垂直位移量
    var translateY: Float = 0f

    // 当前图层位置
    var currentLayerPosition = 0

    // 平移模式
    var PAN_MODE: Int = 0

    // 上次X轴坐标
    private var oldX = 0f

    // 上次Y轴坐标
    private var oldY = 0f

    // 缩放手势监听器
    private var scaleGestureDetector = ScaleGestureDetector(context, this)

    // 当前模式下的画笔尺寸
    var panSize = 1

    // 画笔类型
    var paintType = 0

    // 橡皮擦的画笔尺寸
    var eraserSize: Int = 1

    // 涂色笔网格宽度
    var pixelGridWidth = 0f

    // 涂色笔网格高度
    var pixelGridHeight = 0f

    // 自定义画笔
    lateinit var paint: Paint

    // 网格线画笔
    lateinit var linePaint: Paint

    lateinit var textlinePaint: Paint

    lateinit var templatelinePaint: Paint

    lateinit var bitmapPaint: Paint

    // 手势监听器
    private lateinit var gestureDetector: GestureDetector

    // 默认图层为静止不动的模式
    var varyType = 0

    // 变换的步幅
    var varyStep = 0

    // 渐变模式
    var gradientType = 0

    // 渐变方向
    var gradientDirection = 6

    // 渐变起始颜色
    var gradientStartColor = context.resources.getColor(R.color.R255G0B0)

    // 渐变终止颜色
    var gradientEndColor = context.resources.getColor(R.color.R0G0B255)

    // 默认镜像方向
    var mirrorDirection = 1

    // 默认图形类型
    var figureType = 1

    // 是否为渐变图形
    var isGradient: Boolean = false

    // 是否处于预览模式
    var isPreview: Boolean = false

    // 橡皮擦的填充颜色（默认透明色）
    var eraserColor = Color.TRANSPARENT

    // 上一次的颜色
    var oldColor = Color.TRANSPARENT

    // 视图更新的回调监听器
    lateinit var viewUpdateListener: OnViewUpdateListener

    // 当前图层步骤的撤销位置
    var currentStepArrayListPosition = 0

    // 渐变颜色
    var gradientColor = 0

    // 新的角度
    var newAngle = 0

    // 文字类型
    var textType = ""

    // 文字大小
    var fontSize = 16

    // 文字方向
    var fontDirection = ""

    // 文字动画速度
    var fontSpeed = 3

    // 文字颜色
    var fontColor = Color.RED

    // 当前颜色
    var currentColor = Color.RED

    // 文字图层数组
    var textLayerArray = array2dOfInt(arrayWidthSize, arrayHeightSize)

    // 涂字的矩形索引的边框值
    // 完整涂字矩阵索引的最大X值
    var textMaxX = fontSize

    // 完整涂字矩阵索引的最大Y值
    var textMaxY = fontSize

    // 完整涂字矩阵索引的最小X值
    var textMinX = 0

    // 完整涂字交点索引的最小Y值
    var textMinY = 0

    // 涂字顶点索引的X轴长度
    var textDX = fontSize - textMinX

    // 涂字顶点索引的Y轴长度
    var textDY = fontSize - textMinY

    // 涂字的颜色渐变方向
    var textColorDirection = 0

    // 渐变起始颜色（默认红色）
    var gradientTextStartColor = context.resources.getColor(R.color.R255G0B0)

    // 渐变终止颜色（默认蓝色）
    var gradientTextEndColor = context.resources.getColor(R.color.R0G0B255)

    // 是否为文字模式
    var isTextMode = false

    // 是否删除文字
    var isTextDelete = false

    // 是否可以缩放，选择文字区域
    var isTextScale = false

    // 文字按钮的位置和图片资源
    lateinit var rectTextDelete: Rect
    lateinit var rectTextScale: Rect
    lateinit var bimapTextDelete: Bitmap
    lateinit var bimapTextScale: Bitmap
    /**
     * Like currentLayer, figureColorArray and textLayerArray, this is sized from
     * arrayWidthSize/arrayHeightSize once, at construction. Changing those sizes later does not
     * resize it.
     */
    var textTemplatePreview = mapOfColor(arrayWidthSize, arrayHeightSize)
    var isOld = false

    // 模板索引的边框值
    // 完整模板的最大X值
    var templateMaxX = arrayWidthSize

    // 完整模板的最大Y值
    var templateMaxY = arrayHeightSize

    // 完整模板的最小X值
    var templateMinX = 0

    // 完整模板交点索引的最小Y值
    var templateMinY = 0

    // 模板顶点索引的X轴长度
    var templateDX = arrayWidthSize - templateMinX

    // 模板顶点索引的Y轴长度
    var templateDY = arrayHeightSize - templateMinY

    // 上一次相对坐标
    var lastScrollX = 0f
    var lastScrollY = 0f

    // 是否为模板模式
    var isTemplateMode = false

    // 是否删除模板
    var isTemplateDelete = false

    // 是否可以缩放，旋转模板的区域
    var isTemplateScale = false

    // 是否编辑模板
    var isTemplateEdit = false

    // 上次两个手指间的距离，用于判断方向
    private var lastDeltaX = 0f
    private var lastDeltaY = 0f

    // 模板按钮的位置和索引
    lateinit var rectTemplateDelete: Rect
    lateinit var rectTemplateEdit: Rect
    lateinit var rectTemplateScale: Rect

    // 模板按钮的图片资源
    lateinit var bitmapTemplateScale: Bitmap
    lateinit var bimapTemplateDelete: Bitmap
    lateinit var bimapTemplateEdit: Bitmap

    // 变换模式变量
    // 是否正在缩放
    private var isScaling = false

    // 是否正在滚动
    var isScroll = false

    // 变换区域最大X值
    var transformMaxX = 0

    // 变换区域最大Y值
    var transformMaxY = 0

    // 变换区域最小X值
    var transformMinX = 0

    // 变换区域最小Y值
    var transformMinY = 0

    // 变换按钮的位置和图片资源
    lateinit var rectTransformScale: Rect
    lateinit var bimapTransformScale: Bitmap

    // 是否为贴纸模式
    var isStickersMode = false

    // 是否删除贴纸
    var isStickersDelete = false

    // 是否翻转贴纸
    var isStickersFlip = false

    // 贴纸区域的边框值
    var stickersMinX = 0
    var stickersMinY = 0
    var stickersMaxX = 0
    var stickersMaxY = 0
    var stickersPreview = mapOfColor(arrayWidthSize, arrayHeightSize)
    /**
     * Computed once from the initial zero bounds, so it is 0. It does not follow later changes to
     * stickersMinX/MaxX.
     */
    var stickersDX = stickersMaxX - stickersMinX
    var stickersDY = stickersMaxY - stickersMinY

    // 贴纸按钮的位置和图片资源
    lateinit var rectStickersDelete: Rect
    lateinit var rectStickersFlip: Rect
    lateinit var bimapStickersDelete: Bitmap
    lateinit var bimapStickersFlip: Bitmap

    // 当前图层副本
    var currentLayerCopy: HashMap<String, Int> = HashMap<String, Int>()

    // 上一次图层
    var oldLayerCopy = HashMap<String, Int>()

    // 新的图层副本
    var newLayerCopy = HashMap<String, Int>()

    // 缩放图层
    lateinit var currentTransformBitmap: Bitmap

    // 旋转图层
    lateinit var currentRevolveBitmap: Bitmap

    // 当前旋转角度
    var currentRevolveAngle: Int = 0

    // 选中区域的最小X
    var areaMinX = 0

    // 选中区域的最大X
    var areaMaxX = 0
    var areaMinY = 0
    var areaMaxY = 0
    var isEyedropperTyoe = false

    // 选取区域图层数据
    var areaMoveLayer = HashMap<String, Int>()

    // 选取区域位移后图层数据
    var newAreaMoveLayer = HashMap<String, Int>()

    // 选择区域移动开关
    var isAreaSelectorFinish = false

    var bitmapList = mutableListOf<Bitmap>()

    // 当前文字
    var currentText = ""

    /**
     * Callbacks this view sends to its host. Every method must be implemented, because the
     * interface has no default bodies.
     */
    interface OnViewUpdateListener {
        fun onViewUpdate(position: Int, colorArray: HashMap<String, Int>)
        fun onEditModePaint(x: Int, y: Int, color: Int)
        fun updateEditMode()
        fun onLayerSizeChanged(layerSize: Int)
        /**
         * This overload is picked by arity: two ints report the grid size, while one int reports a
         * layer count.
         */
        fun onLayerSizeChanged(arrayWidth: Int, arrayHeight: Int)
        fun onTextRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onTextRectClick()
        fun onTextCancelClick()
        fun onTemplateRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onTemplateRectClick()
        fun onTemplateRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onTemplateCancelClick()
        fun onStickersRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onStickersFlipClick()
        fun onStickersCancelClick()
        fun onStickersRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onStickersRectClick()
        fun onSingleTapAnim(x: Float, y: Float)
    }

    interface OnDrawModeChangeListener {
        fun onDrawModeChange(drawMode: Int)
    }

    /**
     * Like the other lateinit listeners, reading this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var drawModeChangeListener: OnDrawModeChangeListener

    interface OnCurrentColorChangeListener {
        fun onCurrentColorChange(color: Int)
    }

    lateinit var currentColorChangeListener: OnCurrentColorChangeListener

    var varyMapPositionList = mutableListOf<Int>()
    var animationBitmaps = mutableListOf<Bitmap?>()

    // 帧动画模式
    var gifOrPng = 0

    // 是否为语音互动
    var isSpeechInteractive = false

    // 是否为动画的模式
    var isAnimationItem = false

    init {
        //绘笔
        paint = Paint().apply {
            // FILL_AND_STROKE with a 0.4 px stroke fills each cell and widens its edge slightly.
            // This keeps neighbouring cells from showing hairline gaps.
            isAntiAlias = true
            color = Color.RED
            style = Paint.Style.FILL_AND_STROKE
            strokeWidth = 0.4f
        }
        // 网格
        linePaint = Paint().apply {
            isAntiAlias = true
            color =
                this@PixelGraffitiView.resources.getColor(com.tornerex.diantu.R.color.R255G255B255)
            style = Paint.Style.STROKE
            strokeWidth = 1f
        }
        // 文字描边
        textlinePaint = Paint().apply {
            isAntiAlias = true
            color = Color.RED
            this.style = Paint.Style.STROKE
            strokeWidth = 3f
        }
        // 模板描边
        templatelinePaint = Paint().apply {
            isAntiAlias = true
            color = Color.LTGRAY
            this.style = Paint.Style.STROKE
            strokeWidth = 6f
        }

        bitmapPaint = Paint().apply {
            isAntiAlias = true
            color =
                this@PixelGraffitiView.resources.getColor(2131099838)
            style = Paint.Style.FILL_AND_STROKE
        }

        gestureDetector = GestureDetector(context, this)
        // The transform area starts as the whole grid, 72 × 24 cells.
        transformMaxX = arrayWidthSize
        transformMaxY = arrayHeightSize
    }

    // 获取两个指间间距的方向
    private fun getDirection(event: MotionEvent): Double {

        // 获取两个手指的坐标
        val x0: Float = event.getX(0)
        val y0: Float = event.getY(0)
        val x1: Float = event.getX(1)
        // Index 1 requires a second pointer in the event. With a single pointer, MotionEvent
        // rejects the index, so call this only during multi-touch.
        val y1: Float = event.getY(1)

        // 获取两个手指间的距离，负数表示在反方向移动，
        var deltaX: Float = x1 - x0
        var deltaY: Float = y1 - y0

        // 与上次两指间距相比，在X、Y方向上的变化量
        val spanX: Float = abs(deltaX - lastDeltaX)
        val spanY: Float = abs(deltaY - lastDeltaY)

        // Side effect: the next call measures change against these values. Calling this twice for
        // the same event makes the second call see zero change on both axes.
        lastDeltaX = deltaX
        lastDeltaY = deltaY

        // 2.根据位移的大小决策两根手指的坐标变化方向。
        return if (spanX > spanY) {
            //X轴的位移大于Y轴
            if (deltaX > 0) 0.0 else 180.0
        } else {
            // Ties, including the zero change on a repeated call, fall to this Y branch. A deltaY
            // of exactly 0 gives 270.
            if (deltaY > 0) 90.0 else 270.0
        }
    }

    // 获取两个指间连线的角度（反正切策略）
    private fun getFingerAngle(event: MotionEvent): Double {
        val x1: Float
        val y1: Float
        val x2: Float
        val y2: Float
        //获取第一个手指点
        x1 = event.getX(0)
        y1 = event.getY(0)
        // 第二个手指点
        x2 = event.getX(1)
        // atan2 yields -180..180 degrees. Screen y grows downward, so a second finger directly
        // below the first gives 90 and one directly above gives -90.
        y2 = event.getY(1)
        //计算反正切值
        val jiaodu = Math.atan2((y2 - y1).toDouble(), (x2 - x1).toDouble())
        //转换为角度
        return Math.toDegrees(jiaodu)
    }

    // 点是否在某个索引区域
    private fun pointInRect(
        x: Float, y: Float,
        minW: Float, minH: Float, maxW: Float, maxH: Float
    ): Boolean {
        // 缩放后的坐标
        var xRect = 0;
        var yRect = 0f;

        // Maps a raw touch point to a grid cell. The formula depends on whether the canvas is
        // shrunk, at exactly 1.0, or enlarged. Below 1, the canvas sits centred, so the indent
        // (measureWidth - measureWidth * currentScale) / 2 is removed before the scale is undone.
        // For example, with measureWidth 1080, scale 0.5, translateX 20, x 400 and pixelGridWidth
        // 15: 400 - 10 - 270 = 120, 120 / 0.5 = 240, 240 / 15 gives column 16.
        if (currentScale < 1.0f) {

            // 获取点击的相对X索引：减去偏移量和画布居中缩进量后还原缩放，再除以网格边长
            xRect =
                ((((x - translateX * currentScale)
                        - (measureWidth - measureWidth * currentScale) / 2f)
                        / currentScale)
                        / pixelGridWidth
                        ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY * currentScale)
                        - (measureHeight - measureHeight * currentScale) / 2f) / currentScale

        } else if (currentScale == 1.0f) {
            // 获取点击的相对X索引
            xRect = (
                    (x - translateX) / pixelGridWidth
                    ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY
                        )
                        )
        } else {
            // 计算放大比例后的缩放量
            var scaleSmall = (currentScale - 1) / (bigScale - 1)
            // scaleNewX * (bigScale - 1) / 2 reduces to measureWidth * (currentScale - 1) / 2.
            // With 1080 px, scale 1.5 and bigScale 2, scaleSmall is 0.5, scaleNewX is 540 and the
            // indent is 270. Only this branch also subtracts currentOffsetX/Y.
            var scaleNewX = measureWidth * scaleSmall
            var scaleNewY = measureHeight * scaleSmall

            // 获取点击的相对X索引：减去偏移量、画布中间缩进量和画布总偏移量后还原缩放
            xRect =
                ((((x - translateX * currentScale)
                        - (scaleNewX * (bigScale - 1) / 2f)
                        - currentOffsetX) / currentScale)
                        / pixelGridWidth
                        ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY * currentScale)
                        - (scaleNewY * (bigScale - 1) / 2f)
                        - currentOffsetY) / currentScale
        }
        // toInt truncates toward zero, so a point less than one cell left of or above the grid
        // still yields index 0. While pixelGridWidth/Height are still 0, the division gives
        // infinity or NaN, which toInt turns into Int.MAX_VALUE, Int.MIN_VALUE or 0.
        var yIndex = (yRect / pixelGridHeight).toInt()

        // 先判断是否在快速删除涂字的范围
        if (xRect <= textMaxX + 1f && xRect >= textMaxX - 1f
            && yIndex <= textMaxY + 1f && yIndex >= textMaxY - 1f) {
            // This is tested before the bounds below. A hit within one cell of (textMaxX,
            // textMaxY) therefore counts as inside even when it lies outside minW..maxW or
            // minH..maxH.
            return true
        }
        // 再判断是否在原始图层框内
        if (xRect < minW) {
            return false
        }
        if (xRect > maxW) {
            return false
        }
        if (yIndex < minH) {
            return false
        }
        if (y > maxH) {
            return false
        }
        return true

    }
  
   /**
    * Returns whether the touch lands inside the selected area areaMinX..areaMaxX ×
    * areaMinY..areaMaxY. It uses the same screen-to-cell mapping as pointInRect.
    */
   private fun pointInRectArea(x: Float, y: Float): Boolean {
        // 缩放后的坐标
        var xRect = 0;
        var yRect = 0f;

        if (currentScale < 1.0f) {

            // 获取点击的相对X索引：减去偏移量和画布居中缩进量后还原缩放，再除以网格边长
            xRect =
                ((((x - translateX * currentScale)
                        - (measureWidth - measureWidth * currentScale) / 2f)
                        / currentScale)
                        / pixelGridWidth
                        ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY * currentScale)
                        - (measureHeight - measureHeight * currentScale) / 2f) / currentScale

        } else if (currentScale == 1.0f) {
            // 获取点击的相对X索引
            xRect = (
                    (x - translateX) / pixelGridWidth
                    ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY
                        )
                        )
        } else {
            // 计算放大比例后的缩放量
            var scaleSmall = (currentScale - 1) / (bigScale - 1)
            var scaleNewX = measureWidth * scaleSmall
            var scaleNewY = measureHeight * scaleSmall

            // 获取点击的相对X索引：减去偏移量、画布中间缩进量和画布总偏移量后还原缩放
            xRect =
                ((((x - translateX * currentScale)
                        - (scaleNewX * (bigScale - 1) / 2f)
                        - currentOffsetX) / currentScale)
                        / pixelGridWidth
                        ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY * currentScale)
                        - (scaleNewY * (bigScale - 1) / 2f)
                        - currentOffsetY) / currentScale
        }
        var yIndex = (yRect / pixelGridHeight).toInt()
        // The bounds are inclusive on both ends, so a one-cell area (min == max) is still hit.
        if (xRect <= areaMaxX && xRect >= areaMinX
            && yIndex <= areaMaxY && yIndex >= areaMinY) {
            return true
        }
        return false

    }

    // 点击点位于选中区域的哪个角：1左上，2右上，3右下，4左下，0都不是
    private fun pointInRectAreaTransformCorner(x: Float, y: Float): Int {
        // 缩放后的坐标
        var xRect = 0;
        var yRect = 0f;

        if (currentScale < 1.0f) {

            // 获取点击的相对X索引：减去偏移量和画布居中缩进量后还原缩放，再除以网格边长
            xRect =
                ((((x - translateX * currentScale)
                        - (measureWidth - measureWidth * currentScale) / 2f)
                        / currentScale)
                        / pixelGridWidth
                        ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY * currentScale)
                        - (measureHeight - measureHeight * currentScale) / 2f) / currentScale

        } else if (currentScale == 1.0f) {
            // 获取点击的相对X索引
            xRect = (
                    (x - translateX) / pixelGridWidth
                    ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY
                        )
                        )
        } else {
            // 计算放大比例后的缩放量
            var scaleSmall = (currentScale - 1) / (bigScale - 1)
            var scaleNewX = measureWidth * scaleSmall
            var scaleNewY = measureHeight * scaleSmall

            // 获取点击的相对X索引：减去偏移量、画布中间缩进量和画布总偏移量后还原缩放
            xRect =
                ((((x - translateX * currentScale)
                        - (scaleNewX * (bigScale - 1) / 2f)
                        - currentOffsetX) / currentScale)
                        / pixelGridWidth
                        ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY * currentScale)
                        - (scaleNewY * (bigScale - 1) / 2f)
                        - currentOffsetY) / currentScale
        }
        var yIndex = (yRect / pixelGridHeight).toInt()
        // Each corner accepts a 3×3-cell zone centred on it. The checks run in order 1 to 4. When
        // the area is two cells or less across, the zones overlap and the lower-numbered corner
        // wins.
        if (xRect <= areaMinX + 1 && xRect >= areaMinX - 1
            && yIndex <= areaMinY + 1 && yIndex >= areaMinY - 1
        ) {
            return 1
        }
        if (xRect <= areaMaxX + 1 && xRect >= areaMaxX - 1
            && yIndex <= areaMinY + 1 && yIndex >= areaMinY - 1
        ) {
            return 2
        }
        if (xRect <= areaMaxX + 1 && xRect >= areaMaxX - 1
            && yIndex <= areaMaxY + 1 && yIndex >= areaMaxY - 1
        ) {
            return 3
        }
        if (xRect <= areaMinX + 1 && xRect >= areaMinX - 1
            && yIndex <= areaMaxY + 1 && yIndex >= areaMaxY - 1
        ) {
            return 4
        }
        return 0
    }

    // 点是否在快速删除涂字的范围
    private fun pointInRectDelete(x: Float, y: Float): Boolean {
        // 缩放后的坐标
        var xRect = 0;
        var yRect = 0f;

        if (currentScale < 1.0f) {

            // 获取点击的相对X索引：减去偏移量和画布居中缩进量后还原缩放，再除以网格边长
            xRect =
                ((((x - translateX * currentScale)
                        - (measureWidth - measureWidth * currentScale) / 2f)
                        / currentScale)
                        / pixelGridWidth
                        ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY * currentScale)
                        - (measureHeight - measureHeight * currentScale) / 2f) / currentScale

        } else if (currentScale == 1.0f) {
            // 获取点击的相对X索引
            xRect = (
                    (x - translateX) / pixelGridWidth
                    ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY
                        )
                        )
        } else {
            // 计算放大比例后的缩放量
            var scaleSmall = (currentScale - 1) / (bigScale - 1)
            var scaleNewX = measureWidth * scaleSmall
            var scaleNewY = measureHeight * scaleSmall

            // 获取点击的相对X索引：减去偏移量、画布中间缩进量和画布总偏移量后还原缩放
            xRect =
                ((((x - translateX * currentScale)
                        - (scaleNewX * (bigScale - 1) / 2f)
                        - currentOffsetX) / currentScale)
                        / pixelGridWidth
                        ).toInt()
            // 获取点击的相对Y坐标
            yRect =
                ((y - translateY * currentScale)
                        - (scaleNewY * (bigScale - 1) / 2f)
                        - currentOffsetY) / currentScale
        }
        var yIndex = (yRect / pixelGridHeight).toInt()

        // Hit zone is the 3×3 cells around (textMaxX, textMinY), the top-right corner of the text
        // rectangle. pointInRect instead uses (textMaxX, textMaxY).
        if (xRect <= textMaxX + 1f && xRect >= textMaxX - 1f
            && yIndex <= textMinY + 1f && yIndex >= textMinY - 1f
        ) {
            return true
        } else {
            return false
        }
    }
    /** 函数功能：判断点在删除贴纸的矩形中*/
    private fun pointInRectDeleteStickers(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        // The middle branch uses exact float equality, so a scale that is merely close to 1 goes
        // to one of the other branches. Because currentScale starts at 1.01f, the zoomed branch is
        // used until the scale is set to exactly 1f.
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                // toInt() truncates toward zero, so a touch up to one cell left of or above the
                // grid still maps to cell 0 rather than -1.
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                // The (bigScale - 1) factor here cancels the one in the pixelX line, leaving a
                // shift of measureWidth * (currentScale - 1) / 2 screen pixels. For example, width
                // 1080 and scale 1.5 give proportion 0.5 and a shift of 270. bigScale must not be
                // 1, or proportion becomes Infinity or NaN.
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }

        // Handle test with a one-cell tolerance: a 3×3 block of cells centred on the corner
        // (stickersMaxX, stickersMinY).
        if (pixelX <= stickersMaxX + 1 && pixelX >= stickersMaxX - 1 && pixelY <= stickersMinY + 1 && pixelY >= stickersMinY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }
    /** 函数功能：判断点在删除模板的矩形中*/
    private fun pointInRectDeleteTemplate(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // Same corner as the sticker delete handle, (max X, min Y), but on the template bounds.
        if (pixelX <= templateMaxX + 1 && pixelX >= templateMaxX - 1 && pixelY <= templateMinY + 1 && pixelY >= templateMinY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }
    /** 函数功能：判断点在编辑模板的矩形中*/
    private fun pointInRectEditTemplate(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // Handle at the (min X, min Y) corner. A touch that also lies within the delete handle's
        // block only reaches whichever test the caller runs first.
        if (pixelX <= templateMinX + 1 && pixelX >= templateMinX - 1 && pixelY <= templateMinY + 1 && pixelY >= templateMinY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }

    /** 函数功能：判断点在翻转贴纸的矩形中*/
    private fun pointInRectFlipStickers(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }


        // Flip handle sits at the (min X, min Y) corner of the sticker bounds, the opposite X end
        // from the sticker delete handle.
        if (pixelX <= stickersMinX + 1 && pixelX >= stickersMinX - 1 && pixelY <= stickersMinY + 1 && pixelY >= stickersMinY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }
    /** 函数功能：判断点在缩放的矩形中*/
    private fun pointInRectScale(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }

        // Scale handle sits at the (max X, max Y) corner of the text bounds.
        if (pixelX <= textMaxX + 1 && pixelX >= textMaxX - 1 && pixelY <= textMaxY + 1 && pixelY >= textMaxY - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }
    /** 函数功能：判断点在缩放模板的矩形中*/
    private fun pointInRectScaleTemplate(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // The vertical centre uses integer division. For example, minY 10 and maxY 15 give 10 + 5
        // / 2 = 12, so the 3-cell band is rows 11 to 13, on the max-X edge.
        if (pixelX <= templateMaxX + 1 && pixelX >= templateMaxX - 1 && pixelY <= templateMinY + (templateMaxY - templateMinY) / 2 + 1 && pixelY >= templateMinY + (templateMaxY - templateMinY) / 2 - 1) {//判断点是否在矩形中
            return true
        }
        return false
    }

    private fun pointInRectStickersClick(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // Inclusive on every side. If a min is larger than its max, no cell can match.
        if (pixelX <= stickersMaxX && pixelX >= stickersMinX && pixelY <= stickersMaxY && pixelY >= stickersMinY) {//判断点是否在矩形中
            return true
        }
        return false
    }

    private fun pointInRectTemplateClick(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        if (pixelX <= templateMaxX && pixelX >= templateMinX && pixelY <= templateMaxY && pixelY >= templateMinY) {//判断点是否在矩形中
            return true
        }
        return false
    }

    private fun pointInRectTextClick(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        if (pixelX <= textMaxX && pixelX >= textMinX && pixelY <= textMaxY && pixelY >= textMinY) {//判断点是否在矩形中
            return true
        }
        return false
    }
    /** 函数功能：判断点在整体的矩形中*/
    private fun pointInRectWholeTransform(currentTouchX: Float, currentTouchY: Float): Boolean {
        val pixelX: Int
        val pixelY: Int
        when {
            currentScale < 1 -> {
                //缩小后画布向中心移动
                pixelX =
                    (((currentTouchX - translateX * currentScale) + (measureWidth - measureWidth * currentScale) / 2) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((currentTouchY - translateY * currentScale) + (measureHeight - currentScale * measureHeight) / 2) / currentScale / pixelGridHeight)
                        .toInt()
            }
            currentScale == 1f -> {
                pixelX = ((currentTouchX - translateX) / pixelGridWidth).toInt()
                pixelY = ((currentTouchY - translateY) / pixelGridHeight).toInt()
            }
            else -> {
                val proportion = (currentScale - 1) / (bigScale - 1)//计算缩放比例
                pixelX =
                    (((bigScale - 1) * (measureWidth * proportion) / 2 + currentOffsetX + (currentTouchX - translateX * currentScale)) / currentScale / pixelGridWidth)
                        .toInt()
                pixelY =
                    (((bigScale - 1) * (measureHeight * proportion) / 2 + currentOffsetY + (currentTouchY - translateY * currentScale)) / currentScale / pixelGridHeight)
                        .toInt()
            }
        }
        // Whole-area hit test with no tolerance. A touch on a handle just outside these bounds is
        // not counted here.
        if (pixelX <= transformMaxX && pixelX >= transformMinX && pixelY <= transformMaxY && pixelY >= transformMinY) {//判断点是否在矩形中
            return true
        }
        return false
    }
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

    fun startScaleAnim() {
        // Snaps an out-of-range zoom back to the nearest limit, otherwise back to rest. For
        // example, 2.6 goes to 2, 0.3 goes to 0.5, and 1.4 goes to 1.01.
        val scale = if(currentScale > bigScale) bigScale else if(currentScale < smallScale) smallScale else 1.01f
        val scaleButtonAnim = ValueAnimator.ofFloat(currentScale, scale).apply {
            duration = 200
            startDelay = 0
            repeatCount = 0
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                currentScale = it.animatedValue as Float
                invalidate()
            }
        }
        scaleButtonAnim.start()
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

    /**
     * Fills the points waiting to be painted with colours blended between the gradient start
     * and end colours, according to the gradient type and direction.
     */
    private fun updatePaintGradient(
        pointNeedsPaintListList: List<PixelPointData>,
        startX: Int,
        startY: Int
    ) {
        // Any varyType other than 0 leaves currentLayer untouched. minBy and maxBy throw
        // NoSuchElementException on an empty list, so at least one point must be passed.
        if (varyType == 0) {
            // Each channel is interpolated on its own. Blending the packed ints directly would
            // carry values from one channel into the next.
            val startColorAlpha = Color.alpha(gradientStartColor)
            val startColorRed = Color.red(gradientStartColor)
            val startColorGreen = Color.green(gradientStartColor)
            val startColorBlue = Color.blue(gradientStartColor)
            val endColorAlpha = Color.alpha(gradientEndColor)
            val endColorRed = Color.red(gradientEndColor)
            val endColorGreen = Color.green(gradientEndColor)
            val endColorBlue = Color.blue(gradientEndColor)
            // gradientType 0 spans the points' own bounding box and ignores startX and startY.
            // Type 1 radiates from (startX, startY), and type 2 measures from that start point
            // along directions 1 to 4. Any other value paints nothing.
            when (gradientType) {

                0 -> {
                    // bounding box of the points to paint
                    val leftPoint = pointNeedsPaintListList.minBy { it.x }
                    val topPoint = pointNeedsPaintListList.minBy { it.y }
                    val rightPoint = pointNeedsPaintListList.maxBy { it.x }
                    val bottomPoint = pointNeedsPaintListList.maxBy { it.y }
                    // height and width are extents in cells. For example, rows 3 to 7 give height
                    // 4, and both are 0 when all points share one row or one column.
                    val height = bottomPoint.y - topPoint.y
                    val width = rightPoint.x - leftPoint.x
                    // Directions 5 to 12 apply here, in mirrored pairs: 5 with 12, 6 with 11, 7
                    // with 10, and 8 with 9. Any other value leaves the points unpainted.
                    when (gradientDirection) {
                        5 -> {
                            // farPoint and nearPoint are the points with the largest and smallest
                            // PointGeometry.distance, measured from the top and left
                            // edges of the box. On a tie, maxBy and minBy keep the first such
                            // point in list order.
                            val farPoint = pointNeedsPaintListList.maxBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            // l is a signed sum of the row and column differences between farPoint
                            // and nearPoint. For example, near (1,1) and far (4,3) give 2 + 3 = 5.
                            // The sum can be zero or negative, and every value below 1 takes the
                            // single-colour branch.
                            val l = farPoint.y - nearPoint.y + (farPoint.x - nearPoint.x)
                            if (l >= 1) {
                                val distance = l.toFloat()
                                // This is the per-cell change in each channel. For example, alpha
                                // going from 255 to 0 over a distance of 5 gives -51 per cell, so
                                // offset 2 yields 255 - 102 = 153.
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // farPoint gets offset 0 and so the start colour, and
                                    // nearPoint gets offset l and so the end colour. With the pair
                                    // above, point (2,2) gets 1 + 2 = 3, three fifths of the way
                                    // to the end colour.
                                    val offset = farPoint.y - it.y + (farPoint.x - it.x)
                                    // toInt truncates toward zero. For example, red going from 0
                                    // to 100 over a distance of 7 at offset 3 gives 42.857, which
                                    // becomes 42.
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    // Color.argb does not clamp its arguments, so each channel
                                    // must stay within 0..255. That holds while the offset lies
                                    // between 0 and distance. Parsing the decimal text back
                                    // returns the same Int.
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    // A point listed twice is simply written twice with the same
                                    // colour.
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                // A distance below 1 would mean dividing by zero or a negative
                                // number, so every point gets the plain start colour instead.
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // The bottom row gets the start colour and the top row the end colour.
                        // With rows 3 to 7, row 7 has offset 0 and row 5 has offset 2, halfway.
                        6 -> {
                            // height is 0 when every point lies in one row, and all points then
                            // take the start colour rather than dividing by zero.
                            if (height != 0) {
                                val distance = height.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = bottomPoint.y - it.y
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        7 -> {
                            // This is like direction 5, but rows are measured from the bottom edge
                            // of the box instead of the top.
                            val farPoint = pointNeedsPaintListList.maxBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val l = Math.abs(nearPoint.y - farPoint.y) +
                                    PointGeometry.absDeltaX(nearPoint, farPoint.x)
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // nearPoint gets offset 0 and therefore the start colour, and
                                    // the colour moves toward the end colour as the offset grows.
                                    val offset = Math.abs(nearPoint.y - it.y) + (it.x - nearPoint.x)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // The rightmost column gets the start colour and the leftmost the end
                        // colour. A width of 0 (a single column) falls back to the start colour.
                        8 -> {
                            if (width != 0) {
                                val distance = width.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = rightPoint.x - it.x
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // The leftmost column gets the start colour and the rightmost the end
                        // colour. With x from 2 to 6, x 3 is a quarter of the way along.
                        9 -> {
                            if (width != 0) {
                                val distance = width.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = it.x - leftPoint.x
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // This uses the same farPoint, nearPoint and l as direction 7.
                        10 -> {
                            val farPoint = pointNeedsPaintListList.maxBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val l = Math.abs(nearPoint.y - farPoint.y) +
                                    PointGeometry.absDeltaX(nearPoint, farPoint.x)
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // The offset is measured from farPoint here, where direction 7
                                    // measures from nearPoint, so the colours run the opposite way
                                    // across the same pair.
                                    val offset = Math.abs(it.y - farPoint.y) +
                                            PointGeometry.absDeltaX(farPoint, it.x)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // The top row gets the start colour and the bottom row the end colour. A
                        // height of 0 falls back to the start colour.
                        11 -> {
                            if (height != 0) {
                                val distance = height.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = it.y - topPoint.y
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // This mirrors direction 5 over the same farPoint, nearPoint and l, but
                        // with nearPoint at the start colour and farPoint at the end colour.
                        12 -> {
                            val farPoint = pointNeedsPaintListList.maxBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val l = farPoint.y - nearPoint.y + (farPoint.x - nearPoint.x)
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // With near (1,1) and far (4,3), point (2,2) gets 1 + 1 = 2,
                                    // two fifths of the way to the end colour.
                                    val offset = it.y - nearPoint.y + (it.x - nearPoint.x)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                    }
                }

                // The colour follows each point's PointGeometry.distance from (startX,
                // startY).
                1 -> {
                    // colour follows the distance from the start point
                    val pointNearby = pointNeedsPaintListList.maxBy {
                        PointGeometry.distance(
                            Math.abs(it.y - startY),
                            2.0,
                            Math.pow(Math.abs(it.x - startX).toDouble(), 2.0)
                        )
                    }
                    // l is the distance of pointNearby, the point with the largest distance from
                    // the start. That point ends at the end colour, while a point at the start
                    // itself gets the start colour.
                    val l = PointGeometry.distance(
                        Math.abs(pointNearby.y - startY),
                        2.0,
                        Math.pow(Math.abs(pointNearby.x - startX).toDouble(), 2.0)
                    )
                    // If l is below 1, for example when the only point is the start point, every
                    // point takes the start colour.
                    if (l >= 1.0) {
                        val distance = l.toFloat()
                        val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                        val startColorRedScale = (endColorRed - startColorRed) / distance
                        val startColorGreenScale = (endColorGreen - startColorGreen) / distance
                        val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                        pointNeedsPaintListList.forEach {
                            val radius = PointGeometry.distance(
                                Math.abs(it.y - startY),
                                2.0,
                                Math.pow(Math.abs(it.x - startX).toDouble(), 2.0)
                            )
                            val a = (radius * startColorAlphaScale + startColorAlpha).toInt()
                            val r = (radius * startColorRedScale + startColorRed).toInt()
                            val g = (radius.toInt() * startColorGreenScale + startColorGreen).toInt()
                            val blue = (radius.toInt() * startColorBlueScale + startColorBlue).toInt()
                            val gradientColor = Color.argb(
                                Integer.parseInt(a.toString(), 10),
                                Integer.parseInt(r.toString(), 10),
                                Integer.parseInt(g.toString(), 10),
                                Integer.parseInt(blue.toString(), 10)
                            )
                            currentLayer["${it.x},${it.y}"] = gradientColor
                        }
                    } else {
                        pointNeedsPaintListList.forEach {
                            val gradientColor = Color.argb(
                                Integer.parseInt(startColorAlpha.toString(), 10),
                                Integer.parseInt(startColorRed.toString(), 10),
                                Integer.parseInt(startColorGreen.toString(), 10),
                                Integer.parseInt(startColorBlue.toString(), 10)
                            )
                            currentLayer["${it.x},${it.y}"] = gradientColor
                        }
                    }
                }

                2 -> {
                    val farXPoint = pointNeedsPaintListList.maxBy { Math.abs(it.x - startX) }
                    val farYPoint = pointNeedsPaintListList.maxBy { Math.abs(it.y - startY) }
                    val leftPoint = pointNeedsPaintListList.minBy { it.x }
                    val topPoint = pointNeedsPaintListList.minBy { it.y }
                    val rightPoint = pointNeedsPaintListList.maxBy { it.x }
                    val bottomPoint = pointNeedsPaintListList.maxBy { it.y }
                    // deltaX and deltaY are the largest column and row distances from the start
                    // point. For example, startX 5 with points at x 2 to 9 gives deltaX 4, from x
                    // 9.
                    val deltaX = Math.abs(farXPoint.x - startX)
                    val deltaY = Math.abs(farYPoint.y - startY)
                    // Directions 1 and 2 use farPoint and nearPoint, while 3 and 4 use only the
                    // start point. Any other value paints nothing.
                    when (gradientDirection) {
                        1 -> {
                            // Direction 1 picks farPoint and nearPoint against the bottom and left
                            // edges of the box, as direction 7 does.
                            val farPoint = pointNeedsPaintListList.maxBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(it, bottomPoint.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            // l is the larger of two row-plus-column distances from the start
                            // point: farPoint's, and the matching sum for nearPoint. The colour
                            // scale is therefore taken from whichever of the two lies further from
                            // the start.
                            val farLength = Math.abs(startY - farPoint.y) + Math.abs(farPoint.x - startX)
                            val l = Math.max(
                                farLength,
                                Math.abs(nearPoint.y - startY) +
                                        PointGeometry.absDeltaX(nearPoint, startX)
                            )
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    // Worked example: with start (10,10), nearPoint (2,2) and
                                    // farPoint (8,8), point (5,4) gives |5 - 2 - 10 - (4 - 8 -
                                    // 10)| = |-7 + 14| = 7, scaled against l.
                                    val offset = Math.abs(
                                        it.x - nearPoint.x - startX - (it.y - farPoint.y - startY)
                                    )
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        2 -> {
                            // Direction 2 picks farPoint and nearPoint against the top and left
                            // edges of the box, as direction 5 does.
                            val farPoint = pointNeedsPaintListList.maxBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            val nearPoint = pointNeedsPaintListList.minBy {
                                PointGeometry.distance(
                                    PointGeometry.absDeltaY(topPoint, it.y),
                                    2.0,
                                    Math.pow(PointGeometry.absDeltaX(leftPoint, it.x).toDouble(), 2.0)
                                )
                            }
                            // Same choice of l as direction 1: the larger of farPoint's and
                            // nearPoint's row-plus-column distance from the start point.
                            val farLength = Math.abs(farPoint.y - startY) + Math.abs(farPoint.x - startX)
                            val l = Math.max(
                                farLength,
                                Math.abs(nearPoint.y - startY) + Math.abs(nearPoint.x - startX)
                            )
                            if (l >= 1) {
                                val distance = l.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offsetX = startX - it.x - nearPoint.x
                                    // The offset form depends on the sign of startY - it.y -
                                    // nearPoint.y + offsetX. With start (10,10) and nearPoint
                                    // (2,2), point (3,3) gives 10 - 3 - 2 + 5 = 10, so the offset
                                    // is 10. Point (12,12) gives -8, so the first form applies and
                                    // the offset is 12 - 2 - 10 + 12 - 2 - 10 = 0.
                                    val offset = if (startY - it.y - nearPoint.y + offsetX < 0) {
                                        it.y - nearPoint.y - startY + (it.x - nearPoint.x - startX)
                                    } else {
                                        startY - it.y - nearPoint.y + (startX - it.x - nearPoint.x)
                                    }
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val b = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(b.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // Colour follows the column distance from startX in either direction. With
                        // deltaX 4, x 3 and x 7 both get offset 2, halfway, and the start column
                        // keeps the start colour.
                        3 -> {
                            // deltaX is 0 only when every point lies on the start column, and all
                            // points then get the start colour.
                            if (deltaX >= 1) {
                                val distance = deltaX.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = Math.abs(it.x - startX)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                        // This matches direction 3 but uses the row distance from startY, scaled
                        // by deltaY. deltaY is 0 only when every point lies on the start row.
                        4 -> {
                            if (deltaY >= 1) {
                                val distance = deltaY.toFloat()
                                val startColorAlphaScale = (endColorAlpha - startColorAlpha) / distance
                                val startColorRedScale = (endColorRed - startColorRed) / distance
                                val startColorGreenScale =
                                    (endColorGreen - startColorGreen) / distance
                                val startColorBlueScale = (endColorBlue - startColorBlue) / distance
                                pointNeedsPaintListList.forEach {
                                    val offset = Math.abs(it.y - startY)
                                    val a = (offset * startColorAlphaScale + startColorAlpha).toInt()
                                    val r = (offset * startColorRedScale + startColorRed).toInt()
                                    val g = (offset * startColorGreenScale + startColorGreen).toInt()
                                    val blue = (offset * startColorBlueScale + startColorBlue).toInt()
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(a.toString(), 10),
                                        Integer.parseInt(r.toString(), 10),
                                        Integer.parseInt(g.toString(), 10),
                                        Integer.parseInt(blue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            } else {
                                pointNeedsPaintListList.forEach {
                                    val gradientColor = Color.argb(
                                        Integer.parseInt(startColorAlpha.toString(), 10),
                                        Integer.parseInt(startColorRed.toString(), 10),
                                        Integer.parseInt(startColorGreen.toString(), 10),
                                        Integer.parseInt(startColorBlue.toString(), 10)
                                    )
                                    currentLayer["${it.x},${it.y}"] = gradientColor
                                }
                            }
                        }

                    }
                }

            }
        }
    }
    // Moves the sticker rectangle by the number of cell boundaries crossed between the stored
    // point and (x, y). this.oldX and this.oldY are shared with the template and text drags.
    private fun updateStickersLayer(oldX: Float, oldY: Float, x: Float, y: Float) {
        // The hit test uses the oldX and oldY arguments, while the step below is measured from the
        // stored this.oldX and this.oldY.
        if (pointInRectStickersClick(oldX, oldY)) {
            // The first event of a drag only stores the start point and moves nothing. A stored X
            // of exactly 0 counts as not started, so the next event is taken as a start again.
            if (this.oldX == 0F) {
                this.oldX = oldX
                if (this.oldY == 0F) {
                    this.oldY = oldY
                }
                return
            }
            var startXPos: Float
            var endXPos: Float
            var startYPos: Float
            var endYPos: Float
            var startXGrid: Int
            var endXGrid: Int
            var startYGrid: Int
            var endYGrid: Int
            // Each branch turns screen positions into unscaled content positions before dividing
            // by the cell size. For example, with scale 0.5, measureWidth 720 and translateX 0,
            // the left margin is 180. A touch at 380 then maps to (380 - 180) / 0.5 = 400, which
            // is cell 40 when pixelGridWidth is 10.
            if (currentScale < 1) {
                startXPos =
                    (this.oldX - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                endXPos =
                    (x - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                startYPos =
                    (this.oldY - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale
                endYPos =
                    (y - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else if (currentScale == 1F) {
                startXPos = this.oldX - translateX
                endXPos = x - translateX
                startYPos = this.oldY - translateY
                endYPos = y - translateY

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else {
                // measureWidth * ratio * (bigScale - 1) / 2 reduces to measureWidth *
                // (currentScale - 1) / 2, the width pushed off the left edge by scaling about the
                // center. For example, 720 wide at scale 1.5 gives 180. A touch at 360 with no
                // offsets then maps to (180 + 360) / 1.5 = 360, so the center stays fixed.
                val ratio = (currentScale - 1) / (bigScale - 1)
                startXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (this.oldX - (translateX * currentScale))) / currentScale
                endXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (x - (translateX * currentScale))) / currentScale

                startYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (this.oldY - (translateY * currentScale))) / currentScale
                endYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (y - (translateY * currentScale))) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            }
            // toInt truncates toward zero, so positions between -1 and 0 cells fall into cell 0.
            // Cells come from absolute positions, so a 1px move across a boundary gives a step of
            // 1, while a longer move inside one cell gives 0.
            val dx = endXGrid - startXGrid
            val dy = endYGrid - startYGrid
            // Moving right clamps Max to arrayWidthSize and rebuilds Min from the fixed width. For
            // example, with width 72, stickersDX 10, Max 70 and dx 5, Max becomes 72 and Min
            // becomes 62.
            if (dx > 0) {
                if (stickersMaxX + dx >= arrayWidthSize) {
                    stickersMaxX = arrayWidthSize
                } else {
                    stickersMaxX += dx
                }
                stickersMinX = stickersMaxX - stickersDX
            }
            // Moving left clamps Min at 0 and rebuilds Max, so the rectangle keeps its size at
            // either edge.
            if (dx < 0) {
                if (stickersMinX + dx <= 0) {
                    stickersMinX = 0
                } else {
                    stickersMinX += dx
                }
                stickersMaxX = stickersMinX + stickersDX
            }
            if (dy > 0) {
                if (stickersMaxY + dy >= arrayHeightSize) {
                    stickersMaxY = arrayHeightSize
                } else {
                    stickersMaxY += dy
                }
                stickersMinY = stickersMaxY - stickersDY
            }
            if (dy < 0) {
                if (stickersMinY + dy <= 0) {
                    stickersMinY = 0
                } else {
                    stickersMinY += dy
                }
                stickersMaxY = stickersMinY + stickersDY
            }
            // The stored point advances on every handled event, even when no cell was crossed.
            this.oldX = x
            this.oldY = y
            // The listener receives left, top, right and bottom in cell units, and then the view
            // is redrawn.
            viewUpdateListener.onStickersRectChanged(
                stickersMinX,
                stickersMinY,
                stickersMaxX,
                stickersMaxY
            )
            invalidate()
        }
    }

    // Uses the same mapping and clamping as the sticker drag, applied to the template rectangle.
    private fun updateTemplateLayer(oldX: Float, oldY: Float, x: Float, y: Float) {
        if (pointInRectTemplateClick(oldX, oldY)) {
            if (this.oldX == 0F) {
                this.oldX = oldX
                if (this.oldY == 0F) {
                    this.oldY = oldY
                }
                return
            }
            var startXPos: Float
            var endXPos: Float
            var startYPos: Float
            var endYPos: Float
            var startXGrid: Int
            var endXGrid: Int
            var startYGrid: Int
            var endYGrid: Int
            if (currentScale < 1) {
                startXPos =
                    (this.oldX - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                endXPos =
                    (x - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                startYPos =
                    (this.oldY - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale
                endYPos =
                    (y - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else if (currentScale == 1F) {
                startXPos = this.oldX - translateX
                endXPos = x - translateX
                startYPos = this.oldY - translateY
                endYPos = y - translateY

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else {
                val ratio = (currentScale - 1) / (bigScale - 1)
                startXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (this.oldX - (translateX * currentScale))) / currentScale
                endXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (x - (translateX * currentScale))) / currentScale

                startYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (this.oldY - (translateY * currentScale))) / currentScale
                endYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (y - (translateY * currentScale))) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            }
            val dx = endXGrid - startXGrid
            val dy = endYGrid - startYGrid
            if (dx > 0) {
                if (templateMaxX + dx >= arrayWidthSize) {
                    templateMaxX = arrayWidthSize
                } else {
                    templateMaxX += dx
                }
                templateMinX = templateMaxX - templateDX
            }
            if (dx < 0) {
                if (templateMinX + dx <= 0) {
                    templateMinX = 0
                } else {
                    templateMinX += dx
                }
                templateMaxX = templateMinX + templateDX
            }
            if (dy > 0) {
                if (templateMaxY + dy >= arrayHeightSize) {
                    templateMaxY = arrayHeightSize
                } else {
                    templateMaxY += dy
                }
                templateMinY = templateMaxY - templateDY
            }
            if (dy < 0) {
                if (templateMinY + dy <= 0) {
                    templateMinY = 0
                } else {
                    templateMinY += dy
                }
                templateMaxY = templateMinY + templateDY
            }
            this.oldX = x
            this.oldY = y
            viewUpdateListener.onTemplateRectChanged(
                templateMinX,
                templateMinY,
                templateMaxX,
                templateMaxY
            )
            invalidate()
        }
    }

    // Uses the same mapping and clamping as the sticker drag, applied to the text rectangle.
    private fun updateTextLayer(oldX: Float, oldY: Float, x: Float, y: Float) {
        if (pointInRectTextClick(oldX, oldY)) {
            if (this.oldX == 0F) {
                this.oldX = oldX
                if (this.oldY == 0F) {
                    this.oldY = oldY
                }
                return
            }
            var startXPos: Float
            var endXPos: Float
            var startYPos: Float
            var endYPos: Float
            var startXGrid: Int
            var endXGrid: Int
            var startYGrid: Int
            var endYGrid: Int
            if (currentScale < 1) {
                startXPos =
                    (this.oldX - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                endXPos =
                    (x - ((measureWidth - measureWidth * currentScale) / 2 + translateX * currentScale)) / currentScale
                startYPos =
                    (this.oldY - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale
                endYPos =
                    (y - ((measureHeight - measureHeight * currentScale) / 2 + translateY * currentScale)) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else if (currentScale == 1F) {
                startXPos = this.oldX - translateX
                endXPos = x - translateX
                startYPos = this.oldY - translateY
                endYPos = y - translateY

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            } else {
                val ratio = (currentScale - 1) / (bigScale - 1)
                startXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (this.oldX - (translateX * currentScale))) / currentScale
                endXPos =
                    ((measureWidth * ratio) * (bigScale - 1) / 2 - currentOffsetX + (x - (translateX * currentScale))) / currentScale

                startYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (this.oldY - (translateY * currentScale))) / currentScale
                endYPos =
                    ((measureHeight * ratio) * (bigScale - 1) / 2 - currentOffsetY + (y - (translateY * currentScale))) / currentScale

                startXGrid = (startXPos / pixelGridWidth).toInt()
                endXGrid = (endXPos / pixelGridWidth).toInt()
                startYGrid = (startYPos / pixelGridHeight).toInt()
                endYGrid = (endYPos / pixelGridHeight).toInt()
            }
            val dx = endXGrid - startXGrid
            val dy = endYGrid - startYGrid
            if (dx > 0) {
                if (textMaxX + dx >= arrayWidthSize) {
                    textMaxX = arrayWidthSize
                } else {
                    textMaxX += dx
                }
                textMinX = textMaxX - textDX
            }
            if (dx < 0) {
                if (textMinX + dx <= 0) {
                    textMinX = 0
                } else {
                    textMinX += dx
                }
                textMaxX = textMinX + textDX
            }
            if (dy > 0) {
                if (textMaxY + dy >= arrayHeightSize) {
                    textMaxY = arrayHeightSize
                } else {
                    textMaxY += dy
                }
                textMinY = textMaxY - textDY
            }
            if (dy < 0) {
                if (textMinY + dy <= 0) {
                    textMinY = 0
                } else {
                    textMinY += dy
                }
                textMaxY = textMinY + textDY
            }
            this.oldX = x
            this.oldY = y
            viewUpdateListener.onTextRectChanged(
                textMinX,
                textMinY,
                textMaxX,
                textMaxY
            )
            invalidate()
        }
    }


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

    /**
     * 移动的边界线(扣掉了偏移量)
     */
    private var currentLeft = 0
    private var currentTop = 0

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
        noinline innerInit: (Int) -> INNER,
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

    fun changeArraySize(widthSize: Int, heightSize: Int) {
        arrayWidthSize = widthSize
        arrayHeightSize = heightSize
        // One eighth of the grid width, e.g. 72 columns give 9f.
        bigScale = widthSize / 8f
        currentLayer = mapOfColor(widthSize, heightSize)
        textTemplatePreview = mapOfColor(arrayWidthSize, arrayHeightSize)
        stickersPreview = mapOfColor(arrayWidthSize, arrayHeightSize)
        textLayerArray = array2dOfInt(arrayWidthSize, arrayHeightSize)
        figureColorArray = array2dOfInt(arrayWidthSize, arrayHeightSize)
        offsetX = 0f
        offsetY = 0f
        currentOffsetX = 0f
        currentOffsetY = 0f
        currentScale = 1.01f
        // Cell size in pixels, e.g. 720 px over 72 columns gives 10 px per cell; it is 0 until a
        // measure has run.
        pixelGridWidth = measureWidth / arrayWidthSize.toFloat()
        pixelGridHeight = measureHeight / arrayHeightSize.toFloat()
        isOld = false
        // A lateinit property throws if it is read before being set, so the listener is only
        // called once assigned.
        if (this::viewUpdateListener.isInitialized) {
            viewUpdateListener.onLayerSizeChanged(arrayWidthSize, arrayHeightSize)
        }
        requestLayout()
    }

    fun changeArraySizeWithoutClear(widthSize: Int, heightSize: Int) {
        arrayWidthSize = widthSize
        arrayHeightSize = heightSize
        bigScale = widthSize / 8f
        val smallCurrent = mapOfColor(widthSize, heightSize)
        // Only non-zero colours are copied over, so entries already in the new map keep what
        // mapOfColor gave them.
        for ((key, value) in currentLayer) {
            if (value != 0)
                smallCurrent[key] = value
        }
        currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)
        for ((key, value) in smallCurrent) {
            if (value != 0)
                currentLayer[key] = value
        }
        offsetX = 0f
        offsetY = 0f
        currentOffsetX = 0f
        currentOffsetY = 0f
        currentScale = 1.01f
        pixelGridWidth = measureWidth / arrayWidthSize.toFloat()
        pixelGridHeight = measureHeight / arrayHeightSize.toFloat()
        isOld = false
        requestLayout()

    }

    fun changeFontSize(textSize: Int) {
        // The text bounds use the clamped size, which falls back to 16 when textSize exceeds
        // either grid dimension.
        fontSize = if (textSize <= arrayWidthSize && textSize <= arrayHeightSize) {
            textSize
        } else {
            16
        }
        textMinX = 0
        textMinY = 0
        textMaxX = fontSize
        textMaxY = fontSize
        textDX = fontSize - textMinX
        textDY = fontSize - textMinY
        fontSize = textSize
        invalidate()
    }

    /**
     * 清除某一层中的内容并替换掉保存的预览图
     */
    fun clearLayer(layer: HashMap<String, Int>, position: Int) {
        layerList[position] = GraffitiPreviewBean(layer, arrayWidthSize, arrayHeightSize)
        //对当前图层即正在编辑的图层清空
        if (position == currentLayerPosition) {
            currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)
        }
        if (this::viewUpdateListener.isInitialized) {
            viewUpdateListener.onViewUpdate(position, layerList[position].layer)
        }
        invalidate()
    }

    /**
     * 点击图层根据点击的position进行图层的切换，并对当前图层中的内容保存
     * 此处只改变打开过的图层的图案颜色，并用size计算除了变长变宽后相应像素点的颜色，所以size也得到相应的更新
     * 打开一个图层后，将保存在此图层中的撤销列表和当前操作步骤列表替换掉当前的列表
     */
    fun clickLayer(position: Int) {
        // The edits of the layer being left are written into a copy of its bean before
        // currentLayerPosition moves; doing this after the assignment below would overwrite the
        // newly chosen layer.
        layerList[currentLayerPosition].copy().apply {
            this.layer = currentLayer
            layerList[currentLayerPosition] = this
        }

        currentLayerPosition = position

        //只改变打开过的图层的图案颜色，并用size计算除了变长变宽后相应像素点的颜色，所以size也得到相应的更新
        val bitMap = mapOfColor(arrayWidthSize, arrayHeightSize)
        for ((key, value) in layerList[position].copy().layer) {
            bitMap[key] = value
        }
        currentLayer = bitMap
        // The list is taken by reference, so steps added to currentStepArrayList also land in
        // layerStepList[position].
        currentStepArrayList = layerStepList[position]
        currentStepArrayListPosition = currentLayerStepPositionList[position]

        if (varyType != 0) {
            setVaryTypeChanged(varyType)
        }
        invalidate()
    }

    /**
     * Each row is cloned, so changing the copy leaves the source rows untouched.
     */
    fun Array<IntArray>.copy(): Array<IntArray> {
        return map { it.clone() }.toTypedArray()
    }

    /**
     * 复制position位置的图层，并添加在其上面
     * 包括preview中的位图，sizeX，sizey，
     * 没开启的图层、没编辑过的图层size不会得到相应的更新
     */
    fun copyLayer(position: Int) {
        val bean = layerList[position].copy()
        layerList.add(position, bean.copy())
        layerStepList.add(position, layerStepList[position])
        currentLayerStepPositionList.add(position, currentLayerStepPositionList[position])

        // Inserting at position pushes the layer there and every later one up by one, so the index
        // moves with it to keep the same layer open.
        if (currentLayerPosition >= position) {
            currentLayerPosition++
        }

        invalidate()
    }

    /**
     * 删除position位置的图层
     */
    fun deleteLayer(position: Int) {
        layerList.removeAt(position)
        layerStepList.removeAt(position)
        currentLayerStepPositionList.removeAt(position)
        if (this::viewUpdateListener.isInitialized) {
            viewUpdateListener.onLayerSizeChanged(layerList.size)
        }
        invalidate()
    }

    /**
     * 按当前的滚动效果把文字渲染成一组位图帧。
     */
    fun generateBitmap(text: String, textSizePx: Float, textColor: Int): MutableList<Bitmap> {
        // The state is reset at the start, so a branch that adds nothing returns an empty list.
        currentText = ""
        // A fresh list is used for each call, so a list returned earlier is not changed by later
        // calls.
        bitmapList = ArrayList()
        val textPaint = TextPaint().apply {
            isAntiAlias = false
            // The typeface is loaded from assets on every call. Any textType other than "Unifont"
            // falls back to IPix.
            typeface = Typeface.createFromAsset(
                context.assets,
                if (textType == "Unifont") "fonts/Unifont.ttf" else "fonts/IPix.ttf"
            )//设置字体
            setTextSize(textSizePx)//设置字体大小
            textAlign = Paint.Align.LEFT
            color = textColor
            isFilterBitmap = false // 关闭位图过滤，保持像素边缘清晰
            // A shadow radius of 0 means no shadow is drawn.
            setShadowLayer(0f, 0f, 0f, 0)
        }
        val style = textPaint.style

        val fontMetrics = textPaint.fontMetrics
        // The vertical offset mixes a Float ascent with an Int half-difference, so (textDY -
        // fontSize) / 2 truncates toward zero before it is added. For example, ascent -14, textDY
        // 24 and fontSize 17 give 14 + 3 = 17.
        val dy = (abs(fontMetrics.ascent) + ((textDY - fontSize) / 2)).toFloat()

        // Display size comes from the text bounds. Both differences must be positive before a
        // branch creates bitmaps from them, because createBitmap rejects zero or negative sizes.
        val bitmapWidth = (textMaxX - textMinX)
        val bitmapHeight = (textMaxY - textMinY)
        when (fontDirection) {
            "", resources.getString(R.string.fixed_move_left), resources.getString(R.string.fixed_move_right) -> {
                // A positive difference means the text is wider than the display. toInt truncates,
                // so an overflow under 1 px still counts as fitting and gives one static frame.
                val textWidth = textPaint.measureText(text.trim()) - bitmapWidth
                if (textWidth.toInt() <= 0) {
                    currentText = text.trim()
                    val bitmap = Bitmap.createBitmap(
                        bitmapWidth, bitmapHeight,
                        Bitmap.Config.ARGB_8888
                    )//文字宽度不超出显示区域
                    val canvas = Canvas(bitmap)
                    //设置渐变
                    if (isGradient) {
                        // Direction 1 maps to -90 degrees. Direction 0 and any other value map to
                        // 0 degrees.
                        val firstAngle = when (textColorDirection) {
                            0 -> {
                                0f
                            }

                            1 -> {
                                -90f
                            }

                            else -> {
                                0f
                            }
                        }
                        // The gradient spans a box the width of the trimmed text and the height of
                        // the ascent.
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),//矩形的宽
                            abs(fontMetrics.ascent),//矩形的高
                            firstAngle
                        )
                        // CLAMP holds the end colours beyond the two gradient points.
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    canvas.drawText(
                        currentText, 0f, dy,
                        textPaint
                    )
                    bitmapList.add(bitmap)
                }
                if (textWidth.toInt() > 0) {
                    currentText = text.trim()
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt(),
                            bitmapHeight,
                            Bitmap.Config.ARGB_8888
                        )
                    val textCanvas = Canvas(textBitmap)//创建缓冲区，宽度为文字的宽度
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    // fontSpeed is the pixel shift per frame and must be at least 1, because a
                    // zero or negative step throws. A 100 px wide buffer at speed 3 yields 34
                    // frames.
                    for (i in 0..<textBitmap.width step fontSpeed) {//核心算法：文字从右向左循环移入显示区域
                        val textBitmapClip =
                            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围
                            for (height in 0..<textBitmapClip.height) {
                                // Columns past the buffer's right edge wrap to its start, so the
                                // last frames lead straight back into the first. Because this
                                // branch needs the text at least one pixel wider than the display,
                                // the wrapped index width + i - textBitmap.width stays below
                                // textBitmap.width.
                                if (width + i < textBitmap.width) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(width + i, height)
                                    )
                                } else {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(width + i - textBitmap.width, height)
                                    )
                                }
                            }
                        }
                        bitmapList.add(textBitmapClip)
                    }
                }
                // Move-right reuses the right-to-left frames in reverse order.
                if (resources.getString(R.string.fixed_move_right) == fontDirection) {
                    bitmapList.reverse()
                }
                // generateText gets the first frame only when at least one frame was made.
                if (bitmapList.size > 0) {
                    generateText(bitmapList[0])
                }
            }

            resources.getString(R.string.left_scrolling_enlarge) -> {//向左滚动放大,一个个字符进去
                currentText = text.trim()
                if (!TextUtils.isEmpty(currentText)) {
                    var firstAngle = 0f
                    if (isGradient) {
                        firstAngle = when (textColorDirection) {
                            0 -> {
                                0f
                            }

                            1 -> {
                                -90f
                            }

                            else -> {
                                0f
                            }
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            firstAngle
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    val cutList = arrayListOf<String>()
                    var index = 0
                    // Splitting by code point keeps surrogate pairs, such as emoji, whole, so one
                    // piece is never half a character. This split reads the untrimmed argument,
                    // while the width is measured on the trimmed text.
                    while (index < text.length) {
                        val codePoint = text.codePointAt(index)
                        val charCount = Character.charCount(codePoint)//算charCount的目的就是为了区分不同国家语言表情等对应的codePoint
                        index += charCount
                        cutList.add(text.substring(index - charCount, index))
                    }
                    // Fonts above 24 bounce 6 px, and smaller ones 3 px.
                    val amplitudeValue = if (fontSize > 24) 6 else 3
                    val measureTextWidth = textPaint.measureText(currentText)
                    // The range is inclusive and runs from the text's left edge at x = bitmapWidth
                    // (just off the right) to x = -textWidth (fully off the left). With a 50 px
                    // text, a 72 px display and speed 2, that gives 62 frames.
                    for (i in 0..(measureTextWidth.toInt() + bitmapWidth) step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)//单个位图
                        val textCanvas = Canvas(textBitmapClip)
                        var totalWidth = 0f
                        for (integer in 0..<cutList.size) {
                            // Each character's phase is its index in radians plus 2 * amplitude *
                            // frame, so neighbouring characters bob out of step. The cosine keeps
                            // the offset within plus or minus amplitudeValue pixels.
                            val c = (integer + 2 * amplitudeValue * i).toDouble()
                            val cos = cos(c)
                            val y = amplitudeValue * cos
                            // Only the vertical gradient is rebuilt per character. Its colours are
                            // taken at the character's start and end fractions of the full width,
                            // so the whole string still reads as one gradient. Direction 0 keeps
                            // the whole-text shader set above.
                            if (isGradient) {
                                if (textColorDirection == 1) {
                                    val points = getAngleXY(
                                        textPaint.measureText(cutList[integer]),//矩形的宽
                                        abs(fontMetrics.ascent),//矩形的高
                                        firstAngle
                                    )
                                    textPaint.shader = LinearGradient(
                                        points[0],
                                        points[1],
                                        points[2],
                                        points[3],
                                        getIntermediateColor(
                                            gradientTextStartColor,
                                            gradientTextEndColor,
                                            totalWidth / measureTextWidth
                                        ),
                                        getIntermediateColor(
                                            gradientTextStartColor,
                                            gradientTextEndColor,
                                            (textPaint.measureText(cutList[integer]) + totalWidth) / measureTextWidth
                                        ),
                                        Shader.TileMode.CLAMP
                                    )
                                }
                            }
                            textCanvas.drawText(
                                cutList[integer],
                                totalWidth + bitmapWidth - i,
                                (dy + y).toFloat(),
                                textPaint
                            )
                            // Each character starts where the previous one's measured advance
                            // ended.
                            totalWidth += textPaint.measureText(cutList[integer])
                        }
                        bitmapList.add(textBitmapClip)
                    }

                    // The loop above may leave the last character's shader on the paint, so the
                    // whole-text gradient is rebuilt before the static frame is drawn.
                    if (isGradient) {
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),//矩形的宽
                            abs(fontMetrics.ascent),//矩形的高
                            firstAngle
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    val textBitmap =
                        Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                    val textCanvas = Canvas(textBitmap)
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    generateText(textBitmap)
                }
            }

            "向左滚动缩小" -> {
                currentText = text.trim()
                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                // Like the other per-character effects, this adds no frames when the text fits
                // within arrayWidthSize.
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    // This split is per UTF-16 unit rather than per code point, so each Char
                    // becomes its own piece.
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    var bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        // Each piece's bitmap is its measured width truncated to Int. A character
                        // that measures under 1 px gives width 0, which createBitmap rejects.
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )
                        )
                    }
                    // The buffer is the text width plus arrayWidthSize. The blank strip on the
                    // right is what the first frames show, and it also leaves slack for the
                    // running slice offset below.
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt() + arrayWidthSize,
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    // This is a running x offset into textBitmap, not a bitmap. Slices sit at the
                    // sum of truncated per-character widths, so they can drift up to one pixel per
                    // character from the drawn glyph positions.
                    var textBitmapClip = 0
                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    //倒序数组
                    bitmapList1.reverse()

                    //预备做scaleList，既Bitmap中每个字不静止时（加载速度不为*的整数）的bitmap
                    val tempList = ArrayList<Bitmap>()
                    //遍历刚刚颠倒了顺序的bitmapList，将bitmap中每个字time次拷贝到scaleList中，并按照scale的速度缩放每时刻每个字对应的Bitmap大小。
                    for (bitmap in bitmapList1) {
                        val width_ = bitmap.width
                        val height_ = bitmap.height
                        // Frame i shows the character at i/width of its size: width i and height
                        // height*i/width, truncated. For a 17 x 24 character at speed 1 that runs
                        // from 1 x 1 up to 16 x 22, and a character contributes
                        // ceil(width/fontSpeed) sizes.
                        for (i in 0..<bitmap.width step fontSpeed) {
                            // 先计算缩放因子
                            if (i > 0) {
                                // 计算新的 Bitmap 的宽度和高度
                                val scaledWidth = (width_ * (i / width_.toFloat())).toInt()
                                val scaledHeight = (height_ * (i / width_.toFloat())).toInt()
                                val scaledWidthFinal = if (scaledWidth > width_) {
                                    bitmap.width
                                } else {
                                    scaledWidth
                                }
                                val scaledHeightFinal = if (scaledHeight > height_) {
                                    bitmap.height
                                } else {
                                    scaledHeight
                                }
                                // 创建一个新的 Bitmap 并将原始 Bitmap 缩放到新的尺寸
                                val scaledBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    scaledWidthFinal,
                                    scaledHeightFinal,
                                    false
                                )
                                tempList.add(scaledBitmap)
                            } else {//缩放宽度为0时用一个像素的位图占位
                                val scaledBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
                                tempList.add(scaledBitmap)
                            }
                        }
                    }
                    // From here on bitmapList1 is indexed per frame, with all characters' size
                    // steps laid end to end in reversed character order.
                    bitmapList1 = tempList

                    //预备做roundList
                    val bitmapList2 = ArrayList<Bitmap>()
                    //遍历textBitmap，将时间和文字进行映射，这里计算出了每一时间对应bitmap中的文字所在每一帧以bitmapList数组为索引容器中每一帧元素是文字，而这个文字bitmap的内容是文字整体所在的从右向左每一点时刻。
                    for (i_ in 0..<textBitmap.width step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(
                                arrayWidthSize,
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围

                            for (height in 0..<textBitmapClip.height) {
                                // Once the window passes the buffer's left edge, those columns
                                // keep the clip's initial zero pixels.
                                if (textBitmap.width - textBitmapClip.width + width - i_ >= 0) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(
                                            textBitmap.width - textBitmapClip.width + width - i_,
                                            height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList2.add(textBitmapClip)
                    }

                    // 将缩放后的文字位图盖印到对应的帧上
                    for (i_ in bitmapList2.indices) {
                        // Frames beyond the number of scaled steps are left as plain scroll
                        // frames.
                        if (i_ >= bitmapList1.size) break // 确保不越界
                        // 首先用黑色填充底图中的文字部分
                        for (j in 0..<bitmapList1[i_].width) {
                            for (j_ in 0..<bitmapList2[i_].height) {
                                bitmapList2[i_].setPixel(j, j_, 0)
                            }
                        }

                        //然后再盖印文字
                        for (j in 0..<bitmapList1[i_].width) {
                            // Rows are copied from the bottom up, so the scaled glyph sits on the
                            // frame's bottom edge whatever its height.
                            for (j_ in 0..<bitmapList1[i_].height) {
                                bitmapList2[i_].setPixel(
                                    j, bitmapList2[i_].height - j_ - 1,
                                    bitmapList1[i_].getPixel(j, bitmapList1[i_].height - j_ - 1)
                                )
                            }
                        }
                    }
                    bitmapList.addAll(bitmapList2)
                    // The reverse makes the text enter from the right and move left. The stamped
                    // frames, which were first, now come last, so their sizes play back in reverse
                    // order.
                    bitmapList.reverse()
                }
            }

            "向右滚动缩小" -> {
                // The string is reversed before drawing, so the per-character slices come out in
                // reverse reading order.
                currentText = text.trim().reversed()

                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    var bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )
                        )
                    }
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt() + arrayWidthSize,
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    var textBitmapClip = 0
                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    //倒序数组
                    bitmapList1.reverse()

                    //预备做scaleList，既Bitmap中每个字不静止时（加载速度不为*的整数）的bitmap
                    val tempList = ArrayList<Bitmap>()
                    //遍历刚刚颠倒了顺序的bitmapList，将bitmap中每个字time次拷贝到scaleList中，并按照scale的速度缩放每时刻每个字对应的Bitmap大小。
                    for (bitmap in bitmapList1) {
                        val width_ = bitmap.width
                        val height_ = bitmap.height
                        for (i in 0..<bitmap.width step fontSpeed) {
                            // 先计算缩放因子
                            // 计算新的 Bitmap 的宽度和高度
                            val scaledWidth = ((bitmap.width - i) / width_.toFloat() * width_).toInt()
                            val scaledHeight = ((bitmap.width - i) / width_.toFloat() * height_).toInt()
                            var scaledWidthFinal = if (scaledWidth > width_) {
                                bitmap.width
                            } else {
                                scaledWidth
                            }
                            var scaledHeightFinal = if (scaledHeight > height_) {
                                bitmap.height
                            } else {
                                scaledHeight
                            }
                            // 创建一个新的 Bitmap 并将原始 Bitmap 缩放到新的尺寸
                            if (scaledWidthFinal < 1) {
                                scaledWidthFinal = 1
                            }
                            if (scaledHeightFinal < 1) {
                                scaledHeightFinal = 1
                            }
                            val scaledBitmap = Bitmap.createScaledBitmap(
                                bitmap,
                                scaledWidthFinal,
                                scaledHeightFinal,
                                false
                            )
                            tempList.add(scaledBitmap)
                        }
                    }
                    bitmapList1 = tempList

                    //预备做roundList
                    val bitmapList2 = ArrayList<Bitmap>()
                    //遍历textBitmap，将时间和文字进行映射，这里计算出了每一时间对应bitmap中的文字所在每一帧以bitmapList数组为索引容器中每一帧元素是文字，而这个文字bitmap的内容是文字整体所在的从右向左每一点时刻。
                    for (i_ in 0..<textBitmap.width step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(
                                arrayWidthSize,
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围

                            for (height in 0..<textBitmapClip.height) {
                                if (textBitmap.width - textBitmapClip.width + width - i_ >= 0) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(
                                            textBitmap.width - textBitmapClip.width + width - i_,
                                            height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList2.add(textBitmapClip)
                    }

                    // 从第arrayWidthSize帧起，将缩放后的文字位图靠右盖印到对应的帧上
                    for (i_ in arrayWidthSize..<bitmapList2.size) {
                        val scaledIndex = i_ - arrayWidthSize
                        // Frames past the last size step are left unstamped.
                        if (scaledIndex >= 0 && scaledIndex < bitmapList1.size) {
                            // 首先用黑色填充底图中的文字部分
                            for (j in 0..<bitmapList1[scaledIndex].width) {
                                for (j_ in 0..<bitmapList2[i_].height) {
                                    bitmapList2[i_].setPixel(
                                        bitmapList2[i_].width - bitmapList1[scaledIndex].width + j,
                                        j_,
                                        0
                                    )
                                }
                            }
                            //然后再盖印文字
                            for (j in 0..<bitmapList1[scaledIndex].width) {
                                for (j_ in 0..<bitmapList1[scaledIndex].height) {
                                    bitmapList2[i_].setPixel(
                                        bitmapList2[i_].width - bitmapList1[scaledIndex].width + j,
                                        bitmapList2[i_].height - j_ - 1,
                                        bitmapList1[scaledIndex].getPixel(
                                            j,
                                            bitmapList1[scaledIndex].height - j_ - 1
                                        )
                                    )
                                }
                            }
                        }
                    }
                    bitmapList.addAll(bitmapList2)
                }
            }

            "放大向左滚动" -> {
                currentText = text.trim()
                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    var bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )
                        )
                    }
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt() + arrayWidthSize,
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    var textBitmapClip = 0
                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    //倒序数组
                    bitmapList1.reverse()

                    //预备做scaleList，既Bitmap中每个字不静止时（加载速度不为*的整数）的bitmap
                    val tempList = ArrayList<Bitmap>()
                    //遍历刚刚颠倒了顺序的bitmapList，将bitmap中每个字time次拷贝到scaleList中，并按照scale的速度缩放每时刻每个字对应的Bitmap大小。
                    for (bitmap in bitmapList1) {
                        val width_ = bitmap.width
                        val height_ = bitmap.height
                        for (i in 0..<bitmap.width step fontSpeed) {
                            // 先计算缩放因子
                            // 计算新的 Bitmap 的宽度和高度
                            val scaledWidth = ((bitmap.width - i) / width_.toFloat() * width_).toInt()
                            val scaledHeight = ((bitmap.width - i) / width_.toFloat() * height_).toInt()
                            var scaledWidthFinal = if (scaledWidth > width_) {
                                bitmap.width
                            } else {
                                scaledWidth
                            }
                            var scaledHeightFinal = if (scaledHeight > height_) {
                                bitmap.height
                            } else {
                                scaledHeight
                            }
                            // 创建一个新的 Bitmap 并将原始 Bitmap 缩放到新的尺寸
                            if (scaledWidthFinal < 1) {
                                scaledWidthFinal = 1
                            }
                            if (scaledHeightFinal < 1) {
                                scaledHeightFinal = 1
                            }
                            val scaledBitmap = Bitmap.createScaledBitmap(
                                bitmap,
                                scaledWidthFinal,
                                scaledHeightFinal,
                                false
                            )
                            tempList.add(scaledBitmap)
                        }
                    }
                    bitmapList1 = tempList

                    //预备做roundList
                    val bitmapList2 = ArrayList<Bitmap>()
                    //遍历textBitmap，将时间和文字进行映射，这里计算出了每一时间对应bitmap中的文字所在每一帧以bitmapList数组为索引容器中每一帧元素是文字，而这个文字bitmap的内容是文字整体所在的从右向左每一点时刻。
                    for (i_ in 0..<textBitmap.width step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(
                                arrayWidthSize,
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围

                            for (height in 0..<textBitmapClip.height) {
                                if (textBitmap.width - textBitmapClip.width + width - i_ >= 0) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(
                                            textBitmap.width - textBitmapClip.width + width - i_,
                                            height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList2.add(textBitmapClip)
                    }

                    // 从第arrayWidthSize帧起，将缩放后的文字位图靠右盖印到对应的帧上
                    for (i_ in arrayWidthSize..<bitmapList2.size) {
                        val scaledIndex = i_ - arrayWidthSize
                        if (scaledIndex >= 0 && scaledIndex < bitmapList1.size) {
                            // 首先用黑色填充底图中的文字部分
                            for (j in 0..<bitmapList1[scaledIndex].width) {
                                for (j_ in 0..<bitmapList2[i_].height) {
                                    bitmapList2[i_].setPixel(
                                        bitmapList2[i_].width - bitmapList1[scaledIndex].width + j,
                                        j_,
                                        0
                                    )
                                }
                            }
                            //然后再盖印文字
                            for (j in 0..<bitmapList1[scaledIndex].width) {
                                for (j_ in 0..<bitmapList1[scaledIndex].height) {
                                    bitmapList2[i_].setPixel(
                                        bitmapList2[i_].width - bitmapList1[scaledIndex].width + j,
                                        bitmapList2[i_].height - j_ - 1,
                                        bitmapList1[scaledIndex].getPixel(
                                            j,
                                            bitmapList1[scaledIndex].height - j_ - 1
                                        )
                                    )
                                }
                            }
                        }
                    }
                    bitmapList.addAll(bitmapList2)
                    bitmapList.reverse()
                }
            }

            "放大向右滚动" -> {
                currentText = text.trim().reversed()

                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    var bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )
                        )
                    }
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt() + arrayWidthSize,
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字
                    var textBitmapClip = 0
                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    //倒序数组
                    bitmapList1.reverse()

                    //预备做scaleList，既Bitmap中每个字不静止时（加载速度不为*的整数）的bitmap
                    val tempList = ArrayList<Bitmap>()
                    //遍历刚刚颠倒了顺序的bitmapList，将bitmap中每个字time次拷贝到scaleList中，并按照scale的速度缩放每时刻每个字对应的Bitmap大小。
                    for (bitmap in bitmapList1) {
                        val width_ = bitmap.width
                        val height_ = bitmap.height
                        for (i in 0..<bitmap.width step fontSpeed) {
                            // 先计算缩放因子
                            if (i > 0) {
                                // 计算新的 Bitmap 的宽度和高度
                                val scaledWidth = (width_ * (i / width_.toFloat())).toInt()
                                val scaledHeight = (height_ * (i / width_.toFloat())).toInt()
                                val scaledWidthFinal = if (scaledWidth > width_) {
                                    bitmap.width
                                } else {
                                    scaledWidth
                                }
                                val scaledHeightFinal = if (scaledHeight > height_) {
                                    bitmap.height
                                } else {
                                    scaledHeight
                                }
                                // 创建一个新的 Bitmap 并将原始 Bitmap 缩放到新的尺寸
                                val scaledBitmap = Bitmap.createScaledBitmap(
                                    bitmap,
                                    scaledWidthFinal,
                                    scaledHeightFinal,
                                    false
                                )
                                tempList.add(scaledBitmap)
                            } else {//缩放宽度为0时用一个像素的位图占位
                                val scaledBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565)
                                tempList.add(scaledBitmap)
                            }
                        }
                    }
                    bitmapList1 = tempList

                    //预备做roundList
                    val bitmapList2 = ArrayList<Bitmap>()
                    //遍历textBitmap，将时间和文字进行映射，这里计算出了每一时间对应bitmap中的文字所在每一帧以bitmapList数组为索引容器中每一帧元素是文字，而这个文字bitmap的内容是文字整体所在的从右向左每一点时刻。
                    for (i_ in 0..<textBitmap.width step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(
                                arrayWidthSize,
                                arrayHeightSize,
                                Bitmap.Config.RGB_565
                            )//单个位图
                        for (width in 0..<textBitmapClip.width) {//防止数组越界，设置宽、高的范围

                            for (height in 0..<textBitmapClip.height) {
                                if (textBitmap.width - textBitmapClip.width + width - i_ >= 0) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        textBitmap.getPixel(
                                            textBitmap.width - textBitmapClip.width + width - i_,
                                            height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList2.add(textBitmapClip)
                    }

                    // 将缩放后的文字位图盖印到对应的帧上
                    for (i_ in bitmapList2.indices) {
                        if (i_ >= bitmapList1.size) break // 确保不越界
                        // 首先用黑色填充底图中的文字部分
                        for (j in 0..<bitmapList1[i_].width) {
                            for (j_ in 0..<bitmapList2[i_].height) {
                                bitmapList2[i_].setPixel(j, j_, 0)
                            }
                        }

                        //然后再盖印文字
                        for (j in 0..<bitmapList1[i_].width) {
                            for (j_ in 0..<bitmapList1[i_].height) {
                                bitmapList2[i_].setPixel(
                                    j, bitmapList2[i_].height - j_ - 1,
                                    bitmapList1[i_].getPixel(j, bitmapList1[i_].height - j_ - 1)
                                )
                            }
                        }
                    }
                    bitmapList.addAll(bitmapList2)
                }
            }

            "从下到上跳动" -> {
                currentText = text.trim()
                val textWidth = textPaint.measureText(currentText) - arrayWidthSize
                if (textWidth.toInt() > 0) {
                    val textList = arrayListOf<String>()
                    val length = currentText.length
                    for (i in 0..<length) {
                        val text1 = currentText[i]
                        textList.add(text1.toString())
                    }//这里使用的是中文，如果是英文请另外处理，采用单词而非字母。
                    val bitmapList1 = ArrayList<Bitmap>()
                    for (s in textList) {
                        bitmapList1.add(
                            Bitmap.createBitmap(
                                textPaint.measureText(s).toInt(),
                                arrayHeightSize,
                                Bitmap.Config.ARGB_8888
                            )
                        )
                    }
                    // This buffer is exactly the text width with no extra columns. The summed
                    // per-character slice widths must stay within it, or getPixel throws.
                    val textBitmap =
                        Bitmap.createBitmap(
                            textPaint.measureText(currentText).toInt(),
                            arrayHeightSize,
                            Bitmap.Config.RGB_565
                        )//缓冲区
                    var textBitmapClip = 0
                    val textCanvas = Canvas(textBitmap)
                    //设置渐变
                    if (isGradient) {
                        val angleValues = when (textColorDirection) {
                            0 -> 0f
                            1 -> -90f
                            else -> 0f
                        }
                        val points = getAngleXY(
                            textPaint.measureText(text.trim()),
                            abs(fontMetrics.ascent),
                            angleValues
                        )
                        textPaint.shader = LinearGradient(
                            points[0],
                            points[1],
                            points[2],
                            points[3],
                            gradientTextStartColor,
                            gradientTextEndColor,
                            Shader.TileMode.CLAMP
                        )
                    }
                    textCanvas.drawText(currentText, 0f, dy, textPaint)//缓冲区中绘制文字

                    //将textBitmap*中的各个点依次平移到bitmapList（*文字拆分后的序列）中各个Bitmap中
                    for (listIndex in bitmapList1.indices) {
                        for (width in 0..<bitmapList1[listIndex].width) {
                            for (height in 0..<bitmapList1[listIndex].height) {
                                bitmapList1[listIndex].setPixel(
                                    width,
                                    height,
                                    textBitmap.getPixel(textBitmapClip + width, height)
                                )
                            }
                        }
                        textBitmapClip += bitmapList1[listIndex].width//跨过拷贝完成的文字宽，进入下一个字的区域
                    }

                    // 按显示宽度把文字分成若干屏
                    val main = ArrayList<List<Bitmap>>()
                    var temp = ArrayList<Bitmap>()
                    var sum = 0
                    for (i in bitmapList1.indices) {
                        sum += bitmapList1[i].width
                        if (sum <= arrayWidthSize) {
                            temp.add(bitmapList1[i])
                            if (i == (bitmapList1.size - 1)) {
                                main.add(temp)
                            }
                        } else {
                            main.add(temp)
                            temp = ArrayList()
                            temp.add(bitmapList1[i])
                            sum = bitmapList1[i].width
                        }
                    }

                    for (list in main) {
                        // Each screen gets list.size * 4 + 9 frames, because the range is
                        // inclusive. Four characters give 25 frames.
                        for (i in 0..(list.size * 4 + 8)) {
                            val frame =
                                Bitmap.createBitmap(
                                    arrayWidthSize,
                                    arrayHeightSize,
                                    Bitmap.Config.ARGB_8888
                                )
                            var currentWidth = 0
                            for (j in list.indices) {
                                // Character j first appears at frame 4*j, so a new character
                                // enters every four frames.
                                if (j > (i / 4)) break
                                // This local dy is a pixel offset for the jump and shadows the
                                // text baseline dy. A positive value moves the glyph down.
                                var dy = 4
                                if (j == 0) {
                                    if (i < 8) {
                                        // The offsets 6, 4, 2, -1, -3, -5, -3, -1 start the glyph
                                        // low, lift it up to 5 px above rest, and then settle at 0
                                        // from frame 8 on.
                                        dy = when (i % 8) {
                                            0 -> 6
                                            1 -> 4
                                            2 -> 2
                                            3, 7 -> -1
                                            4, 6 -> -3
                                            5 -> -5
                                            else -> 0
                                        }
                                    } else {
                                        dy = 0
                                    }
                                    for (x in 0..<list[j].width) {
                                        for (y in 0..<list[j].height) {
                                            // Rows shifted outside the glyph's height are dropped,
                                            // not wrapped. Glyph height equals arrayHeightSize, so
                                            // the frame is never overrun vertically.
                                            if ((y + dy) >= 0 && (y + dy) < list[j].height) {
                                                frame.setPixel(
                                                    x + currentWidth,
                                                    y + dy,
                                                    list[j].getPixel(x, y)
                                                )
                                            }
                                        }
                                    }
                                } else {
                                    // Character j is drawn at rest on its first frame 4*j. Frames
                                    // 4*j+1 to 4*j+3 map to negative keys and fall to 0. The jump
                                    // table starts at frame 4*j+4.
                                    if ((j * 4) < i) {
                                        dy = when (i - j * 4 - 4) {
                                            0 -> 6
                                            1 -> 4
                                            2 -> 2
                                            3, 7 -> -1
                                            4, 6 -> -3
                                            5 -> -5
                                            else -> 0
                                        }
                                        for (x in 0..<list[j].width) {
                                            for (y in 0..<list[j].height) {
                                                if ((y + dy) >= 0 && (y + dy) < list[j].height) {
                                                    frame.setPixel(
                                                        x + currentWidth,
                                                        y + dy,
                                                        list[j].getPixel(x, y)
                                                    )
                                                }
                                            }
                                        }
                                    } else {
                                        for (x in 0..<list[j].width) {
                                            for (y in 0..<list[j].height) {
                                                frame.setPixel(
                                                    x + currentWidth,
                                                    y,
                                                    list[j].getPixel(x, y)
                                                )
                                            }
                                        }
                                    }
                                }
                                // The x offset keeps advancing by each character's width. Packing
                                // guarantees the total stays within arrayWidthSize.
                                currentWidth += list[j].width
                            }
                            bitmapList.add(frame)
                        }
                    }
                }
            }

            resources.getString(R.string.scroll_up), resources.getString(R.string.scroll_down) -> {
                currentText = text.trim()
                // The column buffer is one textSizePx-high row per character. It falls back to
                // bitmapHeight when that product is 0 or less, as with empty text or a size under
                // 1 px, since createBitmap rejects zero height.
                val bitmapClip = Bitmap.createBitmap(
                    bitmapWidth,
                    if ((textSizePx.toInt() * currentText.length) <= 0) bitmapHeight else (textSizePx.toInt() * currentText.length),
                    Bitmap.Config.ARGB_8888
                )//单个位图,高度为0时取bitmapHeight
                val textCanvas = Canvas(bitmapClip)

                for (textLineIndex in 0..<currentText.length) {
                    textCanvas.drawText(
                        currentText,
                        textLineIndex,
                        textLineIndex + 1,
                        0f,
                        ((textLineIndex * textSizePx) + textSizePx - 4),
                        textPaint
                    )
                }

                // A column at most one row taller than the display yields a single frame. The step
                // loop over a one-element list runs once with index 0.
                if ((bitmapClip.height - 1 - bitmapHeight) <= 0) {
                    //竖排文字不超出显示区域时只生成一帧
                    for (index in arrayListOf(0)
                        .indices step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)//单个位图
                        for (width in 0..<textBitmapClip.width) {
                            for (height in 0..<textBitmapClip.height) {
                                textBitmapClip.setPixel(
                                    width,
                                    height,
                                    bitmapClip.getPixel(width, height + index)
                                )
                            }
                        }
                        bitmapList.add(textBitmapClip)
                    }
                } else {
                    //竖排文字超出显示区域时，逐行循环滚动
                    currentText = text.trim()
                    val bitmapClipAnother = Bitmap.createBitmap(
                        bitmapWidth,
                        if ((textSizePx.toInt() * currentText.length) <= 0) bitmapHeight else (textSizePx.toInt() * currentText.length),
                        Bitmap.Config.ARGB_8888
                    )//单个位图,高度为0时取bitmapHeight
                    val textCanvas = Canvas(bitmapClipAnother)

                    for (textLineIndex in 0..<currentText.length) {
                        textCanvas.drawText(
                            currentText,
                            textLineIndex,
                            textLineIndex + 1,
                            0f,
                            ((textLineIndex * textSizePx) + textSizePx - 4),
                            textPaint
                        )
                    }
                    // Frames advance fontSpeed rows each, and rows past the bottom wrap to the
                    // top, so the loop joins up. Because the buffer is taller than bitmapHeight +
                    // 1 here, the wrapped row stays in range.
                    for (index in 0..<bitmapClipAnother.height step fontSpeed) {
                        val textBitmapClip =
                            Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)//单个位图
                        for (width in 0..<textBitmapClip.width) {
                            for (height in 0..<textBitmapClip.height) {
                                if ((height + index) < bitmapClipAnother.height) {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        bitmapClipAnother.getPixel(width, height + index)
                                    )
                                } else {
                                    textBitmapClip.setPixel(
                                        width,
                                        height,
                                        bitmapClipAnother.getPixel(
                                            width,
                                            (height + index) - bitmapClipAnother.height
                                        )
                                    )
                                }
                            }
                        }
                        bitmapList.add(textBitmapClip)
                    }
                }
                // Scrolling down plays the scroll-up frames backwards.
                if (resources.getString(R.string.scroll_down) == fontDirection) {
                    bitmapList.reverse()
                }
                if (bitmapList.size > 0) {
                    generateText(bitmapList[0])
                }
            }
        }
        textPaint.style = style
        // After any branch, currentText holds the untrimmed input.
        currentText = text
        bitmapList.size.toString()
        // The returned list is the same one held in bitmapList. It is empty when the direction
        // matches no branch, or when a per-character effect's text fits.
        return bitmapList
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
    /**
     * Mirrors the layer left to right. Column x moves to arrayWidthSize-1-x, so with 72 columns
     * column 0 goes to 71 and 71 goes to 0. Cells missing from the source map stay 0.
     */
    fun horizontalFlipLayer(position:Int){
        val layerBean = layerList[position].copy()
        val layer = mapOfColor(arrayWidthSize, arrayHeightSize)
        for (x in 0 until arrayWidthSize) {
            for (y in 0 until arrayHeightSize) {
                // Both branches give the same target column, because abs(x - (arrayWidthSize-1))
                // equals arrayWidthSize-1-x for every x in range.
                if (x < arrayWidthSize / 2) {
                    layer.put("${arrayWidthSize-1-x},${y}", layerBean.layer["$x,$y"] ?: continue)
                } else {
                    layer.put("${abs(x - (arrayWidthSize-1))},${y}", layerBean.layer["$x,$y"] ?: continue)
                }
            }
        }
        layerBean.layer = layer
        layerList[position] = layerBean.copy()
        layerStepList.add(position,layerStepList[position])
        currentLayerStepPositionList.add(position,currentLayerStepPositionList[position])
        if(currentLayerPosition == position){
            currentLayer = layer
            updateStepList()
        }
        invalidate()
    }
    /**
     * Replaces the current layer's pixels from the bitmap and records the result as a new undo
     * step. ways 2 keeps the aspect ratio, 4 repeats a narrow image across the width, and any
     * other value stretches it to the grid.
     */
    fun importBitmap(bitmap: Bitmap,ways:Int){
        when (ways) {
            2 -> {
                // Ratios use integer division. 72x24 gives 3, and a 1000x300 bitmap (3.33) also
                // gives 3, so it takes this branch and is stretched to the grid.
                if(bitmap.width/bitmap.height==arrayWidthSize/arrayHeightSize){
                    // Samples the centre of each source block. A 720-wide bitmap gives blocks of
                    // 10 pixels with offset 5, so columns 5, 15, ... 715 are read.
                    val arrayOffsetX = ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) / 2).toInt()
                    val arrayOffsetY = ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) / 2).toInt()
                    val xCount = arrayWidthSize
                    val yCount = arrayHeightSize
                    for (x in 0 until xCount) {
                        for (y in 0 until yCount) {
                            val color = bitmap.getPixel(
                                ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) * x).toInt() + arrayOffsetX,
                                ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) * y).toInt() + arrayOffsetY
                            )
                            // Only the RGB channels are kept, so every imported cell is opaque.
                            val r = (color shr 16 and 0xFF).toString().toInt(10)
                            val g = (color shr 8 and 0xFF).toString().toInt(10)
                            val b = (color and 0xFF).toString().toInt(10)
                            currentLayer["$x,$y"] =
                                Color.rgb(r, g, b)
                        }
                    }
                } else if(bitmap.width/bitmap.height>arrayWidthSize/arrayHeightSize){
                    // The bitmap is wider than the grid, so it keeps its aspect and fills h
                    // centred rows. A 1440x240 bitmap (ratio 6) gives h = 12 and yOffset = 6,
                    // filling rows 6 to 17. Rows outside that band keep their previous colours.
                    val h = (arrayWidthSize/(bitmap.width.toDouble()/bitmap.height.toDouble())).toInt()
                    val yOffset = (arrayHeightSize-h)/2
                    val arrayOffsetX = ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) / 2).toInt()
                    val sourceLength = bitmap.height.toDouble()
                    val scaledLength = h.toDouble()
                    val arrayOffsetY = ((sourceLength/scaledLength)/2).toInt()
                    val xCount = arrayWidthSize
                    val yCount = h
                    for (x in 0 until xCount) {
                        for (y in 0 until yCount) {
                            val color = bitmap.getPixel(
                                ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) * x).toInt() + arrayOffsetX,
                                ((bitmap.height / scaledLength) * y).toInt() + arrayOffsetY
                            )
                            val r = (color shr 16 and 0xFF).toString().toInt(10)
                            val g = (color shr 8 and 0xFF).toString().toInt(10)
                            val b = (color and 0xFF).toString().toInt(10)
                            currentLayer["$x,${y+yOffset}"] =
                                Color.rgb(r, g, b)
                        }
                    }
                } else {
                    // The bitmap is narrower than the grid, so it fills w centred columns. A
                    // 480x480 bitmap gives w = 24 and xOffset = 24, filling columns 24 to 47.
                    val w = (bitmap.width.toDouble()/bitmap.height.toDouble()*arrayHeightSize).toInt()
                    val xOffset = (arrayWidthSize-w)/2
                    val sourceLength = bitmap.width.toDouble()
                    val scaledLength = w.toDouble()
                    val arrayOffsetX = ((sourceLength/scaledLength)/2).toInt()
                    val arrayOffsetY = ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) / 2).toInt()
                    val xCount = w
                    val yCount = arrayHeightSize
                    for (x in 0 until xCount) {
                        for (y in 0 until yCount) {
                            val color = bitmap.getPixel(
                                ((bitmap.width / scaledLength) * x).toInt() + arrayOffsetX,
                                ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) * y).toInt() + arrayOffsetY
                            )
                            val r = (color shr 16 and 0xFF).toString().toInt(10)
                            val g = (color shr 8 and 0xFF).toString().toInt(10)
                            val b = (color and 0xFF).toString().toInt(10)
                            currentLayer["${x+xOffset},$y"] =
                                Color.rgb(r, g, b)
                        }
                    }
                }
            }
            4 -> {
                if(bitmap.width/bitmap.height<arrayWidthSize/arrayHeightSize){
                    val w = (bitmap.width.toDouble()/bitmap.height.toDouble()*arrayHeightSize).toInt()
                    val sourceLength = bitmap.width.toDouble()
                    val scaledLength = w.toDouble()
                    val arrayOffsetX = ((sourceLength/scaledLength)/2).toInt()
                    val arrayOffsetY = ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) / 2).toInt()
                    val xCount = arrayWidthSize
                    val yCount = arrayHeightSize
                    for (x in 0 until xCount) {
                        for (y in 0 until yCount) {
                            // Repeats the scaled image across the row, and the x == w case equals
                            // x % w. With w = 24, column 50 reads source column 2.
                            val xOffset = if(x<w){
                                x
                            } else if(x==w){
                                0
                            } else {
                                x%w
                            }
                            val color = bitmap.getPixel(
                                ((sourceLength / scaledLength) * xOffset).toInt() + arrayOffsetX,
                                ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) * y).toInt() + arrayOffsetY
                            )
                            val r = (color shr 16 and 0xFF).toString().toInt(10)
                            val g = (color shr 8 and 0xFF).toString().toInt(10)
                            val b = (color and 0xFF).toString().toInt(10)
                            currentLayer["$x,$y"] =
                                Color.rgb(r, g, b)
                        }
                    }
                } else if(bitmap.width/bitmap.height>arrayWidthSize/arrayHeightSize){
                    val h = (arrayWidthSize/(bitmap.width.toDouble()/bitmap.height.toDouble())).toInt()
                    val yOffset = (arrayHeightSize-h)/2
                    val arrayOffsetX = ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) / 2).toInt()
                    val sourceLength = bitmap.height.toDouble()
                    val scaledLength = h.toDouble()
                    val arrayOffsetY = ((sourceLength/scaledLength)/2).toInt()
                    val xCount = arrayWidthSize
                    val yCount = h
                    for (x in 0 until xCount) {
                        for (y in 0 until yCount) {
                            val color = bitmap.getPixel(
                                ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) * x).toInt() + arrayOffsetX,
                                ((bitmap.height / scaledLength) * y).toInt() + arrayOffsetY
                            )
                            val r = (color shr 16 and 0xFF).toString().toInt(10)
                            val g = (color shr 8 and 0xFF).toString().toInt(10)
                            val b = (color and 0xFF).toString().toInt(10)
                            currentLayer["$x,${y+yOffset}"] =
                                Color.rgb(r, g, b)
                        }
                    }
                } else{
                    val arrayOffsetX = ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) / 2).toInt()
                    val arrayOffsetY = ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) / 2).toInt()
                    val xCount = arrayWidthSize
                    val yCount = arrayHeightSize
                    for (x in 0 until xCount) {
                        for (y in 0 until yCount) {
                            val color = bitmap.getPixel(
                                ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) * x).toInt() + arrayOffsetX,
                                ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) * y).toInt() + arrayOffsetY
                            )
                            val r = (color shr 16 and 0xFF).toString().toInt(10)
                            val g = (color shr 8 and 0xFF).toString().toInt(10)
                            val b = (color and 0xFF).toString().toInt(10)
                            currentLayer["$x,$y"] =
                                Color.rgb(r, g, b)
                        }
                    }
                }
            }
            else -> {
                val arrayOffsetX = ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) / 2).toInt()
                val arrayOffsetY = ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) / 2).toInt()
                val xCount = arrayWidthSize
                val yCount = arrayHeightSize
                for (x in 0 until xCount) {
                    for (y in 0 until yCount) {
                        val color = bitmap.getPixel(
                            ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) * x).toInt() + arrayOffsetX,
                            ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) * y).toInt() + arrayOffsetY
                        )
                        val r = (color shr 16 and 0xFF).toString().toInt(10)
                        val g = (color shr 8 and 0xFF).toString().toInt(10)
                        val b = (color and 0xFF).toString().toInt(10)
                        currentLayer["$x,$y"] =
                            Color.rgb(r, g, b)
                    }
                }
            }
        }
        // After an undo the position sits before the end of the list. The later steps are dropped
        // so the import becomes the newest step.
        if (currentStepArrayList.lastIndex > currentStepArrayListPosition) {
            currentStepArrayList = currentStepArrayList.take(currentStepArrayListPosition+1).toMutableList()
        }
        currentStepArrayListPosition++
        //3.更新正在操作的图层的当前步骤的索引
        if (currentLayerStepPositionList.size > 0) {
            currentLayerStepPositionList[currentLayerPosition] = currentStepArrayListPosition
        }
        //5.把操作赋值给map中对应的步骤集合
        currentStepArrayList.add(currentLayer)
        // Step list, step index and layer bean are all written for the current layer, so
        // layerStepList, currentLayerStepPositionList and layerList keep matching indices.
        layerStepList[currentLayerPosition] = currentStepArrayList
        //6.更新对应图层的数据
        layerList[currentLayerPosition] = layerList[currentLayerPosition].apply { layer = currentStepArrayList[currentStepArrayListPosition] }
        // The listener is lateinit, so it is only called once it has been set.
        if (::viewUpdateListener.isInitialized) viewUpdateListener.onViewUpdate(currentLayerPosition,layerList[currentLayerPosition].layer)
        invalidate()
    }

    fun isEmoji(text: String, index: Int): Boolean {
        // Needs two chars starting at index, and returns false when index is the last char or
        // beyond.
        if(index + 1 >= text.length){
            return false
        }
        val codePointAt = text.codePointAt(index)
        val codePointAt2 = text.codePointAt(index + 1)
        val charCount = Character.charCount(codePointAt)
        val charCount2 = Character.charCount(codePointAt2)
        // Rejects pairs that include a surrogate pair, so only two BMP chars together reach the
        // String overload.
        if(charCount + charCount2 > 2){
            return false
        }
        val emojiString = text.substring(index, index + charCount + charCount2)
        return isEmoji(emojiString)
    }

    /**
     * Sets every cell of a sizeX by sizeY grid to 0, keyed "x,y" with no spaces. 72 by 24 gives
     * 1728 entries.
     */
    fun mapOfColor(sizeX:Int,sizeY:Int): HashMap<String,Int> {
        val map = hashMapOf<String,Int>()
        for (xArray in 0 until sizeX) {
            for (yArray in 0 until sizeY) {
                map["$xArray,$yArray"] = 0
            }
        }
        return map
    }
    /**
     * Merges the layer at position into the one below it and removes it. Position must be at least
     * 1. Returns the bean of the merged layer.
     */
    fun mergeLast(position:Int): GraffitiPreviewBean {
        // The check and visibility flags are only carried down when set, and are never cleared
        // here.
        if(layerList[position].isCheck){
            layerList[position-1].isCheck = layerList[position].isCheck
        }
        if(layerList[position].isVisiable){
            layerList[position-1].isVisiable = layerList[position].isVisiable
        }
        val currentLayer = layerList[position-1].layer
        val nextLayer = layerList[position].layer
        for ((nextKey, nextValue) in nextLayer) {
            // Zero counts as an empty cell. The upper layer's colour wins wherever it is nonzero,
            // and a zero above leaves the lower colour. Lower 5 under upper 0 stays 5, and lower 5
            // under upper 7 becomes 7.
            if (currentLayer[nextKey] == null || currentLayer[nextKey] == 0 || nextLayer[nextKey] != 0) {
                currentLayer[nextKey] = nextValue
            }
        }
        layerList[position-1] = layerList[position-1].apply { layer = currentLayer }
        // The merged layer's history restarts with the merged pixels as its only step, at index 0.
        layerStepList[position-1] = mutableListOf()
        layerStepList[position-1].add(currentLayer)
        currentLayerStepPositionList[position-1] = 0
        // All three parallel lists lose the same index, so their positions stay aligned with
        // layerList.
        layerList.removeAt(position)
        layerStepList.removeAt(position)
        currentLayerStepPositionList.removeAt(position)
        when {
            // If the removed layer was being edited, editing moves to the merged layer below.
            // Layers above the removed one shift down by one.
            currentLayerPosition == position -> {
                currentLayerPosition -= 1
                this.currentLayer = currentLayer
            }
            currentLayerPosition > position -> {
                currentLayerPosition -= 1
            }
            currentLayerPosition == position -> {
                this.currentLayer = currentLayer
            }
        }
        invalidate()
        return layerList[position-1]
    }

    /**
     * Folds the layer at position + 1 into the one at position, so position + 1 must be a valid
     * index. The lower layer's map is changed in place.
     */
    fun mergeNext(position: Int): GraffitiPreviewBean {
        // These flags are only ever raised on the lower layer, never cleared.
        if (layerList[position + 1].isCheck) layerList[position].isCheck = layerList[position + 1].isCheck
        if (layerList[position + 1].isVisiable) layerList[position].isVisiable = layerList[position + 1].isVisiable
        val newLayer = layerList[position].layer
        val tempLayer = layerList[position + 1].layer
        tempLayer.entries.forEach {
            val key = it.key
            val value = it.value
            // Keep the lower layer's colour where it has one and the upper layer's is 0
            if (newLayer[key] == null || newLayer[key] == 0 || tempLayer[key] != 0) {
                newLayer[key] = value
            }
        }
        val preBean = layerList[position]
        preBean.layer = newLayer
        layerList[position] = preBean
        // The merged layer's history restarts with one step, so undo cannot go back past the
        // merge.
        layerStepList[position] = mutableListOf()
        layerStepList[position].add(newLayer)
        currentLayerStepPositionList[position] = 0
        // The same index is removed from all three lists so they stay aligned.
        layerList.removeAt(position + 1)
        layerStepList.removeAt(position + 1)
        currentLayerStepPositionList.removeAt(position + 1)

        if (currentLayerPosition == position + 1) {
            currentLayerPosition = position
            currentLayer = newLayer
        } else if (currentLayerPosition > position + 1) {
            currentLayerPosition -= 1
        } else if (currentLayerPosition == position) {
            currentLayer = newLayer
        }
        invalidate()
        return layerList[position]
    }

    /**
     * Swaps with the layer below, so position must be at least 1. The selected layer keeps its
     * selection after the swap.
     */
    fun moveLast(position: Int) {
        val temp = layerList[position]
        layerList[position] = layerList[position - 1]
        layerList[position - 1] = temp
        val tempLayerStepList = layerStepList[position]
        layerStepList[position] = layerStepList[position - 1]
        layerStepList[position - 1] = tempLayerStepList
        val tempCurrentLayerStepPositionList = currentLayerStepPositionList[position]
        currentLayerStepPositionList[position] = currentLayerStepPositionList[position - 1]
        currentLayerStepPositionList[position - 1] = tempCurrentLayerStepPositionList
        if (currentLayerPosition == position) {
            currentLayerPosition -= 1
        } else if (currentLayerPosition == position - 1) {
            currentLayerPosition += 1
        }
        invalidate()
    }

    /**
     * Swaps with the layer above, so position + 1 must be a valid index.
     */
    fun moveNext(position: Int) {
        val temp = layerList[position]
        layerList[position] = layerList[position + 1]
        layerList[position + 1] = temp
        val tempLayerStepList = layerStepList[position]
        layerStepList[position] = layerStepList[position + 1]
        layerStepList[position + 1] = tempLayerStepList
        val tempCurrentLayerStepPositionList = currentLayerStepPositionList[position]
        currentLayerStepPositionList[position] = currentLayerStepPositionList[position + 1]
        currentLayerStepPositionList[position + 1] = tempCurrentLayerStepPositionList
        if (currentLayerPosition == position) {
            currentLayerPosition += 1
        } else if (currentLayerPosition == position + 1) {
            currentLayerPosition -= 1
        }
        invalidate()
    }

    //存放动画帧List
    var silveList = mutableListOf<HashMap<String, Int>>()
    /**
     * Holds only the factor of the latest scale event; currentScale holds the running product.
     */
    private var scale = 1f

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

    override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // Zero means unset, so the first scroll event seeds the start point. A real touch at
        // exactly x = 0 or y = 0 is also treated as unset.
        if (lastScrollX == 0f) {
            lastScrollX = e2.x
        }
        if (lastScrollY == 0f) {
            lastScrollY = e2.y
        }
        val beginX = e1.pointerCount
        val endX = e2.pointerCount
        if (e2.pointerCount == 2) {
            isScroll = true
            // distanceX is the previous position minus the current one, so subtracting it moves
            // the work with the fingers.
            currentOffsetX -= distanceX
            // Offsets are clamped to half the view size times bigScale: with width 1080 and
            // bigScale 2, currentOffsetX stays within ±1080.
            currentOffsetX = min(currentOffsetX, measureWidth * bigScale / 2)
            currentOffsetX = max(currentOffsetX, -measureWidth * bigScale / 2)
            currentOffsetY -= distanceY
            currentOffsetY = min(currentOffsetY, measureHeight * bigScale / 2)
            currentOffsetY = max(currentOffsetY, -measureHeight * bigScale / 2)
            // Below scale 1 the work can't be panned, so the offsets snap back to zero.
            if (currentScale < 1) {
                currentOffsetX = 0f
                currentOffsetY = 0f
                invalidate()
            } else {
                invalidate()
            }
        } else if (isScroll) {
            //缩放模式时，滚动仅时移动作品判断
        } else {
            // Layer modes are checked in a fixed order, text then template then stickers, and
            // drawing only happens when none is active.
            when {
                //文字图层操作
                isTextMode -> {
                    if (!isTextDelete && !isTextScale) {
                        updateTextLayer(e1.x, e1.y, e2.x, e2.y)
                    }
                }
                //模板图层操作
                isTemplateMode -> {
                    if (!isTemplateDelete && !isTemplateScale && !isTemplateEdit) {
                        updateTemplateLayer(e1.x, e1.y, e2.x, e2.y)
                    }
                }
                //贴纸图层操作
                isStickersMode -> {
                    if (!isStickersDelete && !isStickersFlip) {
                        updateStickersLayer(e1.x, e1.y, e2.x, e2.y)
                    }
                }
                //根据当前绘制模式类型绘制状态
                else -> {
                    when (varyType) {
                        //全选之移动
                        1 -> {
                            updateWholeMove(e1.x, e1.y, e2.x, e2.y)
                        }
                        //全选之复制
                        2 -> {
                            updateWholeCopy(e1.x, e1.y, e2.x, e2.y)
                        }
                        //该类型下滑动不作处理
                        3 -> {
                        }
                        //全选之缩放旋转
                        4 -> {
                            updateWholeTransform(e1.x, e1.y, e2.x, e2.y)
                        }
                        //选区之移动
                        5 -> {
                            updateAreaMove(e1.x, e1.y, e2.x, e2.y)
                        }
                        //选区之复制
                        6 -> {
                            updateAreaCopy(e1.x, e1.y, e2.x, e2.y)
                        }
                        //选区之翻转
                        7 -> {
                            updateAreaRevolve(e1.x, e1.y, e2.x, e2.y)
                        }
                        //选区之缩放旋转
                        8 -> {
                            updateAreaTransform(e1.x, e1.y, e2.x, e2.y)
                        }
                        //非选区，作品之绘制
                        else -> {
                            if (drawMode == PAN_MODE || drawMode == ERASER_MODE) {
                                // Pan and eraser draw from the last recorded scroll point rather
                                // than the gesture start. Figure mode uses e1 so the shape spans
                                // from the down point to the current one, and mirror mode only
                                // marks the current point.
                                updateArrayScroll(lastScrollX, lastScrollY, e2.x, e2.y)
                            } else if (drawMode == FIGURE_MODE) {
                                updateFigure(e1.x, e1.y, e2.x, e2.y)
                            } else if (drawMode == MIRROR_MODE) {
                                updateArray(e2.x, e2.y)
                            }
                        }
                    }
                }

            }

        }
        return true
    }

    override fun onShowPress(e: MotionEvent?) {
    }

    override fun onSingleTapUp(event: MotionEvent): Boolean {
        when {

            //文字图层操作
            isTextMode -> {
                // The listener fires only when the tap lands inside the layer rectangle and the
                // layer is not in delete mode (or flip mode for stickers).
                if (::viewUpdateListener.isInitialized && !isTextDelete && pointInRectTextClick(event.x, event.y)) {
                    viewUpdateListener.onTextRectClick()
                }

            }
            //模板图层操作
            isTemplateMode -> {
                if (::viewUpdateListener.isInitialized && !isTemplateDelete && pointInRectTemplateClick(event.x, event.y)) {
                    viewUpdateListener.onTemplateRectClick()
                }
            }
            //贴纸图层操作
            isStickersMode -> {
                if (::viewUpdateListener.isInitialized && !isStickersFlip && !isStickersDelete && pointInRectStickersClick(event.x, event.y)) {
                    viewUpdateListener.onStickersRectClick()
                }

            }
            //根据当前绘制模式类型绘制状态
            else -> {
                updateArray(event.x, event.y)
            }

        }
        // Returns false, so the tap is not reported as consumed even when it drew or fired the
        // listener.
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

    override fun onLongPress(event: MotionEvent) {
        // Uses the same layer priority as scrolling. Unlike a single tap, a long press opens the
        // layer action without a hit test on its rectangle.
        when {

            //文字图层操作
            isTextMode -> {
                if (::viewUpdateListener.isInitialized && !isTextDelete) {
                    viewUpdateListener.onTextRectClick()
                }

            }
            //模板图层操作
            isTemplateMode -> {
                if (::viewUpdateListener.isInitialized && !isTemplateDelete) {
                    viewUpdateListener.onTemplateRectClick()
                }
            }
            //贴纸图层操作
            isStickersMode -> {
                if (::viewUpdateListener.isInitialized && !isStickersFlip && !isStickersDelete) {
                    viewUpdateListener.onStickersRectClick()
                }

            }
            //根据当前绘制模式类型绘制状态
            else -> {
                updateArray(event.x, event.y)
            }

        }
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        isOld = false
        // Returning true makes the detector measure each scaleFactor from the previous event, so
        // multiplying compounds the steps. The scale is capped at 1 + bigScale, which is 3.0 by
        // default. There is no lower bound here.
        currentScale = currentScale * detector.scaleFactor
        //限制最大缩放
        if (currentScale > 1 + bigScale) {
            currentScale = 1 + bigScale
        }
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

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        measureWidth = right - left
        measureHeight = bottom - top
        //运行避免像素块出现非正方形
        if (isPreview) {
            // Cells stay square in every branch. Square grids and 2:1 grids in a landscape view
            // fit the height; all others fit the width.
            if (arrayWidthSize == arrayHeightSize) {
                pixelGridHeight = measureHeight.toFloat() / arrayHeightSize
                pixelGridWidth = pixelGridHeight
            } else if ((arrayWidthSize / arrayHeightSize) == 2 && measureWidth > measureHeight) {
                pixelGridHeight = measureHeight.toFloat() / arrayHeightSize
                pixelGridWidth = pixelGridHeight
            } else {
                pixelGridWidth = measureWidth.toFloat() / arrayWidthSize
                pixelGridHeight = pixelGridWidth
            }
        } else {
            pixelGridHeight = measureHeight.toFloat() / arrayHeightSize
            pixelGridWidth = pixelGridHeight
            // Integer division, so 72/24 and 48/16 both give 3. Grids at least three times wider
            // than tall size cells by width: a 1080x400 view gives 15 instead of 400/24 ≈ 16.7,
            // which would need 1200 px across.
            if (arrayWidthSize / arrayHeightSize >= 3) {
                pixelGridWidth = measureWidth.toFloat() / arrayWidthSize
                pixelGridHeight = pixelGridWidth
            }
        }
        // Centres the grid; the offsets turn negative if the grid is larger than the view. With
        // 1080x400 and 72x24 cells of 15, translateX is 0 and translateY is (400 - 360) / 2 = 20.
        translateX = (measureWidth - pixelGridWidth * arrayWidthSize) / 2
        translateY = (measureHeight - pixelGridHeight * arrayHeightSize) / 2
    }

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


    /**
     * 设置新图面
     */
    fun preview(
        colorArray: HashMap<String, Int>,
    ) {
        this.currentLayer = HashMap()
        // The caller's map is used directly, so later edits such as rotation change that same map.
        this.currentLayer = colorArray
        invalidate()
    }


    fun previewChangeArraySize(widthSize: Int, heightSize: Int) {
        // This has an effect only in preview mode.
        if (isPreview) {
            changeArraySize(widthSize, heightSize)
            // Cells are square and sized from the width alone. With a width of 720 and 72 columns,
            // cells are 10 px and translateX is 0. With a height of 400, the 240 px grid gets
            // translateY 80. A grid taller than the view gives a negative translateY.
            pixelGridWidth = measureWidth.toFloat() / arrayWidthSize
            pixelGridHeight = pixelGridWidth
            translateX =
                (measureWidth - pixelGridWidth * arrayWidthSize.toFloat()) / 2f
            translateY =
                (measureHeight.toFloat() - pixelGridWidth * arrayHeightSize.toFloat()) / 2f
            invalidate()
        }
    }


    /**
     * 重置当前图面
     */
    fun resetCurrentLayer(position: Int) {
        currentLayerPosition = position
        currentLayer = layerList[position].layer

        // The saved step pointer is clamped to the last entry of layerStepList. The list must not
        // be empty, and position must be a valid index into both layerList and
        // currentLayerStepPositionList.
        currentStepArrayListPosition = currentLayerStepPositionList[position]
        currentStepArrayList = if (currentStepArrayListPosition <= (layerStepList.size - 1)) {
            layerStepList[currentStepArrayListPosition]
        } else {
            layerStepList[(layerStepList.size - 1)]
        }
    }




/**
 * 重置缩放
 */
    fun resetScale() {
        // This acts as a toggle. The first call saves the offsets and scale and resets to the
        // default view. The next call restores the saved view and clears isOld.
        isOld = if (isOld) {
            offsetX = oldOffsetX
            offsetY = oldOffsetY
            currentOffsetX = oldCurrentOffsetX
            currentOffsetY = oldCurrentOffsetY
            currentScale = oldCurrentScale
            false
        } else {
            oldOffsetX = offsetX
            oldOffsetY = offsetY
            oldCurrentOffsetX = currentOffsetX
            oldCurrentOffsetY = currentOffsetY
            oldCurrentScale = currentScale
            offsetX = 0f
            offsetY = 0f
            currentOffsetX = 0f
            currentOffsetY = 0f
            currentScale = 1.01f
            true
        }
        invalidate()

    }

    /**
     * 旋转
     */
    fun revolve(angle: Int) {
        when (varyType) {
            3 -> { // 3 圆周                                //旋转 全部画布图面
                currentRevolveAngle += angle
                newAngle = currentRevolveAngle

                val m = Matrix()
                m.postRotate(
                    currentRevolveAngle.toFloat(),
                    //相对坐标  独立中心点
                    currentRevolveBitmap.width / 2f,
                    currentRevolveBitmap.height / 2f
                )
                // The matrix always rotates the untouched source bitmap by the running total
                // angle, so repeated turns never resample an already rotated image. The result
                // takes the rotated bounding box, so a 10x4 source turned 90 degrees comes back
                // 4x10 and keys can fall outside the original area.
                val rotationBitmap =
                    Bitmap.createBitmap(
                        currentRevolveBitmap,
                        0,
                        0,
                        currentRevolveBitmap.width,
                        currentRevolveBitmap.height,
                        m,
                        false
                    )
                // This is reset on every turn so that it holds only the pixels of this rotation,
                // keyed "x,y" like currentLayer.
                newLayerCopy = hashMapOf()
                for (x in 0 until rotationBitmap.width) {
                    for (y in 0 until rotationBitmap.height) {
                        // A pixel of exactly 0 is stored as 0. Any other pixel is forced fully
                        // opaque, so a half-transparent edge pixel such as 0x80FF0000 becomes
                        // argb(255, 255, 0, 0).
                        if (rotationBitmap.getPixel(x, y) == 0) {
                            currentLayer["${x}" + "," + "${y}"] = rotationBitmap.getPixel(x, y)
                            newLayerCopy["${x}" + "," + "${y}"] = rotationBitmap.getPixel(x, y)
                        } else {
                            val strR =
                                parseInt(
                                    (rotationBitmap.getPixel(x, y) shr 16 and 0xFF).toString(),
                                    10
                                )
                            val strG =
                                parseInt((rotationBitmap.getPixel(x, y) shr 8 and 0xFF).toString(), 10)
                            val strB =
                                parseInt((rotationBitmap.getPixel(x, y) and 0xFF).toString(), 10)
                            val strA = parseInt((0xFF).toString(), 10)
                            val color = Color.argb(strA, strR, strG, strB)
                            currentLayer["${x}" + "," + "${y}"] = color
                            newLayerCopy["${x}" + "," + "${y}"] = color
                        }
                    }
                }
                invalidate()
                updateStepList()
            }
            // Selection rotation runs only after the selection is finished. It writes into
            // areaMoveLayer rather than currentLayer.
            7 -> if (isAreaSelectorFinish) {  //选区旋转
                currentRevolveAngle += angle
                newAngle = currentRevolveAngle

                val m = Matrix()
                m.postRotate(
                    currentRevolveAngle.toFloat(),
                    //相对坐标  独立中心点
                    currentRevolveBitmap.width / 2f,
                    currentRevolveBitmap.height / 2f
                )
                val rotationBitmap =
                    Bitmap.createBitmap(
                        currentRevolveBitmap,
                        0,
                        0,
                        currentRevolveBitmap.width,
                        currentRevolveBitmap.height,
                        m,
                        false
                    )
                for (x in 0 until rotationBitmap.width) {
                    for (y in 0 until rotationBitmap.height) {
                        if (rotationBitmap.getPixel(x, y) == 0) {
                            // Bitmap coordinates are shifted by the selection's top-left corner
                            // into layer coordinates. For example, x 0 with areaMinX 5 gives key
                            // "5,…".
                            areaMoveLayer["${x + areaMinX}" + "," + "${y + areaMinY}"] =
                                rotationBitmap.getPixel(x, y)
                        } else {
                            val strR =
                                parseInt(
                                    (rotationBitmap.getPixel(x, y) shr 16 and 0xFF).toString(),
                                    10
                                )
                            val strG =
                                parseInt((rotationBitmap.getPixel(x, y) shr 8 and 0xFF).toString(), 10)
                            val strB =
                                parseInt((rotationBitmap.getPixel(x, y) and 0xFF).toString(), 10)
                            val strA = parseInt((0xFF.toString()), 10)
                            areaMoveLayer["${x + areaMinX}" + "," + "${y + areaMinY}"] =
                                Color.argb(strA, strR, strG, strB)
                        }
                    }
                }
                invalidate()
                updateStepList()
            }
        }
    }

    /**
     * 设置当前颜色
     */
    fun setColor(color: Int) {
        // currentColorChangeListener must be assigned before this call, or the lateinit access
        // throws.
        currentColor = color
        currentColorChangeListener.onCurrentColorChange(currentColor)
    }

    /**
     * 设置画笔模式
     */
    fun setDrawMode(mode: Int) {
        // drawModeChangeListener must be assigned before this call, or the lateinit access throws.
        drawMode = mode
        drawModeChangeListener.onDrawModeChange(drawMode)
    }
    //todo 测试
    fun setLayer(layer: HashMap<String, Int>) {
        // Stores the given map itself as the current layer, so later changes to it by the caller
        // show up here.
        currentLayer = layer
        // Make sure slot 0 exists so the assignment below cannot go out of bounds when the list is
        // empty.
        if (layerList == null || layerList.size == 0) {
            layerList.add(
                GraffitiPreviewBean(
                    currentLayer,
                    arrayWidthSize,
                    arrayHeightSize
                )
            )
        }
        // Always replaces slot 0, whatever currentLayerPosition is, so the given map becomes the
        // first layer.
        layerList[0] =
            GraffitiPreviewBean(
                currentLayer,
                arrayWidthSize,
                arrayHeightSize
            )
        Objects.toString(layerList[0].layer["0,0"])
        // The listener is lateinit; without this check, calling setLayer before a listener is set
        // would throw UninitializedPropertyAccessException.
        if (::viewUpdateListener.isInitialized) {
            // currentLayerPosition must be a valid index into layerList here, or this throws.
            viewUpdateListener.onViewUpdate(
                currentLayerPosition,
                layerList[currentLayerPosition].layer
            )
        }
        invalidate()
    }

    fun setOnCurrentColorChangeListener(currentColorChangeListener: OnCurrentColorChangeListener) {
        currentColorChangeListener?.let {
            this.currentColorChangeListener = currentColorChangeListener
        }

    }

    fun setOnDrawModeChangeListener(drawModeChangeListener: OnDrawModeChangeListener) {
        this.drawModeChangeListener = drawModeChangeListener
    }

    fun setOnViewUpdateListener(viewUpdateListener: OnViewUpdateListener) {
        this.viewUpdateListener = viewUpdateListener
    }

    /**
     * varyStep is reset only when the type actually changes, so choosing the same type again keeps
     * the current step. Every branch starts currentLayerCopy as a fresh copy of currentLayer.
     */
    fun setVaryTypeChanged(type: Int) {
        if (type != varyType) {
            varyStep = 0
        }
        varyType = type
        when (type) {
            1 -> {
                currentLayerCopy = HashMap()
                oldLayerCopy = HashMap()
                for(i in currentLayer) {
                    currentLayerCopy[i.key] = i.value
                    oldLayerCopy[i.key] = i.value
                }
            }

            2 -> {
                currentLayerCopy = HashMap()
                oldLayerCopy = HashMap()
                for(i in currentLayer) {
                    currentLayerCopy[i.key] = i.value
                    oldLayerCopy[i.key] = i.value
                }
            }

            3 -> {//图形旋转
                currentLayerCopy = HashMap()
                oldLayerCopy = HashMap()
                for(i in currentLayer) {
                    currentLayerCopy[i.key] = i.value
                    oldLayerCopy[i.key] = i.value
                }
                // ARGB_8888 needs a positive width and height, and createBitmap throws
                // IllegalArgumentException on 0. Empty cells are written as 0, which is fully
                // transparent.
                currentRevolveBitmap = Bitmap.createBitmap(arrayWidthSize, arrayHeightSize, Bitmap.Config.ARGB_8888)
                for (i in 0 until arrayWidthSize) {
                    for (j in 0 until arrayHeightSize) {
                        if (currentLayer["$i,$j"] != null && currentLayer["$i,$j"] != 0) {
                            currentRevolveBitmap.setPixel(i, j, currentLayer["$i,$j"] ?: 0)
                        } else {
                            currentRevolveBitmap.setPixel(i, j, 0)
                        }
                    }
                }
                currentRevolveAngle = 0
            }

            4 -> {//图形变换
                currentLayerCopy = HashMap()
                oldLayerCopy = HashMap()
                for(i in currentLayer) {
                    currentLayerCopy[i.key] = i.value
                    oldLayerCopy[i.key] = i.value
                }
                // The transform rectangle starts as the whole canvas, for example 0,0 to 72,24.
                transformMinX = 0
                transformMinY = 0
                transformMaxX = arrayWidthSize
                transformMaxY = arrayHeightSize
                currentTransformBitmap = Bitmap.createBitmap(transformMaxX, transformMaxY, Bitmap.Config.ARGB_8888)
                for (i in 0 until arrayWidthSize) {
                    for (j in 0 until arrayHeightSize) {
                        if (currentLayer["$i,$j"] != null && currentLayer["$i,$j"] != 0) {
                            // This makes currentLayerCopy dense, with an entry for every cell: 72
                            // x 24 gives 1728 keys, and empty cells are stored as 0.
                            currentLayerCopy["$i,$j"] = currentLayer["$i,$j"] ?: 0
                            currentTransformBitmap.setPixel(i, j, currentLayer["$i,$j"] ?: 0)
                        } else {
                            currentLayerCopy["$i,$j"] = 0
                            currentTransformBitmap.setPixel(i, j, 0 )
                        }
                    }
                }
            }

            5 -> {
                areaMinX = 0 //选区的矩形范围
                areaMinY = 0
                areaMaxX = 0
                areaMaxY = 0
                areaMoveLayer = HashMap()
                // oldLayerCopy is not recreated in modes 5 to 8, so keys from an earlier snapshot
                // stay unless currentLayer overwrites them.
                currentLayerCopy = HashMap()
                isAreaSelectorFinish = false
                for(i in currentLayer) {
                    currentLayerCopy[i.key] = i.value
                    oldLayerCopy[i.key] = i.value
                }
            }

            6 -> {
                areaMinX = 0 //选区的矩形范围
                areaMinY = 0
                areaMaxX = 0
                areaMaxY = 0
                areaMoveLayer = HashMap()
                currentLayerCopy = HashMap()
                isAreaSelectorFinish = false
                for(i in currentLayer) {
                    currentLayerCopy[i.key] = i.value
                    oldLayerCopy[i.key] = i.value
                }
            }

            7 -> {
                currentRevolveAngle = 0
                areaMinX = 0 //选区的矩形范围
                areaMinY = 0
                areaMaxX = 0
                areaMaxY = 0
                areaMoveLayer = HashMap()
                currentLayerCopy = HashMap()
                isAreaSelectorFinish = false
                for(i in currentLayer) {
                    currentLayerCopy[i.key] = i.value
                    oldLayerCopy[i.key] = i.value
                }
            }

            8 -> {
                areaMinX = 0 //选区的矩形范围
                areaMinY = 0
                areaMaxX = 0
                areaMaxY = 0
                areaMoveLayer = HashMap()
                currentLayerCopy = HashMap()
                isAreaSelectorFinish = false
                for(i in currentLayer) {
                    currentLayerCopy[i.key] = i.value
                    oldLayerCopy[i.key] = i.value
                }
            }
        }
        invalidate()
    }

    fun startFrameChangedAnim() {
        // Dips from the current scale to 0.75 and back to 1.01 over 500 ms.
        val scaleFrameChangedAnim = ValueAnimator.ofFloat(currentScale, 0.75f, 1.01f).apply {
            duration = 500
            startDelay = 0
            repeatCount = 0
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                currentScale = it.animatedValue as Float
                invalidate()
            }
        }
        scaleFrameChangedAnim.start()
    }


    fun startVary(){
        varyMapList = mutableListOf()
        varyMapPositionList = mutableListOf()
        for(i in layerList.indices){
            // Each layer's vary history starts with that layer's own map object.
            varyMapList.add(mutableListOf(layerList[i].layer))
            varyMapPositionList.add(0)
        }
        // Throws IndexOutOfBoundsException when layerList is empty or currentLayerPosition is past
        // its end, and nothing here catches it.
        varMapPosition = varyMapPositionList[currentLayerPosition]
        varyMap = varyMapList[currentLayerPosition][varMapPosition]
    }

    fun stepForward() {
        try {
            currentStepArrayListPosition = currentLayerStepPositionList[currentLayerPosition].toInt()
            if (currentStepArrayList.size - 1 <= currentStepArrayListPosition) {
                return
            }
            currentStepArrayListPosition += 1
            // Redo is also bounded by this layer's own history, because currentStepArrayList is
            // whichever list updateStepList last stored.
            if (layerStepList[currentLayerPosition].size <= currentStepArrayListPosition) {
                return
            }
            // The layer gets a copy, so painting into currentLayer afterwards leaves the stored
            // snapshot unchanged.
            layerList[currentLayerPosition].layer = HashMap<String, Int>().apply {
                for(i in layerStepList[currentLayerPosition][currentStepArrayListPosition]) {
                    this[i.key] = i.value
                }
            }
            currentLayer = layerList[currentLayerPosition].layer
            currentLayerStepPositionList[currentLayerPosition] = currentStepArrayListPosition

            // The listener is lateinit, and calling it before assignment would throw.
            if (::viewUpdateListener.isInitialized) {
                viewUpdateListener.onViewUpdate(currentLayerPosition,layerList[currentLayerPosition].layer)
                viewUpdateListener.updateEditMode()
            }

            invalidate()
        } catch (_: IndexOutOfBoundsException){
            return
        }
    }

    fun stepRevoke() {
        try {
            currentStepArrayListPosition = currentLayerStepPositionList[currentLayerPosition].toInt()
            // At position 0 there is nothing to undo, so no listener call or redraw happens.
            if (currentStepArrayListPosition > 0) {
                currentStepArrayListPosition -= 1
                if (currentStepArrayListPosition >= 0) {
                    layerList[currentLayerPosition].layer = HashMap<String, Int>().apply {
                        for (i in layerStepList[currentLayerPosition][currentStepArrayListPosition]) {
                            this[i.key] = i.value
                        }
                    }
                    currentLayer = layerList[currentLayerPosition].layer
                }
                currentLayerStepPositionList[currentLayerPosition] = currentStepArrayListPosition
                if (::viewUpdateListener.isInitialized) {
                    viewUpdateListener.onViewUpdate(currentLayerPosition,layerList[currentLayerPosition].layer)
                    viewUpdateListener.updateEditMode()
                }
                invalidate()
            }
        } catch (e : IndexOutOfBoundsException){
            return
        }
    }

    //记录编辑步骤
    fun updateStepList(){
        try {
            currentStepArrayListPosition = currentLayerStepPositionList[currentLayerPosition].toInt()
            // Editing after an undo drops the redo tail. For example, with 5 snapshots at position
            // 2, the first 3 are kept, the new one is added at index 3, and the position becomes
            // 3.
            if(currentStepArrayList.size - 1 > currentStepArrayListPosition) {
                currentStepArrayList = currentStepArrayList.take(currentStepArrayListPosition + 1).toMutableList()
            }
            currentStepArrayListPosition += 1
            currentLayerStepPositionList[currentLayerPosition] = currentStepArrayListPosition
            // The snapshot is a copy, so later edits to currentLayer do not alter history.
            val hashMapTemp = HashMap<String, Int>().apply {
                for (i in currentLayer) {
                    this[i.key] = i.value
                }
            }
            currentStepArrayList.add(hashMapTemp)
            layerStepList[currentLayerPosition] = currentStepArrayList
            // The layer bean now holds the stored snapshot itself, while currentLayer remains a
            // separate map.
            layerList[currentLayerPosition].layer = currentStepArrayList[currentStepArrayListPosition]
            if (::viewUpdateListener.isInitialized) {
                viewUpdateListener.onViewUpdate(currentLayerPosition,layerStepList[currentLayerPosition][currentStepArrayListPosition])
            }
        } catch (_: IndexOutOfBoundsException){
            return
        }
    }

    //记录编辑步骤
    fun updateStepListFirstFrame(){
        // Clears all history. Until per-layer entries are added again, the step methods return
        // early through the caught IndexOutOfBoundsException.
        currentStepArrayList = mutableListOf()
        currentStepArrayListPosition = 0
        layerStepList = mutableListOf()
        currentLayerStepPositionList =  mutableListOf()
    }

    fun varyAddStep(){
        newLayerCopy = HashMap<String, Int>().apply {
          for(i in currentLayerCopy){
              this[i.key] = i.value
          }
        }
        // Marks that a snapshot exists. setVaryTypeChanged clears this only on a type change.
        varyStep = 1
    }

    /**
     * One-level undo of the last transform. It runs only while varyStep is 1 or more, restores
     * oldLayerCopy and leaves varyStep at -1, so only varyNext can follow. With the initial value
     * 0, neither call does anything.
     */
    fun varyBack() {
        if (varyStep < 1) return
        currentLayer = hashMapOf()
        currentLayerCopy = hashMapOf()
        for ((key, value) in oldLayerCopy) {
            currentLayer[key] = value
            currentLayerCopy[key] = value
        }
        when (varyType) {
            3 -> {
                currentRevolveAngle = 0
            }

            // Resets the transform bounds to the full canvas and rebuilds the bitmap and
            // currentLayerCopy cell by cell. Missing cells are written as TRANSPARENT, so both
            // cover every coordinate.
            4 -> {
                transformMinX = 0
                transformMinY = 0
                transformMaxX = arrayWidthSize
                transformMaxY = arrayHeightSize
                currentTransformBitmap =
                    Bitmap.createBitmap(transformMaxX, transformMaxY, Bitmap.Config.ARGB_8888)
                for (x in 0 until arrayWidthSize) {
                    for (y in 0 until arrayHeightSize) {
                        if (currentLayer["${x},${y}"] != null && currentLayer["${x},${y}"] != Color.TRANSPARENT) {
                            currentLayerCopy["${x},${y}"] = currentLayer["${x},${y}"] ?: 0
                            currentTransformBitmap.setPixel(
                                x,
                                y,
                                currentLayer["${x},${y}"] ?: 0
                            )
                        } else {
                            currentLayerCopy["${x},${y}"] = Color.TRANSPARENT
                            currentTransformBitmap.setPixel(x, y, Color.TRANSPARENT)
                        }
                    }
                }
            }

            // transforms of the selected area
            5, 6, 7, 8 -> {
                // Keeps the non-transparent moved cells that lie on the canvas, so varyNext can
                // put them back after the area is cleared below.
                for (x in areaMinX until areaMaxX) {
                    for (y in areaMinY until areaMaxY) {
                        if (x in 0..<arrayWidthSize && y in 0..<arrayHeightSize) {
                            if (areaMoveLayer["${x},${y}"] == Color.TRANSPARENT) continue
                            newAreaMoveLayer["${x},${y}"] = areaMoveLayer["${x},${y}"] ?: 0
                        }
                    }
                }
                if (varyType == 7) {
                    currentRevolveAngle = 0
                }
                areaMinX = 0
                areaMinY = 0
                areaMaxX = 0
                areaMaxY = 0
                areaMoveLayer = hashMapOf()
                isAreaSelectorFinish = false
            }

        }
        // The listener is lateinit. This check avoids the exception that reading it before
        // assignment would throw.
        if (::viewUpdateListener.isInitialized) {
            viewUpdateListener.onViewUpdate(currentLayerPosition,currentLayer)
        }
        varyStep = -1
        invalidate()
    }

    fun varyCancelClick() {
        when (varyType) {
            // transforms of the selected area
            5, 6, 7, 8 -> {
                currentLayer = hashMapOf()
                for ((key, value) in currentLayerCopy) {
                    currentLayer[key] = value
                }
                // Overlays the floating area onto the copy. Transparent cells and cells outside
                // areaMin to areaMax (exclusive) are dropped. Keys must be "x,y" integers, or
                // toInt throws.
                for ((key, value) in areaMoveLayer) {
                    if (value == Color.TRANSPARENT) continue
                    val x = key.split(",")[0].toInt()
                    val y = key.split(",")[1].toInt()
                    if (x < areaMinX || y < areaMinY || x >= areaMaxX || y >= areaMaxY) continue
                    currentLayer[key] = value
                }
                // Records the merged result as a new step and mirrors it into the layer's preview.
                currentStepArrayList.add(currentLayer)
                layerStepList[currentLayerPosition] = currentStepArrayList
                // 更新 preview map
                val preview = layerList[currentLayerPosition]
                preview.layer = currentLayer
                layerList[currentLayerPosition] = preview
                if (::viewUpdateListener.isInitialized) {
                    viewUpdateListener.onViewUpdate(currentLayerPosition,currentLayer)
                }

                isAreaSelectorFinish = false
            }

        }
        // Resets all transform state whatever varyType was, so the next transform starts from the
        // full canvas with no angle.
        oldWholeMoveX = 0f
        oldWholeMoveY = 0f
        currentLayerCopy = hashMapOf()
        currentRevolveAngle = 0
        transformMinX = 0
        transformMinY = 0
        transformMaxX = arrayWidthSize
        transformMaxY = arrayHeightSize
        areaMinX = 0
        areaMinY = 0
        areaMaxX = 0
        areaMaxY = 0
        areaMoveLayer = hashMapOf()
        varyType = 0
        updateStepList()
        invalidate()
    }

    /**
     * One-level redo. It runs only after varyBack has set varyStep to -1, and reapplies
     * newLayerCopy plus, for area transforms, the cells varyBack saved into newAreaMoveLayer.
     */
    fun varyNext() {
        if (varyStep >= 0) return
        currentLayer = hashMapOf()
        currentLayerCopy = hashMapOf()
        for ((key, value) in newLayerCopy) {
            currentLayer[key] = value
            currentLayerCopy[key] = value
        }
        when (varyType) {
            3 -> {
                currentRevolveAngle = newAngle
            }

            4 -> {
                transformMinX = 0
                transformMinY = 0
                transformMaxX = arrayWidthSize
                transformMaxY = arrayHeightSize
                currentTransformBitmap =
                    Bitmap.createBitmap(transformMaxX, transformMaxY, Bitmap.Config.ARGB_8888)
                for (x in 0 until arrayWidthSize) {
                    for (y in 0 until arrayHeightSize) {
                        if (currentLayer["${x},${y}"] != null && currentLayer["${x},${y}"] != Color.TRANSPARENT) {
                            currentLayerCopy["${x},${y}"] = currentLayer["${x},${y}"] ?: 0
                            currentTransformBitmap.setPixel(
                                x,
                                y,
                                currentLayer["${x},${y}"] ?: 0
                            )
                        } else {
                            currentLayerCopy["${x},${y}"] = Color.TRANSPARENT
                            currentTransformBitmap.setPixel(x, y, Color.TRANSPARENT)
                        }
                    }
                }
            }

            // transforms of the selected area
            5, 6, 7, 8 -> {
                if (varyType == 7) {
                    currentRevolveAngle = newAngle
                }
                areaMinX = 0
                areaMinY = 0
                areaMaxX = 0
                areaMaxY = 0
                areaMoveLayer = hashMapOf()
                for ((key, value) in newAreaMoveLayer) {
                    currentLayer[key] = value
                    currentLayerCopy[key] = value
                }
                isAreaSelectorFinish = false
            }

        }
        if (::viewUpdateListener.isInitialized) {
            viewUpdateListener.onViewUpdate(currentLayerPosition,currentLayer)
        }
        varyStep = 1
        invalidate()
    }
    fun isAnimationItem(boolean: Boolean) {
        isAnimationItem = boolean
    }
    fun isPreview(boolean: Boolean) {
        isPreview = boolean
    }
    fun isEmoji(text: String): Boolean {
        // length counts UTF-16 units, so only two-unit strings are considered. Each unit must be
        // an identifier character, a zero-width joiner or variation selector-16.
        if (text.length != 2) {
            return false
        }
        for (i in 0 until text.length) {
            val codePoint = text.codePointAt(i)
            // 0x200D: zero-width joiner, 0xFE0F: variation selector-16
            if (!Character.isUnicodeIdentifierPart(codePoint) && !Character.isUnicodeIdentifierStart(codePoint)
                && codePoint != 0x200D && codePoint != 0xFE0F
            ) {
                return false
            }
        }
        return true
    }

    /**
     * position must be an existing index. The replacement is sized to the current array
     * dimensions.
     */
    fun setLayer(layer: HashMap<String, Int>, position: Int) {
        layerList[position] = (GraffitiPreviewBean(layer, arrayWidthSize, arrayHeightSize))
        if (::viewUpdateListener.isInitialized) {
            viewUpdateListener.onViewUpdate(position,layerList[position].layer)
        }
        invalidate()
    }
    fun addLayer(layout: GraffitiPreviewBean) {
        // At most 10 layers. The listener hears the size even when the add is refused.
        if (layerList.size < 10) {
            layerList.add(layout)
            currentLayerPosition = layerList.size - 1
            currentLayer = layerList[currentLayerPosition].layer
            // The new layer's history starts with its own map at step 0.
            layerStepList.add(mutableListOf(currentLayer))
            currentLayerStepPositionList.add(0)
            if (::viewUpdateListener.isInitialized) {
                viewUpdateListener.onLayerSizeChanged(layerList.size)
            }
        } else {
            if (::viewUpdateListener.isInitialized) {
                viewUpdateListener.onLayerSizeChanged(layerList.size)
            }
        }
    }

    /**
     * Maps an angle to a point on the border of a width-by-height rectangle, moving clockwise from
     * the top middle. Each 45 degrees covers half a side, so the corners sit at 45, 135, 225 and
     * 315 whatever the aspect ratio. Returns that point followed by its mirror through the centre.
     * Example: 100 by 40 at 90 degrees gives (100, 20, 0, 20).
     */
    fun getAngleXY(width: Float, height: Float, currentAngle: Float): FloatArray {
        val tempAngle = currentAngle % 360f

        // Kotlin's % keeps the sign of the dividend, so -90 becomes 270 here.
        val normalizedAngle = if (tempAngle < 0) tempAngle + 360 else tempAngle
        var x = 0f
        var y = 0f
        if (normalizedAngle >= 0 && normalizedAngle <= 45) {
            x = width / 2 + normalizedAngle / 45 * (width / 2)
            y = 0f
        } else if (normalizedAngle <= 90) {
            x = width
            y = (height / 2 * ((normalizedAngle - 45) / 45))
        } else if (normalizedAngle <= 135) {
            x = width
            y = (normalizedAngle - 90) / 45 * (height / 2) + height / 2
        } else if (normalizedAngle <= 180) {
            x = (1 - (normalizedAngle - 135) / 45) * (width / 2) + width / 2
            y = height
        } else if (normalizedAngle <= 225) {
            x = width / 2 - (normalizedAngle - 180) / 45 * (width / 2)
            y = height
        } else if (normalizedAngle <= 270) {
            x = 0f
            y = (height - height / 2 * ((normalizedAngle - 225) / 45))
        } else if (normalizedAngle <= 315) {
            x = 0f
            y = height / 2 - (normalizedAngle - 270) / 45 * (height / 2)
        } else {
            x = width / 2 * ((normalizedAngle - 315) / 45)
            y = 0f
        }
        return floatArrayOf(x, y, width - x, height - y)
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
    }

    fun verticalFlipLayer(position: Int) {
        val previewBean = layerList[position].copy()
        var newArray = mapOfColor(arrayWidthSize, arrayHeightSize)
        for (x in 0 until arrayWidthSize) {
            for (y in 0 until arrayHeightSize) {
                // Both branches send row y to arrayHeightSize-1-y. With 24 rows, row 0 goes to 23
                // and row 12 goes to 11. Cells absent from the source keep the value mapOfColor
                // gave them.
                if (y < arrayHeightSize/2) {
                    previewBean.layer["${x},${y}"]?.let { newArray.put("${x},${arrayHeightSize-1-y}",it) }
                }else{
                    previewBean.layer["${x},${y}"]?.let { newArray.put("${x},${abs(y-(arrayHeightSize-1))}",it) }
                }
            }
        }
        previewBean.layer  = newArray
        layerList[position] = previewBean.copy()
        val newLayerStepArray = layerStepList[position]
        layerStepList.add(position,newLayerStepArray)
        val newCurrentLayerStepPosition = currentLayerStepPositionList[position]
        currentLayerStepPositionList.add(position,newCurrentLayerStepPosition)
        if (currentLayerPosition == position) {
            currentLayer = newArray
            updateStepList()
        }
        invalidate()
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


/** Parses a "#RRGGBB" or "#AARRGGBB" colour string, as the canvas paints are set up with. */
internal fun String.colorParser(): Int = Color.parseColor(this)
