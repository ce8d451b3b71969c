/*
 * Applies a layer menu choice, keyed by an operation string, to the pixel graffiti view, which
 * holds the layers, and to the activity's preview adapter, which shows one bean per layer. Most
 * branches change both at the same index, so the two lists must stay aligned. The bean's isCheck
 * flag marks which index is passed to the view's resetCurrentLayer. Copying is handed to the
 * activity, and an unknown operation string does nothing.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.ui.graffiti.graffiti.dialog.GraffitiLayerOperationDialog

class GraffitiLayerOperationListener(
    private val graffitiActivity: GraffitiActivity,
    private val recyclerView: RecyclerView
) : GraffitiLayerOperationDialog.OnDialogLayerOperationListener {
    /**
     * position is the layer index, shared by the view's layer list and the preview adapter's
     * items.
     */
    override fun onDialogLayerOperation(operation: String, position: Int) {
        when (operation) {
            "clear" -> {
                // Hands clearLayer a grid built by mapOfColor at the view's current width and
                // height, together with the layer index.
                graffitiActivity.mViewBiding.pixelGraffitiView.clearLayer(
                    graffitiActivity.mViewBiding.pixelGraffitiView.mapOfColor(
                        graffitiActivity.mViewBiding.pixelGraffitiView.arrayWidthSize,
                        graffitiActivity.mViewBiding.pixelGraffitiView.arrayHeightSize
                    ), position
                )
            }

            "copy" -> {
                graffitiActivity.copyLayer(position)
            }

            "copy2Frame" -> {
                graffitiActivity.showCopy2FrameDialog(position)
            }

            "delete" -> {
                // Deleting the only layer resets it in place rather than removing it, so one layer
                // is left behind.
                if (graffitiActivity.previewAdapter.itemCount == 1 && position == 0) {
                    graffitiActivity.mViewBiding.pixelGraffitiView.setLayer(
                        graffitiActivity.mViewBiding.pixelGraffitiView.mapOfColor(
                            graffitiActivity.mViewBiding.pixelGraffitiView.arrayWidthSize,
                            graffitiActivity.mViewBiding.pixelGraffitiView.arrayHeightSize
                        ), position
                    )
                    // Item 0 is replaced with a new bean built from a new grid of the same size,
                    // with 1.0 and two true flags, and is then redrawn.
                    graffitiActivity.previewAdapter.set(
                        0,
                        GraffitiPreviewBean(
                            graffitiActivity.mViewBiding.pixelGraffitiView.mapOfColor(
                                graffitiActivity.mViewBiding.pixelGraffitiView.arrayWidthSize,
                                graffitiActivity.mViewBiding.pixelGraffitiView.arrayHeightSize
                            ), graffitiActivity.mViewBiding.pixelGraffitiView.arrayWidthSize,
                            graffitiActivity.mViewBiding.pixelGraffitiView.arrayHeightSize, 1.0, true, true
                        )
                    )
                    graffitiActivity.previewAdapter.notifyItemChanged(0)
                    graffitiActivity.mViewBiding.pixelGraffitiView.setCurrentLayer(
                        graffitiActivity.mViewBiding.pixelGraffitiView.mapOfColor(
                            graffitiActivity.mViewBiding.pixelGraffitiView.arrayWidthSize,
                            graffitiActivity.mViewBiding.pixelGraffitiView.arrayHeightSize
                        )
                    )
                    // Index 0 is the only layer left, so it becomes the current layer.
                    graffitiActivity.mViewBiding.pixelGraffitiView.resetCurrentLayer(0)
                } else {
                    // Deleting the selected layer moves the selection to the new last layer. With
                    // four layers and layer 1 selected, deleting it leaves three and selects index
                    // 2.
                    if (graffitiActivity.mViewBiding.pixelGraffitiView.currentLayerPosition == position) {
                        graffitiActivity.mViewBiding.pixelGraffitiView.deleteLayer(position)
                        graffitiActivity.previewAdapter.removeAt(position)
                        // After removeAt, items.size - 1 is the new last index, and the view's
                        // current layer is pointed at that same index.
                        graffitiActivity.previewAdapter.getItem(graffitiActivity.previewAdapter.items.size - 1)
                            ?.let {
                                it.isCheck = true
                                graffitiActivity.previewAdapter.notifyItemChanged(graffitiActivity.previewAdapter.items.size - 1)
                            }
                        graffitiActivity.mViewBiding.pixelGraffitiView.resetCurrentLayer(
                            graffitiActivity.previewAdapter.items.size - 1
                        )
                    } else {
                        // The checked bean stays checked, but its index drops by one if it came
                        // after the deleted layer, so its new index is searched for. With layers 0
                        // to 3 and layer 3 checked, deleting layer 1 leaves the checked bean at
                        // index 2.
                        graffitiActivity.mViewBiding.pixelGraffitiView.deleteLayer(position)
                        graffitiActivity.previewAdapter.removeAt(position)
                        graffitiActivity.previewAdapter.items.forEachIndexed { index, graffitiPreviewBean ->
                            if (graffitiPreviewBean.isCheck) {
                                graffitiActivity.mViewBiding.pixelGraffitiView.resetCurrentLayer(
                                    index
                                )
                            }
                        }
                    }
                }
            }

            "moveLast" -> {
                // The view swaps the layer with the one before it, and the two beans are then
                // swapped to match. copy holds the bean at position before that slot is
                // overwritten, then goes to position - 1.
                graffitiActivity.mViewBiding.pixelGraffitiView.moveLast(position)
                val copy = graffitiActivity.previewAdapter.getItem(position)
                graffitiActivity.previewAdapter.getItem(position - 1)?.let {
                    graffitiActivity.previewAdapter.set(position, it)
                    graffitiActivity.previewAdapter.notifyItemChanged(position)
                }
                copy?.let {
                    graffitiActivity.previewAdapter.set(position - 1, it)
                    graffitiActivity.previewAdapter.notifyItemChanged(position - 1)
                }
            }

            "moveNext" -> {
                // Mirror of moveLast toward the next index: position 2 swaps beans 2 and 3.
                graffitiActivity.mViewBiding.pixelGraffitiView.moveNext(position)
                val copy = graffitiActivity.previewAdapter.getItem(position)
                graffitiActivity.previewAdapter.getItem(position + 1)?.let {
                    graffitiActivity.previewAdapter.set(position, it)
                    graffitiActivity.previewAdapter.notifyItemChanged(position)
                }
                copy?.let {
                    graffitiActivity.previewAdapter.set(position + 1, it)
                    graffitiActivity.previewAdapter.notifyItemChanged(position + 1)
                }
            }

            "mergeLast" -> {
                // mergeLast returns the merged layer's bean, which replaces position - 1. Removing
                // position then shrinks the list by one, so merging layer 3 into 2 leaves the
                // result at 2.
                graffitiActivity.previewAdapter.set(
                    position - 1,
                    graffitiActivity.mViewBiding.pixelGraffitiView.mergeLast(position)
                )
                graffitiActivity.previewAdapter.removeAt(position)
            }

            "mergeNext" -> {
                // The merged result stays at position, and the bean after it is removed.
                graffitiActivity.previewAdapter.set(
                    position,
                    graffitiActivity.mViewBiding.pixelGraffitiView.mergeNext(position)
                )
                graffitiActivity.previewAdapter.removeAt(position + 1)
            }

            "hide" -> {
                // The isVisiable flag is cleared on the preview bean and on the view's layer at
                // the same index, then the view is invalidated so it redraws with the new flag.
                graffitiActivity.previewAdapter.getItem(position)?.let {
                    it.isVisiable = false
                    graffitiActivity.previewAdapter.notifyItemChanged(position)
                }
                // apply changes the existing layer object, and set stores that same object back at
                // position.
                graffitiActivity.mViewBiding.pixelGraffitiView.layerList
                    .set(position, graffitiActivity.mViewBiding.pixelGraffitiView.layerList[position].apply {
                        this.isVisiable = false
                    })
                graffitiActivity.mViewBiding.pixelGraffitiView.invalidate()
            }

            "show" -> {
                // The inverse of hide: both flags are set back to true before the redraw.
                graffitiActivity.previewAdapter.getItem(position)?.let {
                    it.isVisiable = true
                    graffitiActivity.previewAdapter.notifyItemChanged(position)
                }
                graffitiActivity.mViewBiding.pixelGraffitiView.layerList
                    .set(position, graffitiActivity.mViewBiding.pixelGraffitiView.layerList[position].apply {
                        this.isVisiable = true
                    })
                graffitiActivity.mViewBiding.pixelGraffitiView.invalidate()
            }

            "alpha" -> {
                // Selects the layer in the view, makes position the only checked bean, and
                // refreshes every item.
                graffitiActivity.mViewBiding.pixelGraffitiView.clickLayer(position)
                val previewItems = graffitiActivity.previewAdapter.items
                previewItems.forEach { item ->
                    item.isCheck = false
                }
                previewItems[position].isCheck = true
                graffitiActivity.previewAdapter.notifyItemRangeChanged(
                    0, graffitiActivity.previewAdapter.items.size
                )
                graffitiActivity.previewAdapter.submitList(previewItems)
                // progress is the item's alpha times 255, truncated, so alpha 0.5 gives 127. w1
                // then shows 127 / 255 * 100, truncated to 49, after the see_through text.
                graffitiActivity.mViewBiding.u1.progress =
                    (graffitiActivity.previewAdapter.getItem(position)!!.alpha * 255).toInt()
                graffitiActivity.mViewBiding.w1.text =
                    recyclerView.resources.getString(R.string.see_through) + (graffitiActivity.mViewBiding.u1.progress / 255f * 100).toInt() + "%"
                graffitiActivity.mViewBiding.x.visibility = View.VISIBLE
            }
        }
    }
}
