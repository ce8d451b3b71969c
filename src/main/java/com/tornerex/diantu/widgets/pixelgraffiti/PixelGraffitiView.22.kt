package com.tornerex.diantu.widgets.pixelgraffiti

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import android.view.animation.LinearInterpolator

import com.tornerex.diantu.data.bean.GraffitiPreviewBean

/**
 * Pixel editing view. Each layer is a map from "x,y" keys to colours, and a missing key or a 0
 * value both count as an empty cell. Edits are kept as per-layer snapshot histories that can be
 * stepped through for undo and redo.
 */
class PixelGraffitiView : View, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    lateinit var viewUpdateListener: OnViewUpdateListener

    //画布尺寸
    var arrayWidthSize = 72//初始尺寸72
    var arrayHeightSize = 24//初始尺寸24
    private var layerList = mutableListOf<GraffitiPreviewBean>()//图层列表，初始化数据
    /**
     * Keys follow the "$x,$y" format used by every lookup in this class, with x in 0 until
     * arrayWidthSize and y in 0 until arrayHeightSize.
     */
    private var currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)

    private var currentStepArrayList = mutableListOf<HashMap<String, Int>>()//帧编辑记录
    private var currentStepArrayListPosition = 0
    /**
     * Holds one snapshot list per layer, indexed like layerList. currentLayerStepPositionList
     * holds each layer's current index into its list.
     */
    private var layerStepList = mutableListOf<MutableList<HashMap<String, Int>>>()//帧编辑记录
    private var currentLayerStepPositionList = mutableListOf<Int>()
    private var currentLayerPosition = 0
    /**
     * Both scale animations come back to 1.01f, so this is the resting scale.
     */
    private var currentScale = 1.01f
    private var smallScale = 0.5f
    private var bigScale = 2f

    private var transformMinX = 0 //图形变换的矩形范围
    private var transformMinY = 0
    private var transformMaxX = 0 //图形变换的矩形范围
    private var transformMaxY = 0
    lateinit var currentTransformBitmap: Bitmap
    lateinit var currentRevolveBitmap: Bitmap
    var currentRevolveAngle = 0
    private var currentLayerCopy = HashMap<String, Int>()
    private var oldLayerCopy = HashMap<String, Int>()
    private var newLayerCopy = HashMap<String, Int>()

    private var areaMinX = 0 //选区的矩形范围
    private var areaMinY = 0
    private var areaMaxX = 0
    private var areaMaxY = 0
    private var isAreaSelectorFinish = false
    private var areaMoveLayer = HashMap<String, Int>()

    private var varMapPosition = 0
    private var varyMapPositionList = mutableListOf<Int>()
    private var varyType = 0
    private var varyStep = 0

    interface OnViewUpdateListener {
        fun onLayerSizeChanged(layerSize: Int)
        fun onLayerSizeChanged(arrayWidth: Int, arrayHeight: Int)
        fun onEditModePaint(x: Int, y: Int, color: Int)
        fun updateEditMode()
        fun onViewUpdate(position: Int, colorArray: HashMap<String, Int>)

        fun onTemplateRectClick()
        fun onStickersRectClick()
        fun onTextRectClick()

        //拖拽结束提供矩形范围
        fun onTemplateRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onStickersRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int)

        //缩放实时提供矩形范围
        fun onTemplateRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onStickersRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)
        fun onTextRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int)

        //点击控制区按钮
        fun onTemplateCancelClick()
        fun onStickersFlipClick()
        fun onStickersCancelClick()
        fun onTextCancelClick()

        fun onSingleTapAnim(x: Float, y: Float)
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

}
