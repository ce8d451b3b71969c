/*
 * Password reset screen: it reads the verification code, account type and phone or email from the
 * launching intent, checks that both entry fields are non-empty, and sends a reset request through
 * SetPasswordViewModel. The type value picks the phone or email request. Each value from
 * successMessage opens SetPasswordSuccessActivity.
 */
package com.tornerex.diantu.ui.login.setpwd

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.tornerex.diantu.data.bean.request.FindPwdByEmailBody
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import com.tornerex.diantu.databinding.ActivitySetPasswordBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class SetPasswordActivity :
    BaseActivity<ActivitySetPasswordBinding>() {
    /**
     * These defaults stay in place when the intent lacks the matching extra.
     */
    var VerificationCode: String = ""
    /**
     * "1" selects the phone request and "2" the email request; any other value sends nothing.
     */
    var registerType: String = "1"
    var phoneOrEmail: String = ""

    override fun getViewBiding(): ActivitySetPasswordBinding {
        return ActivitySetPasswordBinding.inflate(layoutInflater)
    }

    lateinit var mViewModel: SetPasswordViewModel
    override fun initData() {
        mViewModel = getViewModel(SetPasswordViewModel::class.java)
        // The observer is bound to this activity's lifecycle; each emission starts the success
        // screen without finishing this one.
        mViewModel.successMessage.observe(this) {
            startActivity(Intent(this, SetPasswordSuccessActivity::class.java))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // ?.let keeps the default when the extra is absent.
        intent.getStringExtra("VerificationCode")?.let {
            VerificationCode = it
        }
        intent.getStringExtra("registerType")?.let {
            registerType = it
        }
        intent.getStringExtra("phoneOrEmail")?.let {
            phoneOrEmail = it
        }
        mViewBiding.e.setOnClickListener {
            // isEmpty is true for null or zero-length text; either check returns early, before any
            // request is built.
            if (TextUtils.isEmpty(mViewBiding.b.text)) {
                toast("请输入密码")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mViewBiding.c.text)) {
                toast("请输入密码")
                return@setOnClickListener
            }
            if ("1" == registerType) {
                // Arguments are passed in the order phone or email, code, text of b, then text of
                // c.
                val findPwdByPhoneBody = FindPwdByPhoneBody(
                    phoneOrEmail,
                    VerificationCode,
                    mViewBiding.b.text.toString(),
                    mViewBiding.c.text.toString()
                )
                mViewModel.findPwdByPhone(findPwdByPhoneBody)
            } else if ("2" == registerType) {
                val findPwdByEmailBody = FindPwdByEmailBody(
                    phoneOrEmail,
                    VerificationCode,
                    mViewBiding.b.text.toString(),
                    mViewBiding.c.text.toString()
                )
                mViewModel.findPwdByEmail(findPwdByEmailBody)
            }
        }
        mViewBiding.d.setOnClickListener {
            // Closes the screen without sending a request.
            finish()
        }
    }

}
