/*
 * Shows a progress dialog and renders the edited template text into frames on the IO dispatcher.
 * It then hides the template panels, saves the current frame and reloads the frame strip and
 * counter on the caller's dispatcher. Finally it redraws the current frame and closes the dialog.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.view.View
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.GraffitiTemplatePreviewBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 添加模板文字内容
 */
suspend fun templateEditIo(
    fragment: GraffitiFragment,
    templateId: String,
    bean: GraffitiTemplatePreviewBean?,
    originalWidth: Int,
    originalHeight: Int,
    templateName: String,
    templateUrl: String,
    position: Int
) {
    fragment.showProgressDialog()
    // Suspends until parsing finishes, so every step below sees the frames it added to frameList.
    withContext(Dispatchers.IO) {
        templateEditParse(
            fragment,
            templateId,
            bean,
            originalWidth,
            originalHeight,
            templateName,
            templateUrl,
            position
        )
    }
    fragment.mViewBiding.view19.visibility = View.GONE
    fragment.textTemplateDataBiding.layoutTemplateSelect.visibility = View.GONE
    fragment.textTemplateDataBiding.layoutTemplateEdit.visibility = View.GONE

    fragment.saveCurrentFrame()
    fragment.animFrameAdapter.submitList(fragment.mViewModel.frameList)
    fragment.animFrameAdapter.notifyItemRangeChanged(
        0,
        fragment.animFrameAdapter.itemCount
    )
    // The total is frameList.size - 1, which leaves out the last entry; with 5 entries at position
    // 2 this reads 3/4.
    fragment.mViewBiding.textView10.text =
        fragment.resources.getString(R.string.current_obj) + (fragment.mViewModel.currentFramePosition + 1) + "/" + (fragment.mViewModel.frameList.size - 1)
    fragment.refreshFrame(fragment.mViewModel.currentFramePosition)
    fragment.cancelLoadingDialog()
}
