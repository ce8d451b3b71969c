package com.tornerex.diantu.widgets.pixelgraffiti

import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.diantu.data.bean.GraffitiPreviewBean

class PixelGraffitiView : View, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    private var measureWidth = 0
    private var measureHeight = 0
    private var pixelGridWidth = 0f
    private var pixelGridHeight = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var currentOffsetX = 0f
    private var currentOffsetY = 0f
    private var isOld = false

    //变化的模式
    private var varyType = 0

    //横向有多少个像素点，横向可画的数量
    var arrayWidthSize = 72
        private set

    //纵向有多少个像素点，纵向可画的数量
    var arrayHeightSize = 24
        private set

    private var layerList: MutableList<GraffitiPreviewBean> = mutableListOf()
    //保存图层每层的预览图，bean里面含有更新预览时所需的信息

    private var currentLayer: HashMap<String, Int> = mapOfColor(arrayWidthSize, arrayHeightSize)

    private var figureColorArray = array2dOfInt(arrayWidthSize, arrayHeightSize)
    //用颜色值保存已经画了的图形

    private var currentStepArrayList: MutableList<HashMap<String, Int>> = mutableListOf()
    private var currentStepArrayListPosition = 0
    /**
     * layerStepList and currentLayerStepPositionList are indexed like layerList, so every insert
     * or remove must be made on all three at the same position.
     */
    private var layerStepList: MutableList<MutableList<HashMap<String, Int>>> = mutableListOf()
    private var currentLayerStepPositionList: MutableList<Int> = mutableListOf()
    private var currentLayerPosition = 0

    private var bigScale = 2f
    private var fontSize = 0
    private var textLayerArray: Array<IntArray> = array2dOfInt(arrayWidthSize, arrayHeightSize)
    private var textMinX = 0
    private var textMinY = 0
    private var textMaxX = 0
    private var textMaxY = 0
    private var textDX = 0
    private var textDY = 0
    private var textTemplatePreview: HashMap<String, Int> = mapOfColor(arrayWidthSize, arrayHeightSize)
    private var stickersPreview: HashMap<String, Int> = mapOfColor(arrayWidthSize, arrayHeightSize)

    lateinit var viewUpdateListener: OnViewUpdateListener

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

}
