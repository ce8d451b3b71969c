/*
 * Shows a three-option symmetry picker and reports a mirror type from 1 to 3 to the listener each
 * time the dialog is dismissed. The three checkboxes work as a single-choice group by hand. A
 * click that leaves a box checked stores its number and unchecks the other two. Every click then
 * closes the dialog, so the report comes from dismiss and not from the click handlers.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.library.commondialog.R

class GraffitiMirrorModeDialog(context: Context, mirrorCancelClickListener: OnMirrorCancelClickListener) : GraffitiModeDialog(context) {

    interface OnMirrorCancelClickListener {
        fun onMirrorCancelClick(mirrorType: Int)
    }

    var mirrorCancelClickListener = mirrorCancelClickListener

    /**
     * Starts at 1, so closing without a pick reports 1. Otherwise it reports the last stored
     * choice.
     */
    var mirrorType = 1

    /**
     * Reports on every dismiss: the close icon, a checkbox click, and back or an outside tap,
     * since a cancel also ends in dismiss. The listener runs after the window is closed.
     */
    override fun dismiss() {
        super.dismiss()
        mirrorCancelClickListener.onMirrorCancelClick(mirrorType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_mirror_mode)
        findViewById<TextView>(R.id.hisign_dialog_title).text = "对称选择"

        val ivClose = findViewById<ImageView>(R.id.hisign_dialog_cancel)
        ivClose.setOnClickListener {
            dismiss()
        }

        val cbMirror1 = findViewById<CheckBox>(R.id.mirror_1)
        val cbMirror2 = findViewById<CheckBox>(R.id.mirror_2)
        val cbMirror3 = findViewById<CheckBox>(R.id.mirror_3)

        cbMirror1.setOnClickListener {
            // A click that unchecks the already checked box leaves mirrorType as it was, but it
            // still closes the dialog.
            if (cbMirror1.isChecked) {
                mirrorType = 1
                cbMirror2.isChecked = false
                cbMirror3.isChecked = false
            }
            dismiss()
        }

        cbMirror2.setOnClickListener {
            if (cbMirror2.isChecked) {
                mirrorType = 2
                cbMirror1.isChecked = false
                cbMirror3.isChecked = false
            }
            dismiss()
        }

        cbMirror3.setOnClickListener {
            if (cbMirror3.isChecked) {
                mirrorType = 3
                cbMirror2.isChecked = false
                cbMirror1.isChecked = false
            }
            dismiss()
        }
    }
}
