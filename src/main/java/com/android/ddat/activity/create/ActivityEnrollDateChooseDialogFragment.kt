package com.android.ddat.activity.create

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Chooses until when people may sign up for an event (CreateActivity's deadline row): it opens
 * on the deadline chosen before, or the event's start, and its date can't pass the start.
 * Confirming hands the time to the screen's view model (onChangeActivityEnrollEndDate).
 */
class ActivityEnrollDateChooseDialogFragment : DialogFragment() {

    lateinit var chooser: ActivityDateChooseDialogFragment.DateTimeChooser
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val args = arguments ?: Bundle()
        val startTime = args.getLong(START_TIME)
        chooser = ActivityDateChooseDialogFragment.DateTimeChooser(requireContext(), "报名截止时间", args.getLong(TIME, startTime))
        chooser.datePicker.maxDate = startTime
        root.addView(chooser)
        root.addView(TextView(requireContext()).apply {
            text = "确定"
            setPadding(48, 36, 48, 36)
            setOnClickListener {
                (requireActivity() as CreateActivity).mViewModel.onChangeActivityEnrollEndDate(chooser.time)
                dismiss()
            }
        })
        return ScrollView(requireContext()).apply { addView(root) }
    }

    companion object {
        private const val TIME = "ENROLL_END_TIME"
        private const val START_TIME = "START_TIME"

        fun getInstance(time: Long?, startTime: Long): ActivityEnrollDateChooseDialogFragment =
            ActivityEnrollDateChooseDialogFragment().apply {
                arguments = Bundle().apply {
                    time?.let { putLong(TIME, it) }
                    putLong(START_TIME, startTime)
                }
            }
    }
}
