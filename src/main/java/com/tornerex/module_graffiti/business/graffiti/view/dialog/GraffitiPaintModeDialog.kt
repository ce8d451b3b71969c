/*
 * Shows a two-option fill-mode picker that reports mode 1 or 2 through the listener and then
 * closes itself. Nothing is reported on dismiss, so closing through the icon, back or an outside
 * tap sends no mode.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.library.commondialog.R

class GraffitiPaintModeDialog(context: Context, paintModeClickListener: OnPaintModeClickListener) : GraffitiModeDialog(context) {

    interface OnPaintModeClickListener {
        fun onPaintModeClick(mode: Int)
    }

    var paintModeClickListener = paintModeClickListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_paint_mode)
        findViewById<TextView>(R.id.hisign_dialog_title).text = "填充选择"

        val ivClose = findViewById<ImageView>(R.id.hisign_dialog_cancel)
        ivClose.setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.paint_mode_1).setOnClickListener {
            // The listener runs before dismiss, while the dialog is still showing.
            paintModeClickListener.onPaintModeClick(1)
            dismiss()
        }

        findViewById<TextView>(R.id.paint_mode_2).setOnClickListener {
            paintModeClickListener.onPaintModeClick(2)
            dismiss()
        }
    }
}
