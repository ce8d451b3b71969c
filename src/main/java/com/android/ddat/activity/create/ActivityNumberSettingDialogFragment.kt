/*
 * Builds its form in code: a vertical layout with two number-keyboard boxes and a horizontal row
 * holding a cancel and a confirm text button. newInstance writes any starting values into the
 * argument bundle under MIN and MAX and keeps the listener in a field, and onCreateView reads the
 * bundle back to prefill the boxes. Cancel always reports and closes, while confirm reports and
 * closes only when both boxes parse.
 */
package com.android.ddat.activity.create

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Sets the fewest and the most people of an event (CreateActivity's number row). Confirming with
 * both numbers given hands them to the listener; cancelling tells it too.
 */
class ActivityNumberSettingDialogFragment : DialogFragment() {

    interface IActivityNumberSettingListener {
        fun onConfirm(minNum: Int, maxNum: Int)

        fun onCancel()
    }

    /**
     * Set only by newInstance; while it is null, the buttons skip the callback but still dismiss
     * as usual.
     */
    private var listener: IActivityNumberSettingListener? = null

    lateinit var etMinNum: EditText
        private set
    lateinit var etMaxNum: EditText
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 36, 48, 36)
        }
        fun box(hint: String, key: String) = EditText(requireContext()).apply {
            this.hint = hint
            inputType = InputType.TYPE_CLASS_NUMBER
            // The containsKey check matters because getInt returns 0 for an absent key:
            // newInstance(2, null, l) puts 2 in the min box and leaves the max box empty with its
            // hint.
            arguments?.takeIf { it.containsKey(key) }?.let { setText(it.getInt(key).toString()) }
            root.addView(this)
        }
        etMinNum = box("最少人数", MIN)
        etMaxNum = box("最多人数", MAX)
        val buttons = LinearLayout(requireContext())
        fun button(text: String, action: () -> Unit) = TextView(requireContext()).apply {
            this.text = text
            setPadding(0, 36, 48, 0)
            setOnClickListener { action() }
            buttons.addView(this)
        }
        button("取消") {
            listener?.onCancel()
            dismiss()
        }
        button("确定") {
            // Empty text, or digits too large for Int such as 9999999999, give null and keep the
            // dialog open; the two values are passed on in whatever order they were typed.
            val min = etMinNum.text.toString().toIntOrNull()
            val max = etMaxNum.text.toString().toIntOrNull()
            if (min != null && max != null) {
                listener?.onConfirm(min, max)
                dismiss()
            }
        }
        root.addView(buttons)
        return root
    }

    companion object {
        private const val MIN = "MIN_NUM"
        private const val MAX = "MAX_NUM"

        fun newInstance(minNum: Int?, maxNum: Int?, listener: IActivityNumberSettingListener): ActivityNumberSettingDialogFragment =
            ActivityNumberSettingDialogFragment().apply {
                arguments = Bundle().apply {
                    minNum?.let { putInt(MIN, it) }
                    maxNum?.let { putInt(MAX, it) }
                }
                this.listener = listener
            }
    }
}
