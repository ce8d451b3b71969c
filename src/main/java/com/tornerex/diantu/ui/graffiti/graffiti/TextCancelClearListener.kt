/*
 * Dialog action that blanks the input and the view's text, then rebuilds the text bitmap.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

/**
 * 清除当前文字 并且也清除输入框的文字
 */
class TextCancelClearListener(private val graffitiActivity: GraffitiActivity) :
    HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        graffitiActivity.mViewBiding.t.setText("")
        graffitiActivity.mViewBiding.pixelGraffitiView.currentText = ""
        // The text is read back from the input after it was cleared, so the bitmap is rebuilt from
        // the cleared input with the view's current font size and color.
        graffitiActivity.mViewBiding.pixelGraffitiView.generateBitmap(
            graffitiActivity.mViewBiding.t.text.toString(),
            graffitiActivity.mViewBiding.pixelGraffitiView.fontSize,
            graffitiActivity.mViewBiding.pixelGraffitiView.fontColor
        )
    }
}
