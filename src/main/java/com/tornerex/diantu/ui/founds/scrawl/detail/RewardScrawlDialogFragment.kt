/*
 * onViewCreated shows the balance and subscribes to the view model's admireSuccess and
 * errorMessage before wiring the confirm button. onConfirmClick checks the typed points and sends
 * an AdmireRequest, and the reply comes back through those observers. Success calls the callback
 * and closes the dialog, while an error is shown as a toast and the dialog stays open. The view
 * model comes from the lazy delegate, not a ViewModelProvider, so it belongs to this fragment
 * instance.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.ext.toast
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.databinding.DialogRewardScrawlBinding
import com.tornerex.common.ext.showAtBottom

/**
 * The bottom dialog of ScrawlDetailV2Activity that rewards a work's author with points. The amount must be 1 to 10 points, as on the old detail screen
 * (confirmRewardScore); otherwise reward_tip2 is shown. A reward the server takes is reported
 * through IRewardScrawlCallback and closes the dialog; a refusal is shown as a toast.
 */
class RewardScrawlDialogFragment : DialogFragment() {

    /**
     * Called only from the admireSuccess observer, with the work from the arguments.
     */
    interface IRewardScrawlCallback {
        fun onRewardScrawlSuccess(scrawlResponse: ScrawlResponse?)
    }

    companion object {
        private const val KEY_SCRAWL_RESPONSE = "scrawl_response"

        /**
         * The callback lives only in the field, not in the bundle, so a dialog rebuilt by the
         * system does not report success.
         */
        fun getInstance(scrawlResponse: ScrawlResponse, callback: IRewardScrawlCallback): DialogFragment {
            val dialogFragment = RewardScrawlDialogFragment()
            dialogFragment.arguments = Bundle().apply { putParcelable(KEY_SCRAWL_RESPONSE, scrawlResponse) }
            dialogFragment.mCallback = callback
            return dialogFragment
        }
    }

    var mCallback: IRewardScrawlCallback? = null
    private val mViewModel: RewardScrawlViewModel by lazy { RewardScrawlViewModel() }
    /**
     * Null if the arguments lack the work; onConfirmClick then sends nothing.
     */
    private val mScrawlResponse: ScrawlResponse? by lazy { arguments?.getParcelable(KEY_SCRAWL_RESPONSE) }
    private var mViewBinding: DialogRewardScrawlBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mViewBinding = DialogRewardScrawlBinding.inflate(inflater, container, false)
        return mViewBinding?.root
    }

    override fun onStart() {
        super.onStart()
        showAtBottom(clearBackground = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The balance line shows userInfo's integral, or 0 when there is no user info; for
        // example, "<reward_my_balance> 35".
        val accountInfoManager = c_2.d(IAccountInfoManager::class.java).z()
        mViewBinding?.tvMyIntegral?.text =
            "${getString(R.string.reward_my_balance)} ${accountInfoManager.userInfo?.integral ?: 0}"
        // Every value posted to admireSuccess, whatever it is, triggers the callback and closes
        // the dialog.
        mViewModel.admireSuccess.observe(viewLifecycleOwner) {
            mCallback?.onRewardScrawlSuccess(mScrawlResponse)
            dismiss()
        }
        // Errors only toast, so the user can change the amount and confirm again.
        mViewModel.errorMessage.observe(viewLifecycleOwner) { toast(it) }
        mViewBinding?.tvConfirm?.setOnClickListener { onConfirmClick() }
    }

    private fun onConfirmClick() {
        val text = mViewBinding?.etReward?.text?.toString() ?: ""
        // An empty field counts as 0, which the range check below then rejects.
        val points = if (TextUtils.isEmpty(text)) 0 else text.toInt()
        // Accepts 1 to 10: 0 and 11 show reward_tip2, while 10 is sent.
        if (points > 10 || points <= 0) {
            toast(getString(R.string.reward_tip2))
            return
        }
        // With no work in the arguments, the click does nothing, without any message.
        val scrawlResponse = mScrawlResponse ?: return
        // The points go as text, so 5 is sent as "5", together with the work's opt id and its
        // author's user id.
        mViewModel.admire(
            AdmireRequest(
                scrawlResponse.getOptScrawlId(),
                2,
                scrawlResponse.getUserId(),
                points.toString()
            )
        )
    }
}
