package com.android.ddat.activity.activitydetail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.android.ddat.activity.ActivityRepository
import com.android.ddat.activity.R
import com.android.ddat.toastexport.IToast
import com.bumptech.glide.c_2
import com.tornerex.library.utils.showOrHide
import kotlinx.coroutines.launch

/**
 * Asks one who signed in at an event to rate it (ActivityDetailActivity
 * opens it while the event's state is EVALUATE). [evaluateExp], when given, is what rating
 * earns. Submitting sends the stars (1-5) and the words; once the server has them the callback
 * hears it and the dialog closes, otherwise the server's message is shown and it stays open.
 */
class ActivityEvaluateDialogFragment : DialogFragment() {

    interface IActivityEvaluateCallback {
        fun onEvaluateSuccess()
    }

    private var mCallback: IActivityEvaluateCallback? = null

    private val mRepo by lazy { ActivityRepository() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_dialog_evaluate, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activityId = arguments?.getString(ACTIVITY_ID).orEmpty()
        val evaluateExp = arguments?.getString(EVALUATE_EXP)
        val tvExp = view.findViewById<TextView>(R.id.tvEvaluateExp)
        tvExp.text = "评价可获得${evaluateExp}经验"
        tvExp.showOrHide(!evaluateExp.isNullOrEmpty())
        val ratingBar = view.findViewById<RatingBar>(R.id.rbEvaluateScore)
        val etContent = view.findViewById<EditText>(R.id.etEvaluateContent)
        view.findViewById<View>(R.id.tvEvaluateClose).setOnClickListener { dismiss() }
        view.findViewById<View>(R.id.tvEvaluateSubmit).setOnClickListener {
            val score = ratingBar.rating.toInt()
            if (score < 1) {
                toast("请选择评分")
                return@setOnClickListener
            }
            lifecycleScope.launch {
                val body = runCatching { mRepo.evaluateActivity(activityId, score, etContent.text.toString()) }
                    .getOrElse {
                        toast(it.message ?: "网络连接失败")
                        return@launch
                    }.body()
                if (body?.success == true) {
                    mCallback?.onEvaluateSuccess()
                    dismiss()
                } else {
                    toast(body?.message ?: "评价失败")
                }
            }
        }
    }

    private fun toast(msg: String) {
        c_2.d(IToast::class.java).z()?.showToast(msg)
    }

    companion object {
        private const val ACTIVITY_ID = "ACTIVITY_ID"
        private const val EVALUATE_EXP = "EVALUATE_EXP"

        fun getInstance(activityId: String, evaluateExp: String?, callback: IActivityEvaluateCallback): ActivityEvaluateDialogFragment =
            ActivityEvaluateDialogFragment().apply {
                arguments = bundleOf(ACTIVITY_ID to activityId, EVALUATE_EXP to evaluateExp)
                mCallback = callback
            }
    }
}
