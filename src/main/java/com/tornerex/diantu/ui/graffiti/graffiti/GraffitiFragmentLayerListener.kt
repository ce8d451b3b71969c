/*
 * Takes each operation string picked in the layer operation dialog and applies it to the
 * fragment's drawing view, pixelGraffitiView1, and to its preview adapter. One position indexes
 * both the canvas layerList and the adapter items, so the two lists must stay in the same order.
 * Edit branches usually change the canvas first and then copy the change into the adapter item at
 * the same index. Move, hide, show, clear, delete and merge finish with validateConnect. Flips and
 * copy-to-frame are handed to fragment methods.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.tornerex.diantu.ui.graffiti.graffiti.dialog.GraffitiLayerOperationDialog
import com.ixdarex.czh.common.ext.toast

/**
 * Holds the fragment whose binding and preview adapter it changes. The RecyclerView is used only
 * to get string resources.
 */
class GraffitiFragmentLayerListener(
    private val graffitiFragment: GraffitiFragment, private val recyclerView: RecyclerView
) : GraffitiLayerOperationDialog.OnDialogLayerOperationListener {
    //图层操作对话框的点击监听
    override fun onDialogLayerOperation(operation: String, position: Int) {
        // An operation string that matches no branch does nothing.
        when (operation) {
            "alpha" -> {
                //实现透明度滑动条大小监听
                graffitiFragment.mViewBiding.pixelGraffitiView1.clickLayer(position)
                // Changes the adapter's own list in place so that only the preview at position
                // stays checked.
                val items = graffitiFragment.previewAdapter.items
                for (graffitiPreviewBean in items) {
                    graffitiPreviewBean.isCheck = false
                }
                items[position].isCheck = true
                // The whole range is notified because any row may have lost its check mark. The
                // same list is then submitted again.
                graffitiFragment.previewAdapter.notifyItemRangeChanged(0, graffitiFragment.previewAdapter.items.size)
                graffitiFragment.previewAdapter.submitList(items)
                // Scales the layer alpha (0 to 1) to the 0 to 255 progress bar. For example, 0.5
                // becomes 127.5, which truncates to 127.
                graffitiFragment.mViewBiding.alphaProgress.progress = (graffitiFragment.previewAdapter.getItem(position)!!.alpha * 255).toInt()

                //实现上方文本透明度实时更新
                graffitiFragment.mViewBiding.alphaText.text =
                    recyclerView.resources.getString(R.string.Alpha) + (graffitiFragment.mViewBiding.alphaProgress.progress / 255f * 100f).toInt() + "%"
                // The label above shows the progress as a truncated percent, so 127 gives
                // 127/255*100 = 49.8, shown as 49%. The alpha panel is revealed only after that.
                graffitiFragment.mViewBiding.alphaPanel.visibility=View.VISIBLE
            }
            "moveNext" -> {
                // The canvas moves the layer first. The adapter then swaps the preview beans at
                // position and position + 1 to match.
                graffitiFragment.mViewBiding.pixelGraffitiView1.moveNext(position)

                //适配器内集合实现图层和预览图下移
                val nowFloor = graffitiFragment.previewAdapter.getItem(position)
                val nextFloor = graffitiFragment.previewAdapter.getItem(position + 1)
                // getItem can return null, so each half of the swap is checked on its own.
                if (nextFloor != null) {
                    graffitiFragment.previewAdapter[position] = nextFloor
                    graffitiFragment.previewAdapter.notifyItemChanged(position)
                }
                if (nowFloor != null) {
                    graffitiFragment.previewAdapter[position + 1] = nowFloor
                    graffitiFragment.previewAdapter.notifyItemChanged(position + 1)
                }
                graffitiFragment. validateConnect()
            }
            "copy" -> {
                // A visible addLayerView means another layer can still be added. The merge
                // branches show it again when the count falls below 10. Otherwise the user sees
                // the layer-limit toast.
                if (graffitiFragment.mViewBiding.addLayerView.visibility == View.VISIBLE) {
                    graffitiFragment.copyLayer(position)
                    graffitiFragment. validateConnect()
                } else {
                    recyclerView.resources.getString(R.string.add_up_10_layers).toast()
                }
            }
            "hide" -> {

                //把对应预览图透明度调为0，表示透明状态
                val graffitiPreviewBeanHide = graffitiFragment.previewAdapter.getItem(position)
                // Hiding is recorded twice: once on the preview bean and once on the canvas layer
                // object.
                if (graffitiPreviewBeanHide != null) {
                    graffitiPreviewBeanHide.isVisiable = false
                    graffitiFragment.previewAdapter.notifyItemChanged(position)
                }
                //实现画布层的hide的集合变化
                graffitiFragment.mViewBiding.pixelGraffitiView1.layerList.set(position, graffitiFragment.mViewBiding.pixelGraffitiView1.layerList[position].apply {
                    isVisiable = false
                })
                // The hidden-layer hint appears only when the hidden layer is the one currently
                // being drawn on.
                if (position == graffitiFragment.mViewBiding.pixelGraffitiView1.currentLayerPosition) {
                    graffitiFragment.mViewBiding.hiddenLayerHint.visibility = View.VISIBLE
                }
                //隐藏图层
                graffitiFragment.mViewBiding.pixelGraffitiView1.invalidate()
                graffitiFragment.validateConnect()
            }
            "show" -> {

                //把对应预览图透明度调为1，表示不透明状态
                val graffitiPreviewBeanShow = graffitiFragment.previewAdapter.getItem(position)
                // This reverses hide. The preview flag and the canvas flag are both set back to
                // visible.
                if (graffitiPreviewBeanShow != null) {
                    graffitiPreviewBeanShow.isVisiable = true
                    graffitiFragment.previewAdapter.notifyItemChanged(position)
                }
                //实现画布层的show的集合变化
                graffitiFragment.mViewBiding.pixelGraffitiView1.layerList.set(position, graffitiFragment.mViewBiding.pixelGraffitiView1.layerList[position].apply {
                    isVisiable = true
                })
                // The hint is cleared only when the shown layer is the current drawing layer.
                if (position == graffitiFragment.mViewBiding.pixelGraffitiView1.currentLayerPosition) {
                    graffitiFragment.mViewBiding.hiddenLayerHint.visibility = View.GONE
                }
                // Redraws the canvas so the layer shows again.
                graffitiFragment.mViewBiding.pixelGraffitiView1.invalidate()
                graffitiFragment. validateConnect()
            }
            "moveLast" -> {

                //适配器内集合实现图层和预览图上移 先是画布层，再是预览图层
                graffitiFragment.mViewBiding.pixelGraffitiView1.moveLast(position)

                //适配器内集合实现图层和预览图上移
                val nowFloor = graffitiFragment.previewAdapter.getItem(position)
                val nextFloor = graffitiFragment.previewAdapter.getItem(position - 1)
                // Each half of the swap runs only if getItem found a bean.
                if (nextFloor != null) {
                    graffitiFragment.previewAdapter[position] = nextFloor
                    graffitiFragment.previewAdapter.notifyItemChanged(position)
                }
                if (nowFloor != null) {
                    graffitiFragment.previewAdapter[position - 1] = nowFloor
                    graffitiFragment.previewAdapter.notifyItemChanged(position - 1)
                }
                graffitiFragment. validateConnect()
            }
            "clear" -> {
                //清理对应当前图层
                graffitiFragment.mViewBiding.pixelGraffitiView1.clearLayer(graffitiFragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                    graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                    graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                ), position)
                // Runs after clearLayer has replaced layer position with a blank map of
                // arrayWidthSize by arrayHeightSize.
                graffitiFragment. validateConnect()
            }
            "delete" -> {

                //删除对应图层，必须保证layerList有值
                //先判断一下，如果只剩一个图层时，不删除该图层，清空该图层
                if (graffitiFragment.previewAdapter.itemCount == 1 && position == 0) {
                    // The last remaining layer is blanked rather than removed. The canvas layer,
                    // the first preview and currentLayer each get a new blank map from mapOfColor,
                    // and then layer 0 is selected again.
                    graffitiFragment.mViewBiding.pixelGraffitiView1.setLayer(graffitiFragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                        graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                        graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                    ), position)
                    //清空预览图
                    graffitiFragment.previewAdapter[0] = GraffitiPreviewBean(
                        graffitiFragment.mViewBiding.pixelGraffitiView1.mapOfColor(graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize, graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize),
                        graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                        graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize,
                        1.0,
                        true,
                        true
                    )
                    graffitiFragment.previewAdapter.notifyItemChanged(0)
                    //当前图层实现其中的数据是被清空的
                    graffitiFragment.mViewBiding.pixelGraffitiView1.currentLayer = graffitiFragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                        graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                        graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                    )
                    // Selects layer 0 again after the blank map has been set up.
                    graffitiFragment.mViewBiding.pixelGraffitiView1.resetCurrentLayer(0)
                } else if (graffitiFragment.mViewBiding.pixelGraffitiView1.currentLayerPosition == position){//被删除的图层正处于被选中状态的让最后一个变成作画层

                    // Deleting the selected layer hands the selection to the last remaining layer.
                    // For example, if 4 layers exist and the selected one is deleted, 3 remain,
                    // index 2 becomes checked, and resetCurrentLayer(2) runs.
                    graffitiFragment.mViewBiding.pixelGraffitiView1.deleteLayer(position)
                    graffitiFragment.previewAdapter.removeAt(position)

                    val lastPreview = graffitiFragment.previewAdapter.getItem(graffitiFragment.previewAdapter.items.size-1)
                    if (lastPreview != null) {
                        lastPreview.isCheck=true
                        graffitiFragment.previewAdapter.notifyItemChanged(graffitiFragment.previewAdapter.items.size-1)
                    }


                    graffitiFragment.mViewBiding.pixelGraffitiView1.resetCurrentLayer(graffitiFragment.previewAdapter.items.size-1)

                } else {
                    //普通删除的删除，先删除图层，再删除缩略图

                    graffitiFragment.mViewBiding.pixelGraffitiView1.deleteLayer(position)
                    // The canvas layer is removed first, then the preview at the same index, so
                    // both lists shift down together.
                    graffitiFragment.previewAdapter.removeAt(position)



                    //寻找当前选中的图层
                    val allPreview = graffitiFragment.previewAdapter.items
                    // After the removal, indices above position shift down by one. For example, a
                    // selection at index 3 becomes index 2 when layer 1 is deleted, and this loop
                    // finds that new index. If more than one preview is checked, the last one
                    // wins.
                    for (i in graffitiFragment.previewAdapter.items.indices) {

                        if (graffitiFragment.previewAdapter.items[i].isCheck)
                            graffitiFragment.mViewBiding.pixelGraffitiView1.resetCurrentLayer(i)
                    }
                }

                graffitiFragment. validateConnect()
            }
            "mergeNext" -> {

                //合并图层
                val nowGraffitiPreviewBean =
                    graffitiFragment.mViewBiding.pixelGraffitiView1.mergeNext(position)
                // mergeNext returns the combined preview. It is stored at position, and the
                // merged-away preview at position + 1 is then removed, so the count drops by one.
                graffitiFragment.previewAdapter[position] = nowGraffitiPreviewBean //实现合并图层
                graffitiFragment.previewAdapter.removeAt(position + 1) //实现图层的删除
                // Dropping below 10 layers lets the copy branch add layers again.
                if (graffitiFragment.previewAdapter.itemCount < 10) {
                    graffitiFragment.mViewBiding.addLayerView.visibility = View.VISIBLE
                }
                graffitiFragment. validateConnect()
            }
            "mergeLast" -> {

                //合并图层
                val mergedPreviewBean =
                    graffitiFragment.mViewBiding.pixelGraffitiView1.mergeLast(position)
                // mergeLast merges down into position - 1. That slot takes the combined preview,
                // and the preview at position is removed.
                graffitiFragment.previewAdapter[position - 1] =
                    mergedPreviewBean //实现合并图层
                graffitiFragment.previewAdapter.removeAt(position) //实现图层的删除
                // Same rule as in mergeNext: fewer than 10 layers turns adding back on.
                if (graffitiFragment.previewAdapter.itemCount < 10) {
                    graffitiFragment.mViewBiding.addLayerView.visibility = View.VISIBLE
                }
                graffitiFragment. validateConnect()
            }
            "HorizontalFlip" -> {

                //图层水平翻转
                graffitiFragment. horizontalFlipLayer(position)
            }
            "VerticalFlip" -> {

                //图层垂直翻转
                graffitiFragment. verticalFlipLayer(position)
            }
            "copy2Frame" -> {
                // Only passes position to the fragment's dialog. Like the two flip branches, this
                // branch does not call validateConnect here.
                graffitiFragment.showCopy2FrameDialog(position)
            }


        }
    }
}
