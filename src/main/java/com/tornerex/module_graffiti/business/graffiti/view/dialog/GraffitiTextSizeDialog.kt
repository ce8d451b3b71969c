/*
 * Offers three text sizes, 16, 24 and 32, as mutually exclusive checkboxes and reports the chosen
 * size through the listener whenever the dialog is dismissed. Each click handler acts only when
 * its box ends up checked; it then stores the size and clears the other two boxes.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.diantu.R

class GraffitiTextSizeDialog(
    context: Context,
    var onTextSizeCancelClickListener: OnTextSizeCancelClickListener,
): GraffitiModeDialog(context) {

    /**
     * Starts at 16 and changes only when a box is clicked into the checked state.
     */
    var textSize: Int = 16

    interface OnTextSizeCancelClickListener {
        fun onTextSizeCancelClick(textSize: Int)
    }

    /**
     * Runs the listener on every dismissal, so closing via the icon still delivers the current
     * size.
     */
    override fun dismiss() {
        super.dismiss()
        onTextSizeCancelClickListener.onTextSizeCancelClick(textSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_graffiti_dialog_mode_text_size)
        findViewById<TextView>(R.id.module_graffiti_dialog_title_tv).text = "字体大小"
        findViewById<ImageView>(R.id.module_graffiti_close_iv).setOnClickListener { dismiss() }
        val textSize16Cb = findViewById<CheckBox>(R.id.module_graffiti_text_size_16_cb)
        val textSize24Cb = findViewById<CheckBox>(R.id.module_graffiti_text_size_24_cb)
        val textSize32Cb = findViewById<CheckBox>(R.id.module_graffiti_text_size_32_cb)
        // Clicking a box that is already checked unchecks it, and the guard then skips the body.
        // That leaves no box checked while textSize keeps its previous value, for example still
        // 24.
        textSize16Cb.setOnClickListener {
            if (textSize16Cb.isChecked) {
                textSize = 16
                textSize24Cb.isChecked = false
                textSize32Cb.isChecked = false
            }
        }
        textSize24Cb.setOnClickListener {
            if (textSize24Cb.isChecked) {
                textSize = 24
                textSize16Cb.isChecked = false
                textSize32Cb.isChecked = false
            }
        }
        textSize32Cb.setOnClickListener {
            if (textSize32Cb.isChecked) {
                textSize = 32
                textSize16Cb.isChecked = false
                textSize24Cb.isChecked = false
            }
        }
    }
}
