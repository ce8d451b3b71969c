package com.tornerex.diantu.widgets.pixelgraffiti

import android.view.GestureDetector
import android.view.ScaleGestureDetector
import android.view.View
import com.tornerex.diantu.data.bean.GraffitiPreviewBean

class PixelGraffitiView : View, ScaleGestureDetector.OnScaleGestureListener,
    GestureDetector.OnGestureListener {

    // 图层列表
    private var layerList: MutableList<GraffitiPreviewBean> = arrayListOf()

    // 当前图层
    private var currentLayer = mapOfColor(arrayWidthSize, arrayHeightSize)

    // 图层步骤列表
    // Map 是这一步骤修改后的当前的图层信息
    private var layerStepList: MutableList<MutableList<HashMap<String, Int>>> =
        mutableListOf()

    // 当前图层步骤位置列表
    private var currentLayerStepPositionList: MutableList<Int> = mutableListOf()

    private var currentLayerPosition: Int = 0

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


}
