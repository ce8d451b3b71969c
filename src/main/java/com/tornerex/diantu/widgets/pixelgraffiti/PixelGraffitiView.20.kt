package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View

import com.tornerex.diantu.data.bean.GraffitiPreviewBean

import java.lang.Integer.parseInt

class PixelGraffitiView(context: Context) : View(context), ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener {

    private var pixelGridWidth = 0f
    private var pixelGridHeight = 0f

    private var layerList: List<GraffitiPreviewBean> =
        arrayListOf() //按顺序排列的全部图面信息，每个图面状态包含 图例位置、填充颜色


    var currentOffsetX = 0f  //当前拖动偏移X，已精确到当前缩放比例下的绝对值点
    var currentOffsetY = 0f  //当前拖动偏移Y，已精确到当前缩放比例下的绝对值点


    var eraserSize = 0
    var eraserColor = 0
    var isEyedropperTyoe = false
    var isGradient = false

    //渐变
    var gradientType = 0
    var gradientDirection = 0
    var gradientColor = 0
    var gradientStartColor = 0
    var gradientEndColor = 0
    var isOld = false
    private var offsetX = 0f
    private var offsetY = 0f
    private var oldOffsetX = 0f
    private var oldOffsetY = 0f
    private var oldCurrentOffsetX = 0f
    private var oldCurrentOffsetY = 0f

    var bgColor = Color.WHITE  // -1默认颜色
    var arrayWidthSize = 72 //坐标数  默认72*24
    var arrayHeightSize = 24//坐标数
    var currentLayer: HashMap<String, Int> = mapOfColor(arrayWidthSize, arrayHeightSize) //当前图面 xy坐标和16进制颜色
    private var oldCurrentScale = 1.01f
    var currentScale = 1.01f
        set(value) {
            field = value
            invalidate()
        }  //当前图面 缩放比例

    // 0 正常画笔 3 圆周 1 方形 2圆形 4三角形 5直线 6 文字画板 7 粘贴选区 11转移选区 动效动画
    private var varyType = 0
    var gifOrPng = 0   // gif 0 ,png 1

    /**
     * 坐标数组 坐标*坐标 每个坐标标记颜色值
     */
    var figureColorArray: Array<IntArray> = array2dOfInt(arrayWidthSize, arrayHeightSize)
    lateinit var currentTransformBitmap: Bitmap
    var currentStepArrayList: List<HashMap<String, Int>> = mutableListOf()  //图面移动步骤列表
    var newLayerCopy = hashMapOf<String, Int>() //新图面的拷贝
    var currentLayerCopy = hashMapOf<String, Int>() //当前图面的拷贝

    var currentStepArrayListPosition = 0 //B 当前图面步骤列表位置  默认0
    var currentLayerPosition = 0 //当前图面位置 也是 图面位置栈指针
    private var layerStepList: MutableList<MutableList<HashMap<String, Int>>> = mutableListOf()
    var currentLayerStepPositionList: MutableList<Int> =
        mutableListOf() //存放每个图面的步骤指针B
    lateinit var currentText: String
    lateinit var bitmapPaint: Paint


    lateinit var drawModeChangeListener: OnDrawModeChangeListener

    private var drawMode = 0
    var fontColor = 0
    var fontSpeed = 0
    lateinit var fontDirection: String
    var fontSize = 0
    var figureType = 0
    var currentColor = 0
    lateinit var currentColorChangeListener: OnCurrentColorChangeListener
    var areaMinX = 0
    var areaMinY = 0
    var areaMaxX = 0
    var areaMaxY = 0
    var isAreaSelectorFinish = false
    private var measureWidth = 0
    private var measureHeight = 0
    lateinit var currentRevolveBitmap: Bitmap
    private var translateX = 0f
    private var translateY = 0f
    var currentRevolveAngle = 0 //当前旋转角度
    var areaMoveLayer = hashMapOf<String, Int>()
    lateinit var bitmapList: MutableList<Bitmap>
    var animationBitmaps: MutableList<Bitmap> = mutableListOf()
    var isAnimationItem = false
    lateinit var bimapStickersDelete: Bitmap
    lateinit var bimapTemplateDelete: Bitmap
    lateinit var bimapTextScale: Bitmap
    lateinit var bimapStickersFlip: Bitmap
    lateinit var bimapTransformScale: Bitmap
    lateinit var bimapTextDelete: Bitmap
    lateinit var bitmapTemplateScale: Bitmap
    lateinit var bimapTemplateEdit: Bitmap
    var gradientTextStartColor = 0
    var gradientTextEndColor = 0
    var lastScrollX = 0f
    var lastScrollY = 0f
    var newAngle = 0
    private var isPreview = false;     // 预览   true    编辑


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
     * 当前颜色变化监听
     */
    interface OnCurrentColorChangeListener {
        fun onCurrentColorChange(color: Int)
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
     * 画笔模式变化监听
     */
    interface OnDrawModeChangeListener {
        fun onDrawModeChange(drawMode: Int)
    }

    /**
     * 设置画笔模式
     */
    fun setDrawMode(mode: Int) {
        // drawModeChangeListener must be assigned before this call, or the lateinit access throws.
        drawMode = mode
        drawModeChangeListener.onDrawModeChange(drawMode)
    }

}
