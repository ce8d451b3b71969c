package com.tornerex.diantu.ui.personal.account

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.DatePicker
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.android.ddat.app.export.pagemanager.IBirthdayChooseListener
import com.tornerex.diantu.R

/**
 * Picks a birthday (IPersonalPageManager.getBirthdayChooseDialogFragment; FillUserInfoActivity
 * shows it). It
 * starts at the given "yyyy-MM-dd" birthday, and confirming tells the listener the picked date in
 * the same form and dismisses.
 */
class BirthdayChooseDialogFragment : DialogFragment() {
    private var listener: IBirthdayChooseListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val picker = DatePicker(requireContext())
        arguments?.getString(BIRTHDAY)?.split("-")?.mapNotNull { it.toIntOrNull() }
            ?.takeIf { it.size == 3 }?.let { picker.updateDate(it[0], it[1] - 1, it[2]) }
        val confirm = Button(requireContext()).apply {
            setText(R.string.t_sure)
            setOnClickListener {
                listener?.onChooseBirthday(
                    String.format("%04d-%02d-%02d", picker.year, picker.month + 1, picker.dayOfMonth)
                )
                dismiss()
            }
        }
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            addView(picker)
            addView(confirm)
        }
    }

    companion object {
        private const val BIRTHDAY = "birthday"

        @JvmStatic
        fun getInstance(birthday: String?, listener: IBirthdayChooseListener): BirthdayChooseDialogFragment =
            BirthdayChooseDialogFragment().apply {
                arguments = Bundle().apply { putString(BIRTHDAY, birthday) }
                this.listener = listener
            }
    }
}
