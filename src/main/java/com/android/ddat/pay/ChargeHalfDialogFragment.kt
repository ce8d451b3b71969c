/*
 * Shows a bottom-anchored dialog that hosts ChargeFragment and displays the user's balance against
 * a required amount passed in through arguments. getInstance stores that amount as a String.
 * onViewCreated first adds the child ChargeFragment (type B, with this dialog as its result
 * listener), then observes the activity-scoped ChargeViewModel and requests the balance. The
 * dialog closes itself only when the child reports a successful payment.
 */
package com.android.ddat.pay

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.pay.databinding.PayDialogChargeBinding
import com.android.ddat.payexport.entity.DtPayResultCallback
import com.android.ddat.payexport.entity.PayResult
import com.tornerex.libraray.utils.R.style
import com.bumptech.glide.c_2
import com.tornerex.diantu.R

class ChargeHalfDialogFragment : DialogFragment(), ChargeFragment.PayResultListener {
    companion object {
        private const val NEED_INTEGRAL = "NEED_INTEGRAL"
        /**
         * The amount is kept as a String in arguments so it survives fragment recreation; it is
         * parsed to Long only when the balance arrives.
         */
        fun getInstance(needIntegral: String): DialogFragment = ChargeHalfDialogFragment().apply {
            arguments = Bundle().apply {
                putString(NEED_INTEGRAL, needIntegral)
            }
        }
    }

    private var mViewBinding: PayDialogChargeBinding? = null

    /**
     * Scoped to the host activity, so the dialog shares one ChargeViewModel and its
     * userBalanceInfo with that activity; lazy delays requireActivity until first use in
     * initObserver.
     */
    private val mViewModel: ChargeViewModel by lazy {
        ViewModelProvider(requireActivity())[ChargeViewModel::class.java]
    }

    private fun initData() {
        // The observer is attached before the balance request is sent.
        initObserver()
        //获取账户余额
        val userId = (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).loginUserId
        mViewModel.getUserBalanceInfo(userId)
    }

    private fun initObserver() {
        mViewModel.userBalanceInfo.observe(this) {
            // A missing or non-numeric value counts as 0. Example: need "100" and balance "30"
            // give 70, so the shortfall text is shown; a balance of "150" gives -50, so only the
            // balance is shown.
            val needIntegral = arguments?.getString(NEED_INTEGRAL)?.toLongOrNull() ?: 0L
            val integral = it.integral?.toLongOrNull() ?: 0L
            val shouldPayIntegral = needIntegral - integral

            mViewBinding?.tvBalance?.run {
                if (shouldPayIntegral > 0) {
                    text = "余额${it.integral}钻（还差$shouldPayIntegral）"
                } else {
                    text = "余额${it.integral}钻"
                }
            }
        }
    }

    private fun initView() {
        // With no argument an empty string is passed on, and the dialog's own balance parsing
        // treats that as 0.
        val needIntegral = arguments?.getString(NEED_INTEGRAL) ?: ""
        val rechargeView = ChargeFragment.getInstance(
            "AGREE_CHARGE_PROTOCOL_TYPE_B",
            needIntegral,
            this
        )
        // Uses the child manager so ChargeFragment lives inside the dialog's container and is
        // removed with it.
        childFragmentManager.beginTransaction()
            .replace(R.id.flChargeContainer, rechargeView)
            .commit()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, style.base_full_screen_dialog)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return PayDialogChargeBinding.inflate(
            inflater, container, false
        ).also {
            mViewBinding = it
        }.root
    }

    override fun onPayResult(callback: DtPayResultCallback) {
        // Any other result leaves the dialog open for another try; dismissAllowingStateLoss still
        // dismisses if the callback arrives after state has been saved.
        if(callback.payResult == PayResult.SUCCESS) {
            dismissAllowingStateLoss()
        }
    }

    //dialog宽度占满、高度自适应并显示在底部
    override fun onStart() {
        super.onStart()
        // Done in onStart because by then the dialog's window exists, which makes the null-safe
        // chains succeed.
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must run before initData so the child fragment is committed before the balance
        // observer starts updating the binding.
        initView()
        initData()
    }
}
