package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.module_graffiti.widgets.pixelgraffiti.PixelPointData
import java.util.HashMap
import kotlin.math.abs

class PixelGraffitiView(context: Context, attributeSet: AttributeSet) :
    View(context, attributeSet),
    GestureDetector.OnGestureListener,
    ScaleGestureDetector.OnScaleGestureListener {

    private val ERASER_MODE: Int = 1
    private val PAINT_MODE: Int = 2
    /**
     * Starts at 0, which equals none of the mode constants declared here.
     */
    private var drawMode: Int = 0
    private val FIGURE_MODE: Int = 3
    private val MIRROR_MODE: Int = 4
    private val EYEDROPPER_MODE: Int = 66
    private val LAYER_MODE: Int = 77

    // 画布颜色
    private var bgColor = Color.WHITE

    // 画布宽度（横向点阵数量72）
    private var arrayWidthSize = 72

    // 画布高度（纵向点阵数量24）
    private var arrayHeightSize = 24

    // 图层栈实体
    private var layerList = mutableListOf<GraffitiPreviewBean>()

    // 当前选中图层实体
    private var currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)

    // 当前图层在全部图层中的位置
    private var varMapPosition: Int = 0

    /**
     * Must be assigned before first read, or the access throws.
     */
    lateinit var varyMap: HashMap<String, Int>

    // 当前图层二维数组数据
    lateinit var varyMapList: List<List<HashMap<String, Int>>>


    // 画布颜色数组
    private var figureColorArray = array2dOfInt(arrayWidthSize, arrayHeightSize)

    // 当前图层的操作步骤栈
    private var currentStepArrayList = mutableListOf<HashMap<String, Int>>()

    // 每个图层的操作步骤栈
    private var layerStepList: MutableList<MutableList<HashMap<String, Int>>> = mutableListOf()

    // 二维数组记录图层撤销位置
    private var currentLayerStepPositionList = mutableListOf<Int>()

    // 记录额外点位数据
    private var pointNeedsPaintList = mutableListOf<PixelPointData>()

    // 当前画布总偏移量X
    private var currentOffsetX = 0f

    // 当前画布总偏移量Y
    private var currentOffsetY = 0f

    // 上次画布偏移量X
    private var oldCurrentOffsetX = 0f

    // 上次画布偏移量Y
    private var oldCurrentOffsetY = 0f

    // 上次画布缩放比例
    private var oldCurrentScale = 1.01f

    // 当前画布缩放比例
    private var currentScale = 1.01f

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
    private var measureWidth = 0

    // View实际高度
    private var measureHeight = 0

    // 水平偏移量
    private var offsetX: Float = 0f

    // 垂直偏移量
    private var offsetY: Float = 0f

    // 水平位移量
    var translateX: Float = 0f

    // 垂直位移量
    var translateY: Float = 0f

    // 当前图层位置
    private var currentLayerPosition = 0

    // 平移模式
    private var PAN_MODE: Int = 0

    // 上次X轴坐标
    private var oldX = 0f

    // 上次Y轴坐标
    private var oldY = 0f

    // 缩放手势监听器
    private var scaleGestureDetector = ScaleGestureDetector(context, this)

    // 当前模式下的画笔尺寸
    private var panSize = 1

    // 画笔类型
    private var paintType = 0

    // 橡皮擦的画笔尺寸
    private var eraserSize: Int = 1

    // 涂色笔网格宽度
    private var pixelGridWidth = 0f

    // 涂色笔网格高度
    private var pixelGridHeight = 0f

    // 自定义画笔
    private lateinit var paint: Paint

    // 网格线画笔
    private lateinit var linePaint: Paint

    private lateinit var textlinePaint: Paint

    private lateinit var templatelinePaint: Paint

    private lateinit var bitmapPaint: Paint

    // 手势监听器
    private lateinit var gestureDetector: GestureDetector

    // 默认图层为静止不动的模式
    private var varyType = 0

    // 变换的步幅
    private var varyStep = 0

    // 渐变模式
    private var gradientType = 0

    // 渐变方向
    private var gradientDirection = 6

    // 渐变起始颜色
    private var gradientStartColor = context.resources.getColor(R.color.R255G0B0)

    // 渐变终止颜色
    private var gradientEndColor = context.resources.getColor(R.color.R0G0B255)

    // 默认镜像方向
    private var mirrorDirection = 1

    // 默认图形类型
    private var figureType = 1

    // 是否为渐变图形
    private var isGradient: Boolean = false

    // 是否处于预览模式
    var isPreview: Boolean = false

    // 橡皮擦的填充颜色（默认透明色）
    private var eraserColor = Color.TRANSPARENT

    // 上一次的颜色
    private var oldColor = Color.TRANSPARENT

    // 视图更新的回调监听器
    lateinit var viewUpdateListener: OnViewUpdateListener

    // 当前图层步骤的撤销位置
    private var currentStepArrayListPosition = 0

    // 渐变颜色
    private var gradientColor = 0

    // 新的角度
    private var newAngle = 0

    // 文字类型
    var textType = ""

    // 文字大小
    private var fontSize = 16

    // 文字方向
    private var fontDirection = ""

    // 文字动画速度
    private var fontSpeed = 3

    // 文字颜色
    private var fontColor = Color.RED

    // 当前颜色
    private var currentColor = Color.RED

    // 文字图层数组
    private var textLayerArray = array2dOfInt(arrayWidthSize, arrayHeightSize)

    // 涂字的矩形索引的边框值
    // 完整涂字矩阵索引的最大X值
    private var textMaxX = fontSize

    // 完整涂字矩阵索引的最大Y值
    private var textMaxY = fontSize

    // 完整涂字矩阵索引的最小X值
    private var textMinX = 0

    // 完整涂字交点索引的最小Y值
    private var textMinY = 0

    // 涂字顶点索引的X轴长度
    private var textDX = fontSize - textMinX

    // 涂字顶点索引的Y轴长度
    private var textDY = fontSize - textMinY

    // 涂字的颜色渐变方向
    private var textColorDirection = 0

    // 渐变起始颜色（默认红色）
    private var gradientTextStartColor = context.resources.getColor(R.color.R255G0B0)

    // 渐变终止颜色（默认蓝色）
    private var gradientTextEndColor = context.resources.getColor(R.color.R0G0B255)

    // 是否为文字模式
    private var isTextMode = false

    // 是否删除文字
    private var isTextDelete = false

    // 是否可以缩放，选择文字区域
    private var isTextScale = false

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
    private var textTemplatePreview = mapOfColor(arrayWidthSize, arrayHeightSize)
    private var isOld = false

    // 模板索引的边框值
    // 完整模板的最大X值
    private var templateMaxX = arrayWidthSize

    // 完整模板的最大Y值
    private var templateMaxY = arrayHeightSize

    // 完整模板的最小X值
    private var templateMinX = 0

    // 完整模板交点索引的最小Y值
    private var templateMinY = 0

    // 模板顶点索引的X轴长度
    private var templateDX = arrayWidthSize - templateMinX

    // 模板顶点索引的Y轴长度
    private var templateDY = arrayHeightSize - templateMinY

    // 上一次相对坐标
    private var lastScrollX = 0f
    private var lastScrollY = 0f

    // 是否为模板模式
    private var isTemplateMode = false

    // 是否删除模板
    private var isTemplateDelete = false

    // 是否可以缩放，旋转模板的区域
    private var isTemplateScale = false

    // 是否编辑模板
    private var isTemplateEdit = false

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
    private var isScroll = false

    // 变换区域最大X值
    private var transformMaxX = 0

    // 变换区域最大Y值
    private var transformMaxY = 0

    // 变换区域最小X值
    private var transformMinX = 0

    // 变换区域最小Y值
    private var transformMinY = 0

    // 变换按钮的位置和图片资源
    lateinit var rectTransformScale: Rect
    lateinit var bimapTransformScale: Bitmap

    // 是否为贴纸模式
    private var isStickersMode = false

    // 是否删除贴纸
    private var isStickersDelete = false

    // 是否翻转贴纸
    private var isStickersFlip = false

    // 贴纸区域的边框值
    private var stickersMinX = 0
    private var stickersMinY = 0
    private var stickersMaxX = 0
    private var stickersMaxY = 0
    private var stickersPreview = mapOfColor(arrayWidthSize, arrayHeightSize)
    /**
     * Computed once from the initial zero bounds, so it is 0. It does not follow later changes to
     * stickersMinX/MaxX.
     */
    private var stickersDX = stickersMaxX - stickersMinX
    private var stickersDY = stickersMaxY - stickersMinY

    // 贴纸按钮的位置和图片资源
    lateinit var rectStickersDelete: Rect
    lateinit var rectStickersFlip: Rect
    lateinit var bimapStickersDelete: Bitmap
    lateinit var bimapStickersFlip: Bitmap

    // 当前图层副本
    private var currentLayerCopy: HashMap<String, Int> = HashMap<String, Int>()

    // 上一次图层
    private var oldLayerCopy = HashMap<String, Int>()

    // 新的图层副本
    private var newLayerCopy = HashMap<String, Int>()

    // 缩放图层
    lateinit var currentTransformBitmap: Bitmap

    // 旋转图层
    lateinit var currentRevolveBitmap: Bitmap

    // 当前旋转角度
    var currentRevolveAngle: Int = 0

    // 选中区域的最小X
    private var areaMinX = 0

    // 选中区域的最大X
    private var areaMaxX = 0
    private var areaMinY = 0
    private var areaMaxY = 0
    private var isEyedropperTyoe = false

    // 选取区域图层数据
    private var areaMoveLayer = HashMap<String, Int>()

    // 选取区域位移后图层数据
    private var newAreaMoveLayer = HashMap<String, Int>()

    // 选择区域移动开关
    private var isAreaSelectorFinish = false

    private var bitmapList = mutableListOf<Bitmap>()

    // 当前文字
    private var currentText = ""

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
    private var gifOrPng = 0

    // 是否为语音互动
    private var isSpeechInteractive = false

    // 是否为动画的模式
    private var isAnimationItem = false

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
    private fun getDirection2(event: MotionEvent): Double {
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
}
