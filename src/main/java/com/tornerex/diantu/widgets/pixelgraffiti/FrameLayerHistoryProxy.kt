/*
 * Keeps a bounded undo/redo history of frame layer lists on the current animation entity, so the
 * history travels with that animation. updateCurrentAnim picks the target and records its starting
 * layers, addFrameHistory inserts a deep-copied snapshot after the cursor, and revoke and next
 * move the cursor and return copies. Until an animation is set, adds do nothing and the other
 * calls return null.
 */
package com.tornerex.diantu.widgets.pixelgraffiti

import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.widgets.pixelgraffiti.entity.FrameLayersHistoryEntity
import com.tornerex.diantu.widgets.pixelgraffiti.entity.FrameLayersHistoryItem
import com.tornerex.library.utils.log.CLog
import kotlin.math.max

class FrameLayerHistoryProxy {
    companion object {
        private const val TAG = "FrameLayerHistoryProxy"
    }

    private var mCurrentAnim: GraffitiAnimationEntity? = null


    /**
     * Returns null when there is no history or the cursor is out of range, such as the initial -1.
     */
    private fun currentLayers(): List<GraffitiPreviewBean>? {
        val history = getFrameHistory() ?: return null
        return history.historyList.getOrNull(index = history.historyIndex)?.layers
    }

    private fun getFrameHistory(): FrameLayersHistoryEntity? {
        return mCurrentAnim?.history
    }

    fun addFrameHistory(layers: List<GraffitiPreviewBean>, entrance: String) {
        // A new history starts at -1, so the first insert goes to position 0 and moves the cursor
        // to 0.
        if (mCurrentAnim?.history == null) {
            mCurrentAnim?.history = FrameLayersHistoryEntity(-1, arrayListOf())
        }
        mCurrentAnim?.history?.apply {
            CLog.d(TAG, "addFrameHistory 记录数据 $entrance")
            CLog.d(TAG, "addFrameHistory history.historyIndex $historyIndex")
            CLog.d(TAG, "addFrameHistory history.historyList.size ${historyList.size}")

            CLog.d(TAG, "插入一条历史记录")
            // Entries after the cursor are kept and shift one place later. The deep copy stops
            // later edits to the caller's layers from changing the snapshot.
            historyList.add(
                historyIndex + 1,
                FrameLayersHistoryItem(
                    ArrayList<GraffitiPreviewBean>().apply {
                        addAll(layers.map { it.deepCopy() })
                    }.toMutableList(),
                    this@FrameLayerHistoryProxy.mCurrentAnim?.createPreview() ?: HashMap()
                )
            )
            historyIndex += 1

            // Once the list reaches 20 entries, the oldest is dropped and the cursor steps back to
            // the same snapshot, so at most 19 remain. For example, index 19 of 20 becomes 18 of
            // 19.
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

    /**
     * At the last entry this returns null and leaves the cursor where it is.
     */
    fun next(): FrameLayersHistoryItem? {
        val history = getFrameHistory() ?: return null
        CLog.d(TAG, "revoke 当前 index ${history.historyIndex}")
        val tarIndex = history.historyIndex + 1
        if (tarIndex < 0 || tarIndex >= history.historyList.size) {
            return null
        }
        history.historyIndex = tarIndex
        return history.historyList[history.historyIndex].deepCopy()
    }

    /**
     * Records a copy of the current snapshot, then checks only the layer at position in the new
     * entry. A position out of range leaves every layer unchecked.
     */
    fun onLayerBeSelect(position: Int) {
        currentLayers()?.apply {
            ArrayList<GraffitiPreviewBean>().apply {
                addAll(this@apply.map { it.deepCopy() })
                addFrameHistory(this, "onLayerBeSelect")
            }
            // Mark the selection on the newly recorded history entry
            currentLayers()?.forEachIndexed { index, item ->
                item.isCheck = position == index
            }
        }
    }

    /**
     * At index 0, or with no history, this returns null and leaves the cursor unchanged.
     */
    fun revoke(): FrameLayersHistoryItem? {
        val history = getFrameHistory() ?: return null
        val tarIndex = history.historyIndex - 1
        if (tarIndex < 0 || tarIndex >= history.historyList.size) {
            return null
        }
        CLog.d(TAG, "revoke 将 index 移动到 $tarIndex")
        history.historyIndex = tarIndex
        return history.historyList[history.historyIndex].deepCopy()
    }

    fun updateCurrentAnim(anim: GraffitiAnimationEntity, layerList: List<GraffitiPreviewBean>) {
        // Passing the same animation again (by equals) records nothing.
        if (mCurrentAnim != anim) {
            mCurrentAnim = anim
            addFrameHistory(layerList, "updateCurrentAnim")
        }
    }
}
