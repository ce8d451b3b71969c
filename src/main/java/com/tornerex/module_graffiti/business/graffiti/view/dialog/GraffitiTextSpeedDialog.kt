/*
 * Shows a SeekBar for text scroll speed, seeded from currentSpeed when the dialog is created, and
 * reports the latest speed through the listener on each dismissal.
 */
package com.tornerex.module_graffiti.business.graffiti.view.dialog

import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.tornerex.diantu.R

class GraffitiTextSpeedDialog(
    context: Context,
    var textSpeedCancelClickListener: OnTextSpeedCancelClickListener,
    var currentSpeed: Int = 1,
): GraffitiModeDialog(context) {
    /**
     * Copied from currentSpeed in onCreate. After that it follows every progress change, whether
     * it comes from the user or from code.
     */
    var speed: Int = 1

    interface OnTextSpeedCancelClickListener {
        fun onTextSpeedCancelClick(speed: Int)
    }

    override fun dismiss() {
        super.dismiss()
        textSpeedCancelClickListener.onTextSpeedCancelClick(speed)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.module_graffiti_dialog_mode_text_speed)
        findViewById<TextView>(R.id.module_graffiti_dialog_title_tv).text = "字体滚动速度"
        findViewById<ImageView>(R.id.module_graffiti_close_iv).setOnClickListener { dismiss() }
        val seekBar = findViewById<SeekBar>(R.id.module_graffiti_seek_bar)
        // Progress is set before the listener is attached, so this assignment does not pass
        // through onProgressChanged. SeekBar clamps it to its range, so a currentSpeed above the
        // bar's max shows as the max while speed keeps the unclamped value until the bar moves.
        speed = currentSpeed
        seekBar.progress = speed
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                speed = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
    }
}
