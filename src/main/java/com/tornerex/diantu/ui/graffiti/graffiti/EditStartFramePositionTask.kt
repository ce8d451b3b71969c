/*
 * Moves the checked template preview so that it starts at a chosen frame. Its start index, end
 * index and every item's position are all shifted by the same delta. Blank frames are inserted
 * before the last frame whenever a shifted item lands on or past it. The data work runs on the IO
 * dispatcher between showing and cancelling a progress dialog. The view updates that follow run
 * back on the caller's dispatcher, so execute is expected to be launched from the main thread.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.view.View
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiAnimationEntity
import com.tornerex.diantu.data.bean.GraffitiPreviewBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EditStartFramePositionTask(val fragment: GraffitiFragment, val position: Int) {
    suspend fun execute() {
        fragment.showProgressDialog()
        withContext(Dispatchers.IO) {
            // The checked template is moved in place so that it starts at the given frame
            fragment.mViewModel.templatePreviewList.find { it.isCheck == true }?.let {

                // The delta is negative when the template moves earlier, e.g. sIdx 2 and position
                // 5 give 3, so eIdx 7 becomes 10.
                val changeCount = position - it.sIdx
                it.w = it.w
                it.h = it.h
                it.sIdx = position
                it.eIdx = it.eIdx + changeCount
                // Null text fields are normalised to empty strings before the entity is stored
                // back.
                it.tId = it.tId ?: ""
                it.tN = it.tN ?: ""
                it.tURL = it.tURL ?: ""
                it.text = it.text ?: ""

                val items = it.graffitiTemplatePreviewItems
                items?.forEach { item ->
                    item.currentPosition += changeCount
                    // Append an empty frame when the shifted item lies past the last frame
                    if (item.currentPosition >= fragment.mViewModel.frameList.size - 1) {
                        // Inserting at size - 1 keeps the existing last frame at the end. For
                        // example, with 5 frames an item at 4 adds a frame at index 4, giving 6.
                        // Size is re-read for each item, so each qualifying item can add one more
                        // frame.
                        fragment.mViewModel.frameList.add(
                            fragment.mViewModel.frameList.size - 1,
                            GraffitiAnimationEntity(
                                listOf(
                                    GraffitiPreviewBean(
                                        fragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                                            fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                            fragment.mViewBiding.pixelGraffitiView1.arrayHeightSize
                                        ),
                                        fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                        fragment.mViewBiding.pixelGraffitiView1.arrayHeightSize,
                                        1.0
                                    )
                                ), item.templateLayer,
                                fragment.mViewBiding.pixelGraffitiView1.arrayWidthSize,
                                fragment.mViewBiding.pixelGraffitiView1.arrayHeightSize,
                                false,
                                false
                            )
                        )
                    }
                }
                if (items != null) {
                    it.graffitiTemplatePreviewItems = items
                }

                // The shifted entity is written back at the view model's current preview position.
                fragment.mViewModel.templatePreviewList[fragment.mViewModel.currentTemplatePreviewPosition] = it
            }
        }
        fragment.mViewBiding.view19.visibility = View.GONE
        fragment.textTemplateDataBiding.checkBox2.visibility = View.GONE
        fragment.textTemplateDataBiding.imageView1.visibility = View.GONE
        fragment.saveCurrentFrame()
        // Re-submitting the same list instance lets ListAdapter skip its diff, so the full-range
        // change notification forces every frame to rebind.
        fragment.animFrameAdapter.submitList(fragment.mViewModel.frameList)
        fragment.animFrameAdapter.notifyItemRangeChanged(
            0, fragment.animFrameAdapter.itemCount
        )
        // Shows the start frame over the last index, e.g. position 3 with 8 frames reads 3/7.
        fragment.mViewBiding.textView10.text =
            "${fragment.resources.getString(R.string.appended_from_this_frame)}$position/${fragment.mViewModel.frameList.size - 1}"
        fragment.refreshFrame(position)
        fragment.cancelLoadingDialog()
    }
}
