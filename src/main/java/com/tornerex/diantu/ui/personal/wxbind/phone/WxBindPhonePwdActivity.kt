/*
 * Collects a new password and its confirmation, checks them locally, and submits them through the
 * view model's bindingPhoneOrEmail call together with the code, objectContent and objectType
 * extras from the launching intent. All local checks write to a single error line, tvError, from
 * the click, text and focus listeners set in initView. A passing confirm asks the view model for
 * pwdCheck, and the observers registered in initData react to its events to submit the form and
 * finally close the screen with RESULT_OK.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import com.tornerex.diantu.databinding.ActivityWxBindPhonePwdBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class WxBindPhonePwdActivity : BaseActivity<ActivityWxBindPhonePwdBinding>() {

    /**
     * Assigned in initData; because it is lateinit, any listener that reaches it before then
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: WxBindPhoneViewModel
    override fun getViewBiding(): ActivityWxBindPhonePwdBinding {
        return ActivityWxBindPhonePwdBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mViewModel = getViewModel(WxBindPhoneViewModel::class.java)

        // Each gotoSetPwd event submits the bind request, reading both password fields at that
        // moment. A missing intent extra becomes the text "null", because toString is called on a
        // nullable String.
        mViewModel.gotoSetPwd.observe(this) {
            mViewModel.bindingPhoneOrEmail(
                BindingPhoneOrEmailRequestBody(
                    (intent.getStringExtra("code") as String?).toString(),
                    (intent.getStringExtra("objectContent") as String?).toString(),
                    (intent.getStringExtra("objectType") as String?).toString(),
                    mViewBiding.etPassword.text.toString(),
                    mViewBiding.etPasswordAgagin.text.toString()
                )
            )
        }
        // Reacts only when the confirmation field has text. Matching passwords hide tvError, and a
        // mismatch such as "abc" against "abd" shows the mismatch message. An empty confirmation
        // leaves tvError as it was.
        mViewModel.pwdCheckSuccess.observe(this) {
            if (!TextUtils.isEmpty(mViewBiding.etPasswordAgagin.text) && mViewBiding.etPasswordAgagin.text.toString() == mViewBiding.etPassword.text.toString()) {
                mViewBiding.tvError.visibility = View.GONE
            } else if (!TextUtils.isEmpty(mViewBiding.etPasswordAgagin.text)) {
                mViewBiding.tvError.visibility = View.VISIBLE
                mViewBiding.tvError.setText(R.string.login_pwd_again_check_err)
            }
        }

        // Shows the generic check-failure message whichever field the failed check came from.
        mViewModel.pwdCheckError.observe(this) {
            mViewBiding.tvError.visibility = View.VISIBLE
            mViewBiding.tvError.setText(R.string.login_pwd_check_err)
        }
        // The event value is shown as a toast, then an empty result Intent with RESULT_OK goes
        // back to the caller before the screen closes.
        mViewModel.setPWDSuccess.observe(this) {
            toast(it)
            val intent = Intent()
            setResult(RESULT_OK, intent)
            finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        // The checks run in order: password present, confirmation present, both equal, then no
        // error already showing. Only when all pass is pwdCheck called with true, and each failed
        // check shows its own message.
        mViewBiding.tvConfirm.setOnClickListener {
            // Clearing focus fires the focus-loss listeners below for whichever field held it.
            // Their checks can make tvError visible before the visibility test further down, and
            // that stops the request.
            mViewBiding.etPassword.clearFocus()
            mViewBiding.etPasswordAgagin.clearFocus()
            if (!TextUtils.isEmpty(mViewBiding.etPassword.text)) {
                if (!TextUtils.isEmpty(mViewBiding.etPasswordAgagin.text)) {
                    if (mViewBiding.etPasswordAgagin.text.toString() == mViewBiding.etPassword.text.toString()) {
                        // 仅在没有显示错误提示时才校验密码
                        if (mViewBiding.tvError.visibility != View.VISIBLE) {
                            mViewBiding.tvError.visibility = View.GONE
                            mViewModel.pwdCheck(
                                mViewBiding.etPassword.text.toString(),
                                true
                            )
                        } else {
                            mViewBiding.tvError.visibility = View.VISIBLE
                            mViewBiding.tvError.setText(R.string.login_pwd_check_err)
                        }
                    } else {
                        mViewBiding.tvError.visibility = View.VISIBLE
                        mViewBiding.tvError.setText(R.string.login_pwd_again_check_err)
                    }
                } else {
                    mViewBiding.tvError.visibility = View.VISIBLE
                    mViewBiding.tvError.setText(R.string.login_pwd_check_err3)
                }
            } else {
                mViewBiding.tvError.visibility = View.VISIBLE
                mViewBiding.tvError.setText(R.string.login_pwd_check_err2)
            }
        }
        // Any edit to either field hides the error, so a message stays only until the user types
        // again; the next focus loss or confirm click runs the checks again.
        mViewBiding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mViewBiding.tvError.visibility = View.GONE
            }
        })
        mViewBiding.etPasswordAgagin.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mViewBiding.tvError.visibility = View.GONE
            }
        })
        // Leaving a non-empty password field calls pwdCheck with false, where the confirm button
        // passes true. An empty field shows the empty-password message instead.
        mViewBiding.etPassword.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // 失去焦点时
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mViewBiding.etPassword.text)) {
                        mViewModel.pwdCheck(mViewBiding.etPassword.text.toString(), false)
                    } else {
                        mViewBiding.tvError.visibility = View.VISIBLE
                        mViewBiding.tvError.setText(R.string.login_pwd_check_err2)
                    }
                }
            }
        }
        // Leaving the confirmation field compares the two fields only locally. The emptiness test
        // is on the first field, so if that field is empty the empty-password message shows even
        // when the confirmation has text.
        mViewBiding.etPasswordAgagin.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(mViewBiding.etPassword.text)) {
                        if (!TextUtils.isEmpty(mViewBiding.etPassword.text) && mViewBiding.etPasswordAgagin.text.toString() == mViewBiding.etPassword.text.toString()) {
                            mViewBiding.tvError.visibility = View.GONE
                        } else {
                            mViewBiding.tvError.visibility = View.VISIBLE
                            mViewBiding.tvError.setText(R.string.login_pwd_again_check_err)
                        }
                    } else {
                        mViewBiding.tvError.visibility = View.VISIBLE
                        mViewBiding.tvError.setText(R.string.login_pwd_check_err2)
                    }
                }
            }
        }
        // HideReturnsTransformationMethod shows the text plainly and PasswordTransformationMethod
        // masks it again; each checkbox controls only its own field.
        mViewBiding.cbShowPassword.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewBiding.etPassword.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                mViewBiding.etPassword.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }
        mViewBiding.cbShowPasswordAgain.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewBiding.etPasswordAgagin.transformationMethod =
                    HideReturnsTransformationMethod.getInstance()
            } else {
                mViewBiding.etPasswordAgagin.transformationMethod =
                    PasswordTransformationMethod.getInstance()
            }
        }
    }
}
