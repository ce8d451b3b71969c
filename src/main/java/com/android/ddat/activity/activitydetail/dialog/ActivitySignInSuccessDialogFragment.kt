package com.android.ddat.activity.activitydetail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.android.ddat.activity.R
import com.tornerex.library.utils.showOrHide

/**
 * Tells the user the sign-in at the event went through (opened by
 * ActivityDetailActivity). [integral] is the event's deposit in diamonds as text; when
 * it is a positive number the dialog also says it has been given back (the refund rule the detail
 * page states). The button closes it.
 */
class ActivitySignInSuccessDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_dialog_sign_in_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val integral = arguments?.getString(INTEGRAL)?.toIntOrNull() ?: 0
        val tvRefund = view.findViewById<TextView>(R.id.tvSignInRefund)
        tvRefund.text = "鸽子费${integral}钻石已退还"
        tvRefund.showOrHide(integral > 0)
        view.findViewById<View>(R.id.tvSignInConfirm).setOnClickListener { dismiss() }
    }

    companion object {
        private const val INTEGRAL = "INTEGRAL"

        fun getInstance(integral: String): ActivitySignInSuccessDialogFragment =
            ActivitySignInSuccessDialogFragment().apply { arguments = bundleOf(INTEGRAL to integral) }
    }
}
