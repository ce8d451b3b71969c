package com.tornerex.diantu.ui.graffiti.graffiti

import android.view.View
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * 文字编辑中 直接退出 并不记录编辑状态 还原到原来未进入文字模式状态
 */
class TextModeRestoreListener(private val graffitiActivity: GraffitiActivity) :
    HisignDialogAction.ActionListener {
    /**
     * Leaves text mode and restores the font state saved in mViewModel, discarding edits made
     * while in text mode.
     */
    override fun onClick(dialog: HisignDialog?, index: Int) {
        dialog?.dismiss()
        graffitiActivity.mViewBiding.k2.visibility = View.GONE
        graffitiActivity.mViewBiding.K0.visibility = View.GONE
        graffitiActivity.mViewBiding.B.visibility = View.GONE
        graffitiActivity.mViewBiding.w.textMode = false
        graffitiActivity.showOperationWindow()
        // Restore these before generateBitmap, which reads fontSize and fontColor back from the
        // same fields.
        graffitiActivity.mViewBiding.w.currentText = graffitiActivity.mViewModel.currentText
        graffitiActivity.mViewBiding.w.setTextType(graffitiActivity.mViewModel.currentFont)
        graffitiActivity.mViewBiding.w.fontSize = graffitiActivity.mViewModel.currentSize
        graffitiActivity.mViewBiding.w.fontColor = graffitiActivity.mViewModel.currentColor
        graffitiActivity.mViewBiding.w.fontDirection = graffitiActivity.mViewModel.currentDirection
        graffitiActivity.mViewBiding.w.fontSpeed = graffitiActivity.mViewModel.currentSpeed
        graffitiActivity.mViewBiding.w.generateBitmap(
            graffitiActivity.mViewBiding.t.text.toString(),
            graffitiActivity.mViewBiding.w.fontSize,
            graffitiActivity.mViewBiding.w.fontColor
        )
        // Redraw after restoring so the edited state is no longer shown.
        graffitiActivity.mViewBiding.w.invalidate()
    }
}
