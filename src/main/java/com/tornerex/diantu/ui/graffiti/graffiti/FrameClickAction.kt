/*
 * Handles a tap on one cell of the animation frame strip, where the adapter's last cell is the
 * "add frame" cell and every earlier cell is a real frame. Taps less than one second after the
 * last accepted one are dropped, using the clickTime field kept on the fragment. Tapping the add
 * cell inserts a new frame just before it, either copied from the last frame or built from the
 * canvas's current colour map, then selects it. Tapping any other cell saves the frame being left,
 * selects the tapped one and reloads its layer list into the preview adapter. Both paths update
 * the "frame N/M" label and end with refreshFrame on the selected position.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import androidx.recyclerview.widget.RecyclerView
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import com.ixdarex.czh.common.ext.toast

/**
 * position is the adapter index of the tapped cell; the adapter's itemCount includes the trailing
 * add cell, so the real frame count is itemCount - 1.
 */
class FrameClickAction(
    private val graffitiFragment: GraffitiFragment,
    private val position: Int,
    private val recyclerView: RecyclerView
) {
    // 定义两次调用事件最小间隔时间,这个是1秒
    fun invokeAction() {
        val nowTime = System.currentTimeMillis()
        // A tap is accepted only if more than 1000 ms have passed since the last accepted one;
        // e.g. last 5000, now 5900 gives 5000 < 4900, false, so the tap is ignored.
        if (graffitiFragment.clickTime < nowTime - 1000) {
            graffitiFragment.clickTime = nowTime

            //点击新增帧
            if (position == graffitiFragment.animFrameAdapter.itemCount-1) {
                // 61 items means 60 real frames plus the add cell, so the strip tops out at 60
                // frames and shows the only60 toast instead.
                if (graffitiFragment.animFrameAdapter.itemCount >= 61) {
                    recyclerView.resources.getString(R.string.only60).toast()
                } else {
                    if (graffitiFragment.mViewModel.isCopylast) {
                        // items.size - 2 is the last real frame and items.size - 1 is the add
                        // cell, so inserting there keeps the add cell last; e.g. 3 frames + add
                        // cell (size 4) copies index 2 and inserts at 3.
                        val lastFrameCopy =
                            graffitiFragment.mViewModel.frameList[graffitiFragment.animFrameAdapter.items.size - 2].copy()
                        graffitiFragment.mViewModel.frameList.add(
                            graffitiFragment.animFrameAdapter.items.size - 1,
                            lastFrameCopy
                        )
                    } else {
                        // The new frame holds a single layer, and both that layer and the frame
                        // itself get a map read from mapOfColor at the canvas's current width and
                        // height.
                        graffitiFragment.mViewModel.frameList.add(
                            graffitiFragment.animFrameAdapter.items.size - 1,
                            GraffitiAnimationEntity(
                                listOf(
                                    GraffitiPreviewBean(
                                        graffitiFragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                                            graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                            graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                                        ),
                                        graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                        graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                                    )
                                ),
                                graffitiFragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                                    graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                    graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                                ),
                                graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize,
                                false
                            )
                        )
                    }
                    graffitiFragment.animFrameAdapter.submitList(
                        graffitiFragment.mViewModel.frameList
                    )
                    // Redraws every position so all thumbnails after the insertion point are
                    // rebound.
                    graffitiFragment.animFrameAdapter.notifyItemRangeChanged(
                        0,
                        graffitiFragment.mViewModel.frameList.size
                    )
                    // Called while currentFramePosition still points at the frame being left, so
                    // edits are saved against that frame before the selection moves.
                    graffitiFragment.saveCurrentFrame()
                    //auto sel new
                    graffitiFragment.mViewModel.currentFramePosition =
                        graffitiFragment.animFrameAdapter.itemCount - 2
                    // Label shows a 1-based position over itemCount - 1 real frames; for the
                    // example above it reads frame 4/4.
                    graffitiFragment.mViewBiding.textView10.text =
                        (recyclerView.resources.getString(R.string.frame) + (graffitiFragment.mViewModel.currentFramePosition + 1) + "/" + (graffitiFragment.animFrameAdapter.itemCount - 1))
                    // Leaves exactly one entry checked, the one at currentFramePosition; every
                    // item, including the add cell, is cast to GraffitiAnimationEntity.
                    graffitiFragment.animFrameAdapter.items.forEachIndexed { index, any ->
                        if (index == graffitiFragment.mViewModel.currentFramePosition) {
                            (graffitiFragment.animFrameAdapter.items[index] as GraffitiAnimationEntity).isCheck =
                                true
                        } else (graffitiFragment.animFrameAdapter.items[index] as GraffitiAnimationEntity).isCheck =
                            false
                    }
                    graffitiFragment.refreshFrame(graffitiFragment.mViewModel.currentFramePosition)


                }
            } else {
                // Saves before currentFramePosition changes so the edits stay with the frame being
                // left.
                graffitiFragment.saveCurrentFrame()
                graffitiFragment.mViewModel.currentFramePosition = position
                graffitiFragment.mViewBiding.textView10.text =
                    (recyclerView.resources.getString(R.string.frame) + (graffitiFragment.mViewModel.currentFramePosition + 1) + "/" + (graffitiFragment.animFrameAdapter.itemCount - 1))
                graffitiFragment.animFrameAdapter.items.forEachIndexed { index, any ->
                    if (index == position) {
                        (graffitiFragment.animFrameAdapter.items[index] as GraffitiAnimationEntity).isCheck =
                            true
                    } else
                        (graffitiFragment.animFrameAdapter.items[index] as GraffitiAnimationEntity).isCheck =
                            false

                }
                // Rebinds every cell so the old and new check marks are both redrawn.
                graffitiFragment.animFrameAdapter.notifyItemRangeChanged(
                    0,
                    graffitiFragment.animFrameAdapter.itemCount
                )
                // Clears the preview adapter before previewList is replaced with the new frame's
                // layers.
                graffitiFragment.previewAdapter.submitList(ArrayList())
                // toMutableList gives previewList its own list object, so later add or remove on
                // previewList does not change the frame's layers list.
                graffitiFragment.mViewModel.previewList =
                    graffitiFragment.mViewModel.frameList[graffitiFragment.mViewModel.currentFramePosition].layers.toMutableList()
                // Unchecks every layer, then checks the last one; the frame must have at least one
                // layer, since lastIndex on an empty list is -1.
                graffitiFragment.mViewModel.previewList.forEach {
                    (it as GraffitiPreviewBean).isCheck = false
                }
                (graffitiFragment.mViewModel.previewList[graffitiFragment.mViewModel.previewList.lastIndex] as GraffitiPreviewBean).isCheck =
                    true
                graffitiFragment.previewAdapter.submitList(
                    graffitiFragment.mViewModel.previewList
                )
                graffitiFragment.refreshFrame(graffitiFragment.mViewModel.currentFramePosition)
            }

        }
    }
}
