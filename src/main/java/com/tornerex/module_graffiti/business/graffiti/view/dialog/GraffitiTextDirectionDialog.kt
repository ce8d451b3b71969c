/*
 * Lets the user pick one of four text scroll directions using checkboxes that act like radio
 * buttons, and keeps the choice in textDirection as a label string. The label starts at the
 * left-scroll value. Each checkbox click overwrites the label and re-sets all four check states.
 * Every dismissal, whether from the close icon or elsewhere, hands the current label to the
 * listener.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import com.tornerex.diantu.R

class GraffitiTextDirectionDialog(
    context: Context,
    var onTextDirectionCancelClickListener: OnTextDirectionCancelClickListener
): GraffitiModeDialog(context) {

    /**
     * Holds the label of the last clicked direction and is not reset anywhere in this class, so
     * showing the same instance again keeps the earlier choice.
     */
    var textDirection: String = "向左滚动"

    interface OnTextDirectionCancelClickListener {
        fun onTextDirectionCancelClick(textDirection: String)
    }

    /**
     * The listener runs after the base dismissal on every dismiss, including a close icon tap, so
     * it always receives a direction label rather than any cancel signal.
     */
    override fun dismiss() {
        super.dismiss()
        onTextDirectionCancelClickListener.onTextDirectionCancelClick(textDirection)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_graffiti_dialog_mode_text_direction)
        findViewById<TextView>(R.id.module_graffiti_dialog_title_tv).text = "字体滚动效果"
        findViewById<ImageView>(R.id.module_graffiti_close_iv).setOnClickListener { dismiss() }
        val leftDirectionCb = findViewById<CheckBox>(R.id.module_graffiti_text_direction_left_cb)
        val rightDirectionCb = findViewById<CheckBox>(R.id.module_graffiti_text_direction_right_cb)
        val upDirectionCb = findViewById<CheckBox>(R.id.module_graffiti_text_direction_up_cb)
        val downDirectionCb = findViewById<CheckBox>(R.id.module_graffiti_text_direction_down_cb)
        // A CheckBox toggles itself before its click listener runs, so clicking an already checked
        // box would uncheck it. Forcing it back to true keeps exactly one of the four boxes
        // checked after any click.
        leftDirectionCb.setOnClickListener {
            textDirection = "向左滚动"
            leftDirectionCb.isChecked = true
            rightDirectionCb.isChecked = false
            upDirectionCb.isChecked = false
            downDirectionCb.isChecked = false
        }
        rightDirectionCb.setOnClickListener {
            textDirection = "向右滚动"
            leftDirectionCb.isChecked = false
            rightDirectionCb.isChecked = true
            upDirectionCb.isChecked = false
            downDirectionCb.isChecked = false
        }
        upDirectionCb.setOnClickListener {
            textDirection = "向上滚动"
            leftDirectionCb.isChecked = false
            rightDirectionCb.isChecked = false
            upDirectionCb.isChecked = true
            downDirectionCb.isChecked = false
        }
        downDirectionCb.setOnClickListener {
            textDirection = "向下滚动"
            leftDirectionCb.isChecked = false
            rightDirectionCb.isChecked = false
            upDirectionCb.isChecked = false
            downDirectionCb.isChecked = true
        }
    }
}
