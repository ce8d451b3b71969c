/*
 * Shows a send-verification-code button that turns into a per-second countdown label. Tapping the
 * button disables it and notifies the registered listener. The caller must then either call
 * startCountDown once the code has been sent, or turn the button back on with setCodeEnable or
 * stopCountDown, because nothing else re-enables it. The countdown reposts itself on the view
 * every second and restores the button when it reaches zero.
 */
package com.android.ddat.login.widght

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings

import com.android.ddat.user.R
import com.android.ddat.user.databinding.LoginViewSmsCodeBinding
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show

class SmsCodeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    interface OnSendVerificationCodeListener {
        fun onSendVerificationCode()
    }

    private val mViewBinding: LoginViewSmsCodeBinding

    /**
     * Seconds left in the running countdown. startCountDown sets it to 59 and each tick lowers it
     * by one.
     */
    private var mCountDownNumber = 0

    private var mOnSendVerificationCodeListener: OnSendVerificationCodeListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.login_view_sms_code, this, false)
        addView(view)
        // The binding is built by hand, so a layout that lacks either child view fails here with a
        // NullPointerException naming the missing ID.
        val tvSendVerificationCode = ViewBindings.findChildViewById<TextView>(view, R.id.tvSendVerificationCode)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.tvSendVerificationCode)
            )
        val vLeftDivider = ViewBindings.findChildViewById<View>(view, R.id.vLeftDivider)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.vLeftDivider)
            )
        mViewBinding = LoginViewSmsCodeBinding(view as ConstraintLayout, tvSendVerificationCode, vLeftDivider)

        with(mViewBinding) {
            tvSendVerificationCode.setOnClickListener {
                // Disabled before the listener runs, so a second tap cannot ask for another code
                // while the first request is in flight.
                mViewBinding.tvSendVerificationCode.isEnabled = false
                mOnSendVerificationCodeListener?.onSendVerificationCode()
            }
        }
    }

    fun setCodeEnable(enable: Boolean) {
        mViewBinding.tvSendVerificationCode.isEnabled = enable
    }

    fun setOnSendVerificationCodeListener(listener: OnSendVerificationCodeListener) {
        this.mOnSendVerificationCodeListener = listener
    }

    fun startCountDown() {
        mViewBinding.tvSendVerificationCode.setTextColor(Color.parseColor("#999999"))
        mViewBinding.tvSendVerificationCode.isEnabled = false
        mViewBinding.vLeftDivider.show()
        // The label is not changed here, so the previous text stays until the first tick one
        // second later shows 58s.
        mCountDownNumber = 59
        delay()
    }

    fun stopCountDown() {
        mViewBinding.vLeftDivider.hide()
        mViewBinding.tvSendVerificationCode.setTextColor(Color.parseColor("#fc7f01"))
        mViewBinding.tvSendVerificationCode.text = context.getString(R.string.user_get_s_v_c)
        mViewBinding.tvSendVerificationCode.isEnabled = true
    }

    /**
     * Each tick runs one second after the last. Starting from 59, the label goes 58s, 57s and on
     * down to 0s, and the tick after 0s calls stopCountDown, about 60 seconds after
     * startCountDown.
     */
    private fun delay() {
        postDelayed({
            if (mCountDownNumber == 0) {
                stopCountDown()
            } else {
                mCountDownNumber--
                mViewBinding.tvSendVerificationCode.text = "${mCountDownNumber}s"
                delay()
            }
        }, 1_000)
    }

}
