/*
 * Keeps undo/redo snapshots of a single layer in that layer's own history, with at most 19 entries
 * after each add. updateCurrentAnim picks the layer, and only the addLayer entrance records its
 * first snapshot. next and revoke move the cursor and return a deep copy with the shared history
 * object reattached, so the restored layer can keep stepping through the same list.
 */
package com.tornerex.diantu.widgets.pixelgraffiti

import com.tornerex.diantu.data.bean.GraffitiLayerHistory
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.library.utils.log.CLog
import kotlin.math.max

class LayerHistoryProxy {
    companion object {
        private const val TAG = "LayerHistoryProxy"
    }

    /**
     * Null until updateCurrentAnim is called, and while it is null adds are skipped and lookups
     * return null.
     */
    private var mCurrentLayer: GraffitiPreviewBean? = null

    private fun getFrameHistory(): GraffitiLayerHistory? {
        return mCurrentLayer?.history
    }

    fun addFrameHistory(layer: GraffitiPreviewBean?, entrance: String) {
        // A null layer records nothing, and the history is not created.
        if (layer == null) {
            return
        }
        if (mCurrentLayer?.history == null) {
            mCurrentLayer?.history = GraffitiLayerHistory(-1, arrayListOf())
        }
        mCurrentLayer?.history?.apply {
            CLog.d(TAG, "addFrameHistory 记录数据 $entrance")
            CLog.d(TAG, "addFrameHistory history.historyIndex $historyIndex")
            CLog.d(TAG, "addFrameHistory history.historyList.size ${historyList.size}")

            CLog.d(TAG, "插入一条历史记录")
            // The copy is inserted right after the cursor, and later entries shift on. Dropping
            // the oldest entry at 20 moves the cursor back by one, for example index 19 to 18.
            historyList.add(
                historyIndex + 1,
                layer.deepCopy()
            )
            historyIndex += 1

            if (historyList.size >= 20) {
                historyList.removeAt(0)
                historyIndex = max(0, historyIndex - 1)
            }

            CLog.d(
                TAG,
                "移动位置 $historyIndex 历史数据列表长度 ${historyList.size}"
            )
        }
    }

    fun next(): GraffitiPreviewBean? {
        getFrameHistory()?.apply frameHistory@{
            val currentIndex = historyIndex
            CLog.d(TAG, "next 当前 index $currentIndex")
            val tarIndex = historyIndex + 1
            if (tarIndex < 0 || tarIndex >= historyList.size) {
                return null
            }
            historyIndex = tarIndex
            // The copy's own history is replaced by the live history object, so cursor moves on
            // the restored layer affect this shared list.
            return historyList[historyIndex].deepCopy().apply {
                history = this@frameHistory
            }
        }
        return null
    }

    /**
     * Both layers get an empty history if they lack one. Only layerBeMergeTo gains a snapshot,
     * inserted right after its cursor, and its cursor is advanced by one.
     */
    fun onLayerMerge(layerBeMergeTo: GraffitiPreviewBean, layerB: GraffitiPreviewBean) {
        if (layerBeMergeTo.history == null) {
            layerBeMergeTo.history = GraffitiLayerHistory(-1, arrayListOf())
        }
        if (layerB.history == null) {
            layerB.history = GraffitiLayerHistory(-1, arrayListOf())
        }
        layerBeMergeTo.apply {
            // The snapshot's history is cleared so it does not hold a reference back to the list
            // it is stored in.
            deepCopy().apply {
                history = null
            }.let {
                history?.apply {
                    historyList.add(historyIndex + 1, it)
                    historyIndex += 1
                    if (historyList.size >= 20) {
                        historyList.removeAt(0)
                        historyIndex = max(0, historyIndex - 1)
                    }
                }
            }
        }
    }

    fun revoke(): GraffitiPreviewBean? {
        getFrameHistory()?.apply frameHistory@{
            val tarIndex = historyIndex - 1
            if (tarIndex < 0 || tarIndex >= historyList.size) {
                return null
            }
            CLog.d(TAG, "revoke 将 index 移动到 $tarIndex")
            historyIndex = tarIndex
            // Going back from index 0 returns null and leaves the cursor unchanged.
            return historyList[historyIndex].deepCopy().apply {
                history = this@frameHistory
            }
        }
        return null
    }

    fun updateCurrentAnim(anim: GraffitiPreviewBean, logEntrance: String? = null) {
        CLog.d(TAG, "updateCurrentAnim $logEntrance")
        CLog.d(TAG, "updateCurrentAnim anim.history?.historyIndex ${anim.history?.historyIndex}")
        CLog.d(TAG, "updateCurrentAnim anim.history?.historyList?.size ${anim.history?.historyList?.size}")
        // The entrance label is logged, and only addLayer records the new layer's initial state.
        if (mCurrentLayer != anim) {
            mCurrentLayer = anim
            if (logEntrance == "addLayer") {
                addFrameHistory(anim, "addLayer")
            }
        }
    }
}
