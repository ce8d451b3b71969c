/*
 * Receives callbacks from the pixel canvas and mirrors them onto the fragment's adapters, view
 * model fields and panel visibility. Pixel edits and canvas resizes rewrite the layer thumbnails
 * in the preview adapter. Edits are stored with saveCurrentFrame. Text, sticker and template
 * overlay callbacks either toggle their edit panels or store the overlay rectangle in the view
 * model. Cancel on text or template opens a two-button dialog. Its confirming button either resets
 * all text settings through TextCancelResetListener or removes the selected template and clears
 * every template bound.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.view.View
import androidx.core.view.isVisible
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.AnimationImgsPreviewBean
import com.tornerex.diantu.widgets.pixelgraffiti.PixelGraffitiView
import com.tornerex.library.commondialog.HisignDialog

class GraffitiPixelViewListener(private val graffitiFragment: GraffitiFragment) :
    PixelGraffitiView.OnViewUpdateListener {

    companion object {
        /**
         * Handler for the template dialog's cancel button; it changes no state.
         */
        private fun onDialogNoAction(dialog: HisignDialog, index: Int) {
            // Cancel: nothing to do
        }

        /**
         * Removes the entry at currentTemplatePreviewPosition, whichever entry the caller found
         * checked. It then zeroes the template bounds in both the view model and the canvas, so
         * the two copies stay equal. After that it redraws, saves and reloads the current frame.
         */
        private fun removeCurrentTemplate(
            graffitiFragment: GraffitiFragment,
            dialog: HisignDialog,
            index: Int
        ) {
            //删除当前选中的模板
            graffitiFragment.mViewModel.templatePreviewList.removeAt(graffitiFragment.mViewModel.currentTemplatePreviewPosition)
            graffitiFragment.textTemplateSelectorAdapter.submitList(graffitiFragment.mViewModel.templatePreviewList)
            graffitiFragment.mViewModel.templateMinX = 0
            graffitiFragment.mViewModel.templateMinY = 0
            graffitiFragment.mViewModel.templateMaxX = 0
            graffitiFragment.mViewModel.templateMaxY = 0
            graffitiFragment.mViewModel.templateDX = 0
            graffitiFragment.mViewModel.templateDY = 0
            graffitiFragment.mViewBiding.pixelGraffitiView1.templateMinX = 0
            graffitiFragment.mViewBiding.pixelGraffitiView1.templateMinY = 0
            graffitiFragment.mViewBiding.pixelGraffitiView1.templateMaxX = 0
            graffitiFragment.mViewBiding.pixelGraffitiView1.templateMaxY = 0
            graffitiFragment.mViewBiding.pixelGraffitiView1.templateDX = 0
            graffitiFragment.mViewBiding.pixelGraffitiView1.templateDY = 0
            graffitiFragment.mViewBiding.pixelGraffitiView1.invalidate()
            graffitiFragment.saveCurrentFrame()
            graffitiFragment.mViewBiding.textView10.text =
                (graffitiFragment.resources.getString(R.string.frame) + (graffitiFragment.mViewModel.currentFramePosition + 1) + "/" + (graffitiFragment.animFrameAdapter.itemCount - 1))
            graffitiFragment.refreshFrame(graffitiFragment.mViewModel.currentFramePosition)
        }
    }

    /**
     * position is a layer index in the preview adapter; an index at or past its size only skips
     * the thumbnail update.
     */
    override fun onViewUpdate(position: Int, colorArray: HashMap<String, Int>) {
        if (position < graffitiFragment.previewAdapter.items.size) {
            val item = graffitiFragment.previewAdapter.getItem(position)
            if (item != null) {
                item.layer = colorArray
                graffitiFragment.previewAdapter.notifyItemChanged(position)
            }
        }
        // Runs on every update, including out-of-range positions, so the edited frame is always
        // saved.
        graffitiFragment.saveCurrentFrame()
    }

    override fun onLayerSizeChanged(layerSize: Int) {
        // Fewer than 10 layers shows imageView3, but only while scrollRightConstraintLayout2 is
        // visible; 10 or more always hides it, e.g. 9 layers may show it and 10 hides it.
        if (layerSize < 10) {
            if (graffitiFragment.mViewBiding.scrollRightConstraintLayout2.visibility == View.VISIBLE) {
                graffitiFragment.mViewBiding.imageView3.visibility = View.VISIBLE
            }
        } else {
            graffitiFragment.mViewBiding.imageView3.visibility = View.GONE

        }
    }

    /**
     * Every preview item gets the result of a fresh mapOfColor call at the new width and height,
     * then all rows are rebound at once.
     */
    override fun onLayerSizeChanged(arrayWidth: Int, arrayHeight: Int) {
        //更新图层 微缩Sync
        for (i in 0 until graffitiFragment.previewAdapter.items.size) {
            val item = graffitiFragment.previewAdapter.getItem(i)
            item?.layer =
                graffitiFragment.mViewBiding.pixelGraffitiView1.mapOfColor(
                    arrayWidth,
                    arrayHeight
                )
            if (item != null) {
                graffitiFragment.previewAdapter.set(i, item)
            }
        }
        graffitiFragment.previewAdapter.notifyItemRangeChanged(
            0,
            graffitiFragment.previewAdapter.items.size
        )
    }

    /**
     * Toggles the text panel; opening it also shows view19, while closing leaves view19 as it is.
     */
    override fun onTextRectClick() {
        if (graffitiFragment.mViewBiding.llText.isVisible) {
            graffitiFragment.mViewBiding.llText.visibility = View.GONE
        } else {
            graffitiFragment.mViewBiding.llText.visibility = View.VISIBLE
            graffitiFragment.mViewBiding.view19.visibility = View.VISIBLE
        }
    }

    /**
     * Stores the text rectangle and its size as max minus min; e.g. (2, 3, 10, 8) gives editDX 8
     * and editDY 5.
     */
    override fun onTextRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int) {
        graffitiFragment.mViewModel.editMinX = minX
        graffitiFragment.mViewModel.editMinY = minY
        graffitiFragment.mViewModel.editMaxX = maxX
        graffitiFragment.mViewModel.editMaxY = maxY
        graffitiFragment.mViewModel.editDX = maxX - minX
        graffitiFragment.mViewModel.editDY = maxY - minY
    }

    /**
     * The no button only dismisses the dialog; the reset button restores every text setting
     * through TextCancelResetListener.
     */
    override fun onTextCancelClick() {
        HisignDialog.MessageDialogBuilder(graffitiFragment.requireActivity())
            .setMessage(R.string.text_cancel_message)
            .addAction(R.string.no, TextCancelDismissListener())
            .addAction(R.string.reset, TextCancelResetListener(graffitiFragment))
            .show()
    }

    override fun onSingleTapAnim(x: Float, y: Float) {
        // The diffusion animation runs only when the canvas has fewer than 3456 cells; e.g. 64 x
        // 32 = 2048 animates, while 96 x 36 = 3456 does not.
        if (graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize * graffitiFragment.mViewBiding.pixelGraffitiView1.arrayHeightSize < 3456) {
            graffitiFragment.playDiffusionAnimator(x, y)
        }
    }

    override fun updateEditMode() {
        graffitiFragment.validateConnect()
    }

    override fun onEditModePaint(x: Int, y: Int, color: Int) {
        graffitiFragment.paintMode(x, y, color)
    }

    override fun onStickersRectClick() {
        graffitiFragment.mViewBiding.view19.visibility = View.VISIBLE
        graffitiFragment.stickersBiding.editPanel.visibility = View.VISIBLE
    }

    override fun onStickersRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int) {

    }

    override fun onStickersRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int) {

    }

    override fun onStickersCancelClick() {
        graffitiFragment.deleteStickers()
    }

    /**
     * Sets fp to 1 on the selected sticker entry, which is cast to AnimationImgsPreviewBean.
     */
    override fun onStickersFlipClick() {
        (graffitiFragment.mViewModel.stickersPreviewList[graffitiFragment.mViewModel.currentStickersPreviewPosition] as AnimationImgsPreviewBean).fp =
            1
    }

    override fun onTemplateRectClick() {
        // Opens the template editor only if the list is non-empty and the entry at
        // currentTemplatePreviewPosition is non-null and checked.
        if (graffitiFragment.mViewModel.templatePreviewList.size > 0 && graffitiFragment.mViewModel.templatePreviewList[graffitiFragment.mViewModel.currentTemplatePreviewPosition] != null && graffitiFragment.mViewModel.templatePreviewList[graffitiFragment.mViewModel.currentTemplatePreviewPosition].isCheck) {
            graffitiFragment.showTemplateEdit(
                graffitiFragment.mViewModel.templatePreviewList[graffitiFragment.mViewModel.currentTemplatePreviewPosition],
                graffitiFragment.mViewModel.currentTemplatePreviewPosition
            )
        }
    }

    override fun onTemplateCancelClick() {
        // The dialog is shown only when some template is checked; when none is, the tap does
        // nothing.
        val check = graffitiFragment.mViewModel.templatePreviewList.find {
            it.isCheck
        }
        if (check != null) {
            HisignDialog.MessageDialogBuilder(graffitiFragment.context).setMessage(R.string.template_delete_warning)
                .addAction(R.string.cancel) { dialog, index -> onDialogNoAction(dialog, index) }
                .addAction(R.string.sure) { dialog, index -> removeCurrentTemplate(graffitiFragment, dialog, index) }.show()
        }
    }

    override fun onTemplateRectChanged(minX: Int, minY: Int, maxX: Int, maxY: Int) {

    }

    override fun onTemplateRectEnd(minX: Int, minY: Int, maxX: Int, maxY: Int) {

    }
}
