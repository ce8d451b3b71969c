/*
 * Shows one number-keyboard box above a confirm text button, built in code. newInstance puts any
 * starting price into the argument bundle and keeps the listener in a field, and onCreateView
 * prefills the box from that bundle. Confirm always reports and closes; there is no cancel button.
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
 * Sets the event's no-show fee in diamonds (CreateActivity's fee row); confirming hands the
 * number, or null when the box is empty, to the listener.
 */
class ActivityPriceSettingDialogFragment : DialogFragment() {

    interface IActivityPriceSettingListener {
        fun onChangeActivityPrice(price: Int?)
    }

    private var listener: IActivityPriceSettingListener? = null

    lateinit var etPrice: EditText
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 36, 48, 36)
        }
        etPrice = EditText(requireContext()).apply {
            hint = "鸽子费(钻石)"
            inputType = InputType.TYPE_CLASS_NUMBER
            // Prefilled only when the key exists, since getInt would give 0 for a missing price
            // and show 0 instead of the hint.
            arguments?.takeIf { it.containsKey(PRICE) }?.let { setText(it.getInt(PRICE).toString()) }
        }
        root.addView(etPrice)
        root.addView(TextView(requireContext()).apply {
            text = "确定"
            setPadding(0, 36, 0, 0)
            setOnClickListener {
                // Empty or non-Int text reports null rather than 0, so clearing the box passes
                // null to the listener.
                listener?.onChangeActivityPrice(etPrice.text.toString().toIntOrNull())
                dismiss()
            }
        })
        return root
    }

    companion object {
        private const val PRICE = "PRICE"

        fun newInstance(price: Int?, listener: IActivityPriceSettingListener): ActivityPriceSettingDialogFragment =
            ActivityPriceSettingDialogFragment().apply {
                // A null price leaves the bundle empty, which onCreateView reads as no starting
                // value.
                arguments = Bundle().apply { price?.let { putInt(PRICE, it) } }
                this.listener = listener
            }
    }
}
