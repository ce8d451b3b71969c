/*
 * Shows a title and four checkboxes that act as a single-choice picker for a size from 1 to 4, and
 * reports that size to the listener whenever the dialog closes. Ticking a box unticks the other
 * three, stores its number in panSize and closes the dialog. The close icon closes it without
 * changing the value. Because the report is made inside dismiss, every way of closing, including
 * calls from outside, hands back the current panSize.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.library.commondialog.R

class GraffitiPanSizeDialog constructor(
    context: Context,
    var titleText: String,
    var dialogCancelClickListener: OnDialogCancelClickListener? = null
) : GraffitiModeDialog(
    context
) {
    lateinit var tvTitle: TextView
    lateinit var ivCancel: ImageView


    lateinit var cbPanSize1: CheckBox
    lateinit var cbPanSize2: CheckBox
    lateinit var cbPanSize3: CheckBox
    lateinit var cbPanSize4: CheckBox

    /**
     * Stays 1 when the dialog is closed before any box is ticked, so that is the value reported if
     * the user only taps close.
     */
    var panSize = 1

    /**
     * super.dismiss runs first, so the listener is notified after the dialog is hidden, and it is
     * notified again on every repeated call.
     */
    override fun dismiss() {
        super.dismiss()
        dialogCancelClickListener?.onDialogCancelClick(panSize)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_graffiti_pan_size)
        tvTitle = findViewById(R.id.tv_title)
        // Resolves to the String overload below, which writes tvTitle, so it must come after the
        // findViewById above.
        setTitle(titleText)
        ivCancel = findViewById(R.id.iv_close)
        ivCancel.setOnClickListener { dismiss() }
        cbPanSize1 = findViewById(R.id.cb_pansize1)
        // The lambdas read cbPanSize2 to cbPanSize4 only when tapped, after all four fields are
        // assigned below. Tapping an already ticked box unticks it, skips the update and closes
        // with the previous size.
        cbPanSize1.setOnClickListener {
            if (cbPanSize1.isChecked) {
                cbPanSize2.setChecked(false)
                cbPanSize3.setChecked(false)
                cbPanSize4.setChecked(false)
                panSize = 1
            }
            dismiss()
        }
        cbPanSize2 = findViewById(R.id.cb_pansize2)
        cbPanSize2.setOnClickListener {
            if (cbPanSize2.isChecked) {
                cbPanSize1.setChecked(false)
                cbPanSize3.setChecked(false)
                cbPanSize4.setChecked(false)
                panSize = 2
            }
            dismiss()
        }
        cbPanSize3 = findViewById(R.id.cb_pansize3)
        cbPanSize3.setOnClickListener {
            if (cbPanSize3.isChecked) {
                cbPanSize2.setChecked(false)
                cbPanSize1.setChecked(false)
                cbPanSize4.setChecked(false)
                panSize = 3
            }
            dismiss()
        }
        cbPanSize4 = findViewById(R.id.cb_pansize4)
        cbPanSize4.setOnClickListener {
            if (cbPanSize4.isChecked) {
                cbPanSize2.setChecked(false)
                cbPanSize3.setChecked(false)
                cbPanSize1.setChecked(false)
                panSize = 4
            }
            dismiss()
        }
    }

    /**
     * 标题
     * @param title String
     */
    fun setTitle(title: String) {
        tvTitle.text = title
    }

    interface OnDialogCancelClickListener {
        fun onDialogCancelClick(panSize: Int)
    }
}
