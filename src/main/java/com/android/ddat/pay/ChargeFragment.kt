/*
 * The charge form that ChargeV2Activity and ChargeHalfDialogFragment host (written from their
 * calls): an amount (the dialog's required amount, if any), the charge agreement to accept, and a
 * pay button. The payment goes through the pay SDK (a stand-in here that answers unpaid); its
 * outcome goes to the host as a DtPayResultCallback. The agreement's state is kept under the
 * host's agreement type, and the agreement link opens the address ChargeViewModel fetches.
 */
package com.android.ddat.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.pay.databinding.PayFragmentChargeBinding
import com.android.ddat.payexport.entity.DtPayResultCallback
import com.android.ddat.payexport.entity.PayResult
import com.android.ddat.paysdk.DtPaySdk
import com.bumptech.glide.c_2
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R

class ChargeFragment : Fragment() {

    interface PayResultListener {
        fun onPayResult(callback: DtPayResultCallback)
    }

    companion object {
        private const val AGREE_TYPE = "AGREE_TYPE"
        private const val NEED_INTEGRAL = "NEED_INTEGRAL"

        /** The listener is held only in memory, like the sign-in dialog's callback. */
        fun getInstance(agreeType: String, needIntegral: String, listener: PayResultListener): ChargeFragment =
            ChargeFragment().apply {
                arguments = Bundle().apply {
                    putString(AGREE_TYPE, agreeType)
                    putString(NEED_INTEGRAL, needIntegral)
                }
                mListener = listener
            }
    }

    private var mListener: PayResultListener? = null
    private var mViewBinding: PayFragmentChargeBinding? = null
    private val mViewModel by lazy { ViewModelProvider(requireActivity())[ChargeViewModel::class.java] }
    private val agreeType by lazy { arguments?.getString(AGREE_TYPE) ?: "" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        PayFragmentChargeBinding.inflate(inflater, container, false).also { mViewBinding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = mViewBinding ?: return
        binding.etChargeAmount.setText(arguments?.getString(NEED_INTEGRAL) ?: "")
        binding.cbAgreeChargeProtocol.isChecked = DataStoreUtils.getSyncData(agreeType, false)
        binding.cbAgreeChargeProtocol.setOnCheckedChangeListener { _, checked ->
            DataStoreUtils.putSyncData(agreeType, checked)
        }
        binding.tvChargeProtocol.setOnClickListener { mViewModel.requestChargeProtocol() }
        // An address fetched before this view was made was opened then; only a new one opens now.
        var skipStored = mViewModel.chargeProtocol.value != null
        mViewModel.chargeProtocol.observe(viewLifecycleOwner) { url ->
            if (skipStored) {
                skipStored = false
                return@observe
            }
            (c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager).startWebActivity(requireContext(), url)
        }
        binding.tvChargePay.setOnClickListener {
            if (!binding.cbAgreeChargeProtocol.isChecked) {
                binding.tvChargeResult.text = getString(R.string.pay_charge_agree_first)
                binding.tvChargeResult.visibility = View.VISIBLE
                return@setOnClickListener
            }
            DtPaySdk.pay(requireContext(), binding.etChargeAmount.text.toString()) { paid, message ->
                if (!paid) {
                    binding.tvChargeResult.text = getString(R.string.pay_charge_unpaid)
                    binding.tvChargeResult.visibility = View.VISIBLE
                }
                mListener?.onPayResult(DtPayResultCallback(if (paid) PayResult.SUCCESS else PayResult.FAIL, message))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mViewBinding = null
    }
}
