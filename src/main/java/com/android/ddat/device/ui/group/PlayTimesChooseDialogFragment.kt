/*
 * Shows a wheel of counts 1 to 99 preset to the given count. On confirm it parses the chosen label
 * back to a number, passes it to the listener handed to getInstance, and closes.
 */
package com.android.ddat.device.ui.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.ddat.device.R
import com.tornerex.diantu.ui.device.WheelView

/**
 * Picks how many times each file plays (1 to 99, as the device screen's play-count wheel), for
 * DeviceGroupDetailActivity. Confirming hands the count
 * to the listener; cancelling only closes.
 */
class PlayTimesChooseDialogFragment : DialogFragment() {

    interface IPlayTimesChooseListener {
        fun onPlayTimesChoose(playTimes: Int)
    }

    /**
     * Set only by getInstance; when it is null, confirm just closes.
     */
    private var listener: IPlayTimesChooseListener? = null

    companion object {
        private const val PLAY_TIMES = "PLAY_TIMES"

        fun getInstance(playTimes: Int, listener: IPlayTimesChooseListener): PlayTimesChooseDialogFragment {
            return PlayTimesChooseDialogFragment().apply {
                arguments = Bundle().apply { putInt(PLAY_TIMES, playTimes) }
                this.listener = listener
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.device_dialog_play_times_choose, container, false)
        val wheel = view.findViewById<WheelView>(R.id.wv_times)
        wheel.setOffset(2)
        wheel.setItems((1..99).map { it.toString() })
        // Wheel index is count minus one, since item 0 is "1"; the default count 5 selects index
        // 4.
        wheel.setSeletion((arguments?.getInt(PLAY_TIMES, 5) ?: 5) - 1)
        view.findViewById<TextView>(R.id.tv_wv_cancel).setOnClickListener { dismiss() }
        view.findViewById<TextView>(R.id.tv_wv_commit).setOnClickListener {
            // Every label is a decimal from the 1 to 99 range built above, so toInt parses it.
            listener?.onPlayTimesChoose(wheel.seletedItem.toInt())
            dismiss()
        }
        return view
    }
}
