package com.tornerex.diantu.widgets.pixelgraffiti

import android.graphics.Bitmap
import android.graphics.Color
import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import kotlin.math.abs

class PixelGraffitiView : View, ScaleGestureDetector.OnScaleGestureListener, GestureDetector.OnGestureListener {

    var isScroll = false
    var isTemplateMode = false
    var isTemplateDelete = false
    var isTemplateEdit = false
    var isTemplateScale = false
    var isStickersMode = false
    var isStickersDelete = false
    var isStickersFlip = false
    var isTextMode = false
    var isTextDelete = false
    var isTextScale = false
    var isAreaSelectorFinish = false
    var isPreview = false
    var isGradient = false
    var varyStep = 0
    var varyMapPositionList: List<Int>
    lateinit var varyMapList: List<List<HashMap<String,Int>>>
    var varyType = 0
    var isEyedropperTyoe = false//取色器模式
    var isSpeechInteractive = false //语音输入模式
    var isAnimationItem = false //动画元素

    lateinit var viewUpdateListener: OnViewUpdateListener
    /**
     * Grid size. Pixel maps are keyed "x,y" within these bounds.
     */
    private var arrayWidthSize = 72 //横向像素数
    private var arrayHeightSize = 24 //纵向像素数
    private var currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize) //当前图层像素
    private var layerList=mutableListOf<GraffitiPreviewBean>() //所有的图层
    private var currentLayerPosition = 0 //当前图层索引
    private var currentStepArrayList = mutableListOf<HashMap<String,Int>>() //当前图层像素的操作步骤
    private var currentStepArrayListPosition = 0 //当前图层的当前步骤索引
    /**
     * One step list per layer, indexed like layerList.
     */
    private var layerStepList = mutableListOf<MutableList<HashMap<String,Int>>>() //所有图层操作步骤的集合
    /**
     * Current step index per layer, indexed like layerList.
     */
    private var currentLayerStepPositionList = mutableListOf<Int>() //每个图层的当前步骤索引

    interface OnViewUpdateListener {
        fun onViewUpdate(position: Int, colorArray:HashMap<String,Int>)
        fun updateEditMode()
        fun onLayerSizeChanged(layerSize:Int)
        fun onLayerSizeChanged(arrayWidth:Int,arrayHeight:Int)
        fun onStickersRectClick()
        fun onStickersCancelClick()
        fun onStickersFlipClick()
        fun onStickersRectChanged(minX:Int,minY:Int,maxX:Int,maxY:Int)
        fun onStickersRectEnd(minX:Int,minY:Int,maxX:Int,maxY:Int)
        fun onTextRectClick()
        fun onTextCancelClick()
        fun onTextRectChanged(minX:Int,minY:Int,maxX:Int,maxY:Int)
        fun onTemplateRectClick()
        fun onTemplateCancelClick()
        fun onTemplateRectChanged(minX:Int,minY:Int,maxX:Int,maxY:Int)
        fun onTemplateRectEnd(minX:Int,minY:Int,maxX:Int,maxY:Int)
        fun onSingleTapAnim(x:Float,y:Float)
        fun onEditModePaint(x:Int,y:Int,color:Int)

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
                    val l1 = bitmap.height.toDouble()
                    val l2 = h.toDouble()
                    val arrayOffsetY = ((l1/l2)/2).toInt()
                    val xCount = arrayWidthSize
                    val yCount = h
                    for (x in 0 until xCount) {
                        for (y in 0 until yCount) {
                            val color = bitmap.getPixel(
                                ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) * x).toInt() + arrayOffsetX,
                                ((bitmap.height / l2) * y).toInt() + arrayOffsetY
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
                    val l1 = bitmap.width.toDouble()
                    val l2 = w.toDouble()
                    val arrayOffsetX = ((l1/l2)/2).toInt()
                    val arrayOffsetY = ((bitmap.height.toDouble() / arrayHeightSize.toDouble()) / 2).toInt()
                    val xCount = w
                    val yCount = arrayHeightSize
                    for (x in 0 until xCount) {
                        for (y in 0 until yCount) {
                            val color = bitmap.getPixel(
                                ((bitmap.width / l2) * x).toInt() + arrayOffsetX,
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
                    val l1 = bitmap.width.toDouble()
                    val l2 = w.toDouble()
                    val arrayOffsetX = ((l1/l2)/2).toInt()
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
                                ((l1 / l2) * xOffset).toInt() + arrayOffsetX,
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
                    val l1 = bitmap.height.toDouble()
                    val l2 = h.toDouble()
                    val arrayOffsetY = ((l1/l2)/2).toInt()
                    val xCount = arrayWidthSize
                    val yCount = h
                    for (x in 0 until xCount) {
                        for (y in 0 until yCount) {
                            val color = bitmap.getPixel(
                                ((bitmap.width.toDouble() / arrayWidthSize.toDouble()) * x).toInt() + arrayOffsetX,
                                ((bitmap.height / l2) * y).toInt() + arrayOffsetY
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

}
