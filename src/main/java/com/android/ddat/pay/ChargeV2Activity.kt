/*
 * Full-screen charge page that shows the current balance, hosts ChargeFragment (type A, no
 * required amount) and builds a tips text with a customer-service link. Balance flows from
 * ChargeViewModel.getUserBalanceInfo to the userBalanceInfo observer and into tvScore. Payment
 * results from the child fragment set a flag, and leaving through the action bar back button then
 * returns RESULT_OK to the caller.
 */
package com.android.ddat.pay

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod

import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.app.export.IEnvConfig
import com.android.ddat.app.export.pagemanager.IPersonalPageManager
import com.android.ddat.library.ui.R.color
import com.android.ddat.pay.databinding.PayActivityChargeV2Binding
import com.android.ddat.payexport.entity.DtPayResultCallback
import com.android.ddat.payexport.entity.PayResult
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.span.SpanBuilderHelper
import com.bumptech.glide.c_2
import com.tornerex.diantu.R

class ChargeV2Activity : BaseActivity<PayActivityChargeV2Binding>(), ChargeFragment.PayResultListener {
    /**
     * Acts as a latch: onPayResult can only turn it on, and the back click reads it.
     */
    private var hasPaySuccess = false
    private val mViewModel: ChargeViewModel by lazy {
        //代码块中默认是lazy同步模式
        getViewModel(ChargeViewModel::class.java)
    }

    private fun initObserver() {
        mViewModel.userBalanceInfo.observe(this) {
            // The integral string is shown as it is, with no parsing or formatting.
            mViewBiding.tvScore.text = it.integral
        }
    }

    override fun initData() {
        initObserver()
        //获取账户余额
        val userId = (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).loginUserId
        mViewModel.getUserBalanceInfo(userId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.actionBar.setBackClickListener {
            // Without a success the result is left as set by default, so callers see success only
            // after at least one paid charge.
            if (hasPaySuccess) {
                setResult(RESULT_OK)
            }
            finish()
        }
        mViewBiding.tvScoreDetail.setOnClickListener {
            (c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager)
                .startBalanceActivity(this, "")
        }
        // An empty amount is passed, unlike the dialog, because this page charges without a target
        // sum.
        val rechargeView = ChargeFragment.getInstance("AGREE_CHARGE_PROTOCOL_TYPE_A",
            "",this)
        supportFragmentManager.beginTransaction()
            .replace(R.id.flChargeContainer, rechargeView)
            .commit()
        val builder = SpannableStringBuilder()
        val text = getString(R.string.pay_read_and_agree)
        SpanBuilderHelper.addSpan(builder, "#999999", text)
        SpanBuilderHelper.addClickSpan(builder, color.c_fc7f01, this, "《充值协议》", false){
            mViewModel.requestChargeProtocol()
        }
        // For Japanese or English a fixed name is used; every other language takes the name from
        // IEnvConfig.
        val appName = if (currentLanguage == "ja" || currentLanguage == "en")"Lumora"
        else (c_2.d(IEnvConfig::class.java).z() as IEnvConfig).appName

        val s1 = getString(R.string.pay_charge_tips_1)
        val s2 = getString(R.string.pay_charge_tips_2)
        val s3 = getString(R.string.pay_charge_tips_3)
        val s4 = getString(R.string.pay_charge_tips_4)
        val s5 = getString(R.string.pay_charge_tips_5)
        val s6 = getString(R.string.pay_charge_tips_6)
        val s7 = getString(R.string.pay_charge_tips_7)

        // Point 3 joins s4, the name, s5, the name again and s6 without a line break. Point 4 ends
        // with s7, and the contact link is appended straight after it.
        val tips =
            "1. $s1$appName $s2" +
            "\n2. $appName$s3" +
            "\n3. $s4$appName $s5" +
            "$appName $s6" +
            "\n4. $s7"
        val builder1 = SpannableStringBuilder()
        SpanBuilderHelper.addSpan(builder1, "#999999", tips)
        val text1 = getString(R.string.pay_contact_customer_service)
        SpanBuilderHelper.addClickSpan(builder1, color.c_fc7f01, this, text1, true) {
            jumpToCustomService()
        }
        mViewBiding.tvAgreeChargeProtocol.run {
            this.text = builder1
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    private fun jumpToCustomService() {
        (c_2.d(IPersonalPageManager::class.java).z() as IPersonalPageManager)
            .startCustomServiceActivity(this)
    }

    override fun getViewBiding(): PayActivityChargeV2Binding {
        return PayActivityChargeV2Binding.inflate(layoutInflater)
    }

    override fun onPayResult(callback: DtPayResultCallback) {
        // Using OR means a later failure or cancel never clears an earlier success. For example,
        // SUCCESS and then FAIL still leaves the flag true.
        hasPaySuccess = hasPaySuccess || callback.payResult == PayResult.SUCCESS
    }
}
