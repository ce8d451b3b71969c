/*
 * Wraps an inflated password field whose text a checkbox masks or shows. Callers can read the
 * typed password and set the hint, the background and a focus callback. The binding is made in
 * init before initView, which attaches the checkbox listener.
 */
package com.android.ddat.widght

import android.content.Context
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.android.ddat.user.R
import com.android.ddat.user.databinding.LoginViewPasswordInputBinding

class PasswordInputView @JvmOverloads constructor(
    context: Context,
    ats: AttributeSet? = null,
    df: Int = 0
) : FrameLayout(context, ats, df) {
    private val mViewBinding: LoginViewPasswordInputBinding

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.login_view_password_input, this, false)
        addView(view)
        mViewBinding = LoginViewPasswordInputBinding.bind(view)
        initView()
    }

    /**
     * Read fresh from the field on each access and never cached.
     */
    val password: String
        get() = mViewBinding.etPassword.text.toString()

    fun setBg(resID: Int) {
        mViewBinding.root.setBackgroundResource(resID)
    }

    fun setHint(msg: String) {
        mViewBinding.etPassword.hint = msg
    }

    private fun initView() {
        // Checked swaps in HideReturnsTransformationMethod so the text shows plainly. Unchecked
        // restores the dot masking of PasswordTransformationMethod.
        mViewBinding.cbPasswordVisiable.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                mViewBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                mViewBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }

        }
    }

    interface IPasswordInputView {
        fun onPasswordInputViewFocusChange(hasFocus: Boolean)
    }

    fun setOnPasswordInputViewFocusChangeListener(listener: PasswordInputView.IPasswordInputView) {
        // Replaces any earlier focus listener on the field, and forwards only the focus state, not
        // the text.
        mViewBinding.etPassword.setOnFocusChangeListener { _, hasFocus ->
            listener.onPasswordInputViewFocusChange(hasFocus)
        }
    }
}
