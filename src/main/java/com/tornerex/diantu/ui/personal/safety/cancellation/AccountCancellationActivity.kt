package com.tornerex.diantu.ui.personal.safety.cancellation

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityAccountCancellationBinding
import com.tornerex.diantu.ui.personal.safety.verify.CancellationVerifyActivity
import com.tornerex.library.commondialog.HisignDialog

/**
 * Delete the account, first step (opened from AccountSafetyActivity and PersonalInfoPageManager):
 * the conditions of a cancellation; "next" asks the server whether the account may go
 * (deleteCheck), and when it may, the code check and the deletion follow in
 * CancellationVerifyActivity. A refusal is shown in a dialog, closed through
 * AccountCancellationDialogListener (0). Clicks go through AccountCancellationClickListener (0 back,
 * 1 next).
 */
class AccountCancellationActivity : BaseActivity<ActivityAccountCancellationBinding>() {
    lateinit var mViewModel: AccountCancellationViewModel

    override fun getViewBiding(): ActivityAccountCancellationBinding =
        ActivityAccountCancellationBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener(AccountCancellationClickListener(this, 0))
        mViewBiding.tvNext.setOnClickListener(AccountCancellationClickListener(this, 1))
    }

    override fun initData() {
        mViewModel = getViewModel(AccountCancellationViewModel::class.java)
        mViewModel.deleteCheckSuccess.observe(this) {
            startActivity(Intent(this, CancellationVerifyActivity::class.java))
        }
        mViewModel.deleteAccountError.observe(this) {
            HisignDialog.MessageDialogBuilder(this).setMessage(it)
                .addAction(R.string.ok, AccountCancellationDialogListener(0)).show()
        }
        LiveEventBus.get<String>("delete_account").observe(this) { finish() }
    }

    companion object {
        @JvmStatic
        fun onBackClick(activity: AccountCancellationActivity, view: View) = activity.finish()

        @JvmStatic
        fun onNextClick(activity: AccountCancellationActivity, view: View) = activity.mViewModel.deleteCheck()
    }
}
