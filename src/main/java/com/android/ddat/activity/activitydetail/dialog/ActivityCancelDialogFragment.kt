package com.android.ddat.activity.activitydetail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.android.ddat.activity.R
import com.android.ddat.activity.response.ActivityDetailResponse
import com.tornerex.library.utils.showOrHide
import com.tornerex.common.ext.showAtBottom

/**
 * The owner's menu on an event's detail page (opened by ActivityDetailActivity):
 * "cancel the event" while the event can still be cancelled, "delete the event" once it
 * can be deleted (the same status rules as ActivityDetailResponse), each passed on to the
 * listener; the last row closes the menu.
 */
class ActivityCancelDialogFragment : DialogFragment() {

    interface IActivityCancelDialogClickListener {
        fun onClickCancelActivity()
        fun onClickDeleteActivity()
    }

    private var mListener: IActivityCancelDialogClickListener? = null

    private val listener get() = mListener ?: activity as? IActivityCancelDialogClickListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_dialog_cancel_activity, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val status = arguments?.getString(STATUS).orEmpty()
        val tvCancel = view.findViewById<TextView>(R.id.tvCancelActivity)
        val tvDelete = view.findViewById<TextView>(R.id.tvDeleteActivity)
        tvCancel.showOrHide(ActivityDetailResponse.inCanCancelState(status))
        tvDelete.showOrHide(ActivityDetailResponse.inCanDeleteState(status))
        tvCancel.setOnClickListener {
            dismiss()
            listener?.onClickCancelActivity()
        }
        tvDelete.setOnClickListener {
            dismiss()
            listener?.onClickDeleteActivity()
        }
        view.findViewById<View>(R.id.tvCancelDialogClose).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        showAtBottom()
    }

    companion object {
        private const val STATUS = "STATUS"

        fun getInstance(status: String, listener: IActivityCancelDialogClickListener): ActivityCancelDialogFragment =
            ActivityCancelDialogFragment().apply {
                arguments = bundleOf(STATUS to status)
                mListener = listener
            }
    }
}
