/*
 * Dialog button handler that puts every text setting back to its starting value. Each value is
 * written to both the view model and the canvas so the two stay equal. It then zeroes the text
 * edit rectangle, calls textEditCancel and saves the current frame.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.graphics.Color
import android.view.View
import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class TextCancelResetListener(val graffitiFragment: GraffitiFragment): HisignDialogAction.ActionListener{
    override fun onClick(dialog: HisignDialog?, index: Int) {
        // Empties the text in the input field, the view model and the canvas.
        graffitiFragment.mViewBiding.editText1.setText("")
        graffitiFragment.mViewModel.currentText = ""
        graffitiFragment.mViewBiding.pixelGraffitiView1.currentText = ""
        // Font size 16 is set on the canvas before currentMaxY reads fontSize below, so that read
        // sees 16.
        graffitiFragment.mViewModel.currentSize = 16
        graffitiFragment.mViewBiding.pixelGraffitiView1.fontSize = 16
        graffitiFragment.mViewModel.currentFont = "IPix"
        graffitiFragment.mViewBiding.pixelGraffitiView1.textType = "IPix"
        // Direction is stored as the scroll_left resource string in both places, so comparisons
        // elsewhere must use the same localized string.
        graffitiFragment.mViewBiding.pixelGraffitiView1.fontDirection =
            graffitiFragment.resources.getString(R.string.scroll_left)
        graffitiFragment.mViewModel.currentDirection =
            graffitiFragment.resources.getString(R.string.scroll_left)
        // Solid colour goes back to red, and the gradient start and end go back to colorPrimary
        // and colorAccent.
        graffitiFragment.mViewModel.currentColor = Color.RED
        graffitiFragment.mViewBiding.pixelGraffitiView1.currentColor = Color.RED
        graffitiFragment.mViewModel.currentStartColor =
            graffitiFragment.resources.getColor(R.color.colorPrimary)
        graffitiFragment.mViewBiding.pixelGraffitiView1.gradientTextStartColor =
            graffitiFragment.resources.getColor(R.color.colorPrimary)
        graffitiFragment.mViewModel.currentEndColor =
            graffitiFragment.resources.getColor(R.color.colorAccent)
        graffitiFragment.mViewBiding.pixelGraffitiView1.gradientTextEndColor =
            graffitiFragment.resources.getColor(R.color.colorAccent)
        // Shows imageView8, view10 and view11 and hides view5, view6 and imageView9, matching the
        // colour settings set above.
        graffitiFragment.mViewBiding.imageView8.visibility = View.VISIBLE
        graffitiFragment.mViewBiding.view10.visibility = View.VISIBLE
        graffitiFragment.mViewBiding.view11.visibility = View.VISIBLE
        graffitiFragment.mViewBiding.view5.visibility = View.GONE
        graffitiFragment.mViewBiding.view6.visibility = View.GONE
        graffitiFragment.mViewBiding.imageView9.visibility = View.GONE
        graffitiFragment.mViewModel.currentTextColorDirection = 0
        graffitiFragment.mViewBiding.pixelGraffitiView1.textColorDirection = 0
        graffitiFragment.mViewModel.currentMinX = 0
        graffitiFragment.mViewModel.currentMinY = 0
        // Gradient is switched off on the canvas only; the view model gets no matching flag here.
        graffitiFragment.mViewBiding.pixelGraffitiView1.isGradient = false
        // The text area spans the full canvas width and one font height; e.g. a 64-wide canvas
        // gives maxX 64, maxY 16, DX 64, DY 16.
        graffitiFragment.mViewModel.currentMaxX = graffitiFragment.mViewBiding.pixelGraffitiView1.arrayWidthSize
        graffitiFragment.mViewModel.currentMaxY = graffitiFragment.mViewBiding.pixelGraffitiView1.fontSize
        graffitiFragment.mViewModel.currentDX = graffitiFragment.mViewModel.currentMaxX- graffitiFragment.mViewModel.currentMinX
        graffitiFragment.mViewModel.currentDY = graffitiFragment.mViewModel.currentMaxY- graffitiFragment.mViewModel.currentMinY
        // Zeroing the edit rectangle undoes whatever onTextRectChanged last stored.
        graffitiFragment.mViewModel.editMinX = 0
        graffitiFragment.mViewModel.editMinY = 0
        graffitiFragment.mViewModel.editMaxX = 0
        graffitiFragment.mViewModel.editMaxY = 0
        graffitiFragment.mViewModel.editDX = 0
        graffitiFragment.mViewModel.editDY = 0
        graffitiFragment.textEditCancel()
        // Runs last, after every field above has been reset and textEditCancel has run.
        graffitiFragment.saveCurrentFrame()

    }
}
