package com.tornerex.diantu.widgets.pixelgraffiti

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.module_graffiti.widgets.pixelgraffiti.PixelPointData
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects

/**
 * Pixel canvas view that also receives scale and gesture callbacks. Each layer is a map from a
 * cell key such as "0,0" to a color.
 */
class PixelGraffitiView @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    View(context, attrs, defStyleAttr), ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener {
    /**
     * 设置画布像素格相关
     */
    var pixelGridWidth = 0f //一个格子的宽度
    var pixelGridHeight = 0f

    /**
     * 单个图层数据存储
     */
    private var currentLayerPosition = 0
    /**
     * Default grid is 72 by 24 cells. currentLayer is built from these values at construction, so
     * changing them later does not resize it.
     */
    private var arrayWidthSize = 72
    private var arrayHeightSize = 24

    //当前图层数据
    private var currentLayer: HashMap<String, Int> = mapOfColor(arrayWidthSize, arrayHeightSize)

    //撤销、重做列表
    var layerStepList: MutableList<MutableList<HashMap<String, Int>>> = ArrayList()
    /**
     * Reading this before setOnViewUpdateListener throws, so callers check isInitialized first.
     */
    lateinit var viewUpdateListener: OnViewUpdateListener

    var pointNeedsPaintList = mutableListOf<PixelPointData>()

    /**
     * 编辑模式
     */
    var paintType = 0

    var varyType = 0 //撤销恢复
    var varyStep = 0 //当前画笔单次操作步骤
    /**
     * Like varyMapList below, this must be assigned before it is read, or it throws.
     */
    lateinit var varyMap: HashMap<String, Int>
    lateinit var varyMapList: MutableList<MutableList<HashMap<String, Int>>>
    var varyMapPositionList: MutableList<Int> = ArrayList()
    var varMapPosition = 0 //当前操作的元素下标

    var isPreview //预览模式
            = false
    var isScroll //拖动模式
            = false
    var measureHeight = 0 // 测量后的View宽高
    var measureWidth = 0 // 测量后的View宽高


    /**
     * 图层
     */
    var layerList: MutableList<GraffitiPreviewBean> = ArrayList<GraffitiPreviewBean>()

    /**
     * 模式
     */
    var isTextMode = false
    var isStickersMode = false
    var isTemplateMode = false
    var isSpeechInteractive = false



    /**
     * 文字编辑模式画笔
     */
    var translateY = 0f
    var translateX = 0f
    var textType = ""
    var textLayerArray: Array<IntArray> = arrayOf()
    var textMaxX = 0
    var textMaxY = 0
    var textMinY = 0
    var textMinX = 0
    var textDX = 0
    var textDY = 0
    var textColorDirection = 0
    var textTemplatePreview = HashMap<String, Int>()


    /**
     * 模板编辑模式画笔
     */
    var templateMaxX = 0
    var templateMaxY = 0
    var templateMinY = 0
    var templateMinX = 0
    var templateDX = 0
    var templateDY = 0
    var isTemplateEdit = false
    var isTemplateScale = false
    var isTemplateDelete = false

    /**
     * 贴图编辑模式画笔
     */
    var stickersMaxX = 0
    var stickersMaxY = 0
    var stickersMinY = 0
    var stickersMinX = 0
    var stickersPreview = HashMap<String, Int>()
    var isStickersFlip = false
    var isStickersDelete = false
    var stickersDX = 0
    var stickersDY = 0
    var panSize = 0

    //倾斜角度
    var newAngle = 0
    var mirrorDirection = 0
    var isTextScale = false
    var isTextDelete = false
    var paint: Paint = Paint()
    var linePaint: Paint = Paint()

    //缩放尺寸相关
    var transformMaxX = 0
    var transformMaxY = 0
    var transformMinX = 0
    var transformMinY = 0
    var oldColor = 0 //上一次绘制时的颜色

    //缩放相关
    lateinit var rectTransformScale: Rect
    lateinit var rectTextScale: Rect
    lateinit var rectTextDelete: Rect
    var textlinePaint: Paint = Paint()
    var templatelinePaint: Paint = Paint()
    lateinit var rectTemplateEdit: Rect
    lateinit var rectTemplateScale: Rect
    lateinit var rectTemplateDelete: Rect
    lateinit var rectStickersFlip: Rect
    lateinit var rectStickersDelete: Rect
    var oldLayerCopy = HashMap<String, Int>()
    var newLayerCopy = HashMap<String, Int>()
    var newAreaMoveLayer = HashMap<String, Int>()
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

    interface OnCurrentColorChangeListener {
        fun onCurrentColorChange(color: Int)
    }

    fun setOnCurrentColorChangeListener(currentColorChangeListener: OnCurrentColorChangeListener) {
        currentColorChangeListener?.let {
            this.currentColorChangeListener = currentColorChangeListener
        }

    }
    interface OnDrawModeChangeListener {
        fun onDrawModeChange(drawMode: Int)
    }

    fun setOnDrawModeChangeListener(drawModeChangeListener: OnDrawModeChangeListener) {
        this.drawModeChangeListener = drawModeChangeListener
    }

    fun setOnViewUpdateListener(viewUpdateListener: OnViewUpdateListener) {
        this.viewUpdateListener = viewUpdateListener
    }

    interface OnViewUpdateListener {  //画布更新
        fun onViewUpdate(position: Int, colorArray: HashMap<String, Int>)
        fun onEditModePaint(x: Int, y: Int, color: Int) //编辑模式绘制，用于实时绘制合成数据
        fun onSingleTapAnim(x: Float, y: Float) //触摸点动画
        fun updateEditMode() //发送模式变化
        fun onLayerSizeChanged(layerSize: Int) //图层个数变化
        /**
         * Overload of the one above, told apart only by its two size arguments.
         */
        fun onLayerSizeChanged(arrayWidth: Int, arrayHeight: Int) //尺寸发生变化

        //文字相关回调
        fun onTextRectClick()
        fun onTextRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onTextCancelClick()

        //模板
        fun onTemplateCancelClick()
        fun onTemplateRectClick()
        fun onTemplateRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onTemplateRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int)

        //贴图回调
        fun onStickersRectClick()
        fun onStickersCancelClick()
        fun onStickersFlipClick()
        fun onStickersRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onStickersRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
    }

}
