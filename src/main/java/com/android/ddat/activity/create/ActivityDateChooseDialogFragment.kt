/*
 * Builds the whole dialog in code. Two DateTimeChooser views are seeded from the arguments, or
 * with the current time when a value is absent. A confirm text reads both choosers and passes the
 * two times to CreateActivity's view model. Everything is wrapped in a ScrollView so both pickers
 * can be reached. The host must be CreateActivity, or the cast on confirm throws.
 */
package com.android.ddat.activity.create

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar

/**
 * Chooses when an event starts and ends, a date and a time each (CreateActivity's time row); it
 * opens on the times chosen before, or now. Confirming hands both to the screen's view model
 * (onChangeActivityStartAndEndDate), which checks them.
 */
class ActivityDateChooseDialogFragment : DialogFragment() {

    /**
     * Assigned in onCreateView; reading them before the view exists throws.
     */
    lateinit var start: DateTimeChooser
        private set
    lateinit var end: DateTimeChooser
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val args = arguments ?: Bundle()
        // The default applies when getInstance got null and left the key out.
        start = DateTimeChooser(requireContext(), "开始时间", args.getLong(START, System.currentTimeMillis()))
        end = DateTimeChooser(requireContext(), "结束时间", args.getLong(END, System.currentTimeMillis()))
        root.addView(start)
        root.addView(end)
        root.addView(TextView(requireContext()).apply {
            text = "确定"
            setPadding(48, 36, 48, 36)
            setOnClickListener {
                (requireActivity() as CreateActivity).mViewModel.onChangeActivityStartAndEndDate(start.time, end.time)
                dismiss()
            }
        })
        return ScrollView(requireContext()).apply { addView(root) }
    }

    /** A title with a date and a time picker; [time] is what they show, in epoch milliseconds. */
    class DateTimeChooser(context: Context, title: String, time: Long) : LinearLayout(context) {
        val datePicker = DatePicker(context)
        val timePicker = TimePicker(context)

        init {
            orientation = VERTICAL
            addView(TextView(context).apply { text = title })
            addView(datePicker)
            addView(timePicker)
            // 24-hour mode keeps hour in 0–23, the same range as Calendar.HOUR_OF_DAY used by
            // setTime and time.
            timePicker.setIs24HourView(true)
            // Runs after both pickers exist, so they open on the given time.
            setTime(time)
        }

        fun setTime(time: Long) {
            val calendar = Calendar.getInstance().apply { timeInMillis = time }
            // Calendar.MONTH and DatePicker both count months from 0, so the value is passed
            // unchanged.
            datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
            timePicker.hour = calendar.get(Calendar.HOUR_OF_DAY)
            timePicker.minute = calendar.get(Calendar.MINUTE)
        }

        val time: Long
            get() = Calendar.getInstance().apply {
                // clear() drops seconds and milliseconds, so picking 9:30 yields exactly
                // 9:30:00.000 local time. Without it, the current seconds would leak into the
                // result.
                clear()
                set(datePicker.year, datePicker.month, datePicker.dayOfMonth, timePicker.hour, timePicker.minute)
            }.timeInMillis
    }

    companion object {
        private const val START = "START_TIME"
        private const val END = "END_TIME"

        /**
         * A null time leaves its key unset, so that chooser opens on the current time.
         */
        fun getInstance(startTime: Long?, endTime: Long?): ActivityDateChooseDialogFragment =
            ActivityDateChooseDialogFragment().apply {
                arguments = Bundle().apply {
                    startTime?.let { putLong(START, it) }
                    endTime?.let { putLong(END, it) }
                }
            }
    }
}
