/*
 * Leaves text mode without keeping edits. It dismisses the dialog, hides k2, K0 and B, turns the
 * view's textMode off, shows the operation window, copies six text settings from the view model
 * back into the view, rebuilds the bitmap and redraws.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.view.View
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * 文字编辑中 直接退出 并不记录编辑状态 还原到原来未进入文字模式状态
 */
class TextModeRestoreListener(private val graffitiActivity: GraffitiActivity) :
    HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
        graffitiActivity.mViewBiding.k2.visibility = View.GONE
        graffitiActivity.mViewBiding.K0.visibility = View.GONE
        graffitiActivity.mViewBiding.B.visibility = View.GONE
        graffitiActivity.mViewBiding.pixelGraffitiView.textMode = false
        graffitiActivity.showOperationWindow()
        // The view model's values are what this listener restores, so a text property added to
        // editing would also need copying back here, or it would keep its edited value.
        graffitiActivity.mViewBiding.pixelGraffitiView.currentText = graffitiActivity.mViewModel.currentText
        graffitiActivity.mViewBiding.pixelGraffitiView.textType = graffitiActivity.mViewModel.currentFont
        graffitiActivity.mViewBiding.pixelGraffitiView.fontSize = graffitiActivity.mViewModel.currentSize
        graffitiActivity.mViewBiding.pixelGraffitiView.fontColor = graffitiActivity.mViewModel.currentColor
        graffitiActivity.mViewBiding.pixelGraffitiView.fontDirection = graffitiActivity.mViewModel.currentDirection
        graffitiActivity.mViewBiding.pixelGraffitiView.fontSpeed = graffitiActivity.mViewModel.currentSpeed
        // Font size and color are read from the view after being reassigned just above, so the
        // bitmap uses the restored values; direction and speed are not passed to generateBitmap.
        graffitiActivity.mViewBiding.pixelGraffitiView.generateBitmap(
            graffitiActivity.mViewModel.currentText,
            graffitiActivity.mViewBiding.pixelGraffitiView.fontSize,
            graffitiActivity.mViewBiding.pixelGraffitiView.fontColor
        )
        // Requests a redraw so the restored text and the switch out of text mode appear.
        graffitiActivity.mViewBiding.pixelGraffitiView.invalidate()
    }
}
