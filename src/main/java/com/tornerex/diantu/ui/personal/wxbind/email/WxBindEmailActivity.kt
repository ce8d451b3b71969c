/*
 * Lets a user enter an email address and a verification code and bind that email, with the
 * WxBindEmailViewModel doing the requests and reporting back through LiveData. Input is checked
 * locally first: the address must be non-empty and pass FormatUtil.isEmail, and the code must be
 * non-empty. Leaving the email field and tapping send-code both ask the view model whether the
 * address is bound. The resend countdown starts only when successMessage reports a sent code, and
 * its start time is stored so a reopened screen resumes it. A successful bind, directly or through
 * WxBindPhonePwdActivity, ends the screen with RESULT_OK.
 */
package com.tornerex.diantu.ui.personal.wxbind.email

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.FormatUtil
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.BindingPhoneOrEmailRequestBody
import com.tornerex.diantu.data.bean.request.CheckCodeRequestBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.databinding.ActivityWxBindEmailBinding
import com.tornerex.diantu.ui.personal.wxbind.phone.WxBindPhonePwdActivity
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class WxBindEmailActivity : BaseActivity<ActivityWxBindEmailBinding>() {
    /**
     * Seconds still shown on the resend label; it is reset to 60 when a countdown ends, and
     * initData lowers it to resume an earlier countdown.
     */
    var num = 60L
    /**
     * Held so onDestroy can cancel the running countdown.
     */
    private var timer: CountDownTimer? = null
    /**
     * The listeners set in initView use this, so initData must assign it before any of them fire.
     */
    lateinit var mViewModel: WxBindEmailViewModel

    /**
     * Total duration is (num + 1) seconds so the label runs from num down to 0. For example, num =
     * 60 gives 61 one-second ticks showing 60 through 0. Each tick keeps the button unclickable.
     */
    fun countDownTimer() {
        timer = object :
            CountDownTimer((num + 1) * 1000, 1000) {
            override fun onTick(mss: Long) {
                mViewBiding.tvSendCode.setTextColor(resources.getColor(R.color.c_60))
                mViewBiding.tvSendCode.isClickable = false
                mViewBiding.tvSendCode.text =
                    resources.getString(R.string.resend) +
                            "(" + num + ")"
                // Resetting at 0 leaves num at 60 for the next countdown even if onFinish runs
                // without a final tick.
                if (num == 0L) {
                    num = 60
                } else {
                    num--
                }
            }

            // Restores the clickable send-code button and its normal color and text.
            override fun onFinish() {
                num = 60
                mViewBiding.tvSendCode.setTextColor(resources.getColor(R.color.c_20))
                mViewBiding.tvSendCode.isClickable = true
                mViewBiding.tvSendCode.text = resources.getString(R.string.send_code)
            }
        }.start()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }

        // Validation runs in a fixed order: empty email, malformed email, then empty code. Only
        // the first failing check shows a hint.
        mViewBiding.btBind.setOnClickListener {
            mViewBiding.etPhone.clearFocus()
            if (!TextUtils.isEmpty(mViewBiding.etPhone.text)) {
                if (FormatUtil.isEmail(mViewBiding.etPhone.text.toString())) {
                    if (!TextUtils.isEmpty(mViewBiding.etVerificationCode.text)) {
                        //bindingPwd为YES时先校验验证码
                        val bindingPwd = intent.getStringExtra("bindingPwd")
                        // With "YES" the code is only checked, and binding goes on in
                        // WxBindPhonePwdActivity through the bindingPhoneOrEmailSuccess observer.
                        // Otherwise the email is bound directly.
                        if (bindingPwd == "YES") {
                            mViewModel.checkCode(
                                CheckCodeRequestBody(
                                    mViewBiding.etVerificationCode.text.toString(),
                                    mViewBiding.etPhone.text.toString(),
                                    "email"
                                )
                            )
                        } else {
                            mViewModel.bindingPhoneOrEmail(
                                BindingPhoneOrEmailRequestBody(
                                    mViewBiding.etVerificationCode.text.toString(),
                                    mViewBiding.etPhone.text.toString(),
                                    "email"
                                )
                            )
                        }
                    } else {
                        mViewBiding.tvCodeHint.visibility = View.VISIBLE
                        mViewBiding.tvCodeHint.setText(R.string.input_code)
                    }
                } else {
                    mViewBiding.tvHint.visibility = View.VISIBLE
                    mViewBiding.tvHint.setText(R.string.please_input_right_mailbox)
                }
            } else {
                mViewBiding.tvHint.visibility = View.VISIBLE
                mViewBiding.tvHint.setText(R.string.put_email_address)
            }
        }

        // No code is sent from here. The countdown starts only after successMessage reports
        // success.
        mViewBiding.tvSendCode.setOnClickListener {
            mViewBiding.etPhone.clearFocus()
            if (!TextUtils.isEmpty(mViewBiding.etPhone.text)) {
                if (FormatUtil.isEmail(mViewBiding.etPhone.text.toString())) {
                    // The send-code button passes true and the focus listener passes false. The
                    // view model receives the same request body in both cases.
                    mViewModel.phoneOrEmailIsBind(
                        PhoneOrEmailIsBindBody(
                            "2",
                            mViewBiding.etPhone.text.toString()
                        ), true
                    )
                } else {
                    mViewBiding.tvHint.visibility = View.VISIBLE
                    mViewBiding.tvHint.setText(R.string.please_input_right_mailbox)
                }
            } else {
                mViewBiding.tvHint.visibility = View.VISIBLE
                mViewBiding.tvHint.setText(R.string.put_email_address)
            }
        }

        // Any edit hides the email hint, so a stale error disappears as soon as the user types.
        mViewBiding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                mViewBiding.tvHint.visibility = View.GONE
            }
        })


        // Any edit to the code field hides the code hint shown for an empty or rejected code.
        mViewBiding.etVerificationCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                mViewBiding.tvCodeHint.visibility = View.GONE
            }
        })

        // Validation runs only when focus is lost, and btBind and tvSendCode clear focus first. So
        // a click can trigger this check as well as its own request.
        mViewBiding.etPhone.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                //失去焦点
                if (!TextUtils.isEmpty(mViewBiding.etPhone.text)) {
                    if (FormatUtil.isEmail(mViewBiding.etPhone.text.toString())) {
                        mViewModel.phoneOrEmailIsBind(
                            PhoneOrEmailIsBindBody(
                                "2",
                                mViewBiding.etPhone.text.toString()
                            ), false
                        )
                    } else {
                        mViewBiding.tvHint.visibility = View.VISIBLE
                        mViewBiding.tvHint.setText(R.string.please_input_right_mailbox)
                    }
                } else {
                    mViewBiding.tvHint.visibility = View.VISIBLE
                    mViewBiding.tvHint.setText(R.string.put_email_address)
                }
            }
        }
    }

    override fun getViewBiding(): ActivityWxBindEmailBinding {
        return ActivityWxBindEmailBinding.inflate(layoutInflater)
    }

    /**
     * Sets mViewModel first, since every observer below and every listener in initView depends on
     * it.
     */
    override fun initData() {
        mViewModel = getViewModel(WxBindEmailViewModel::class.java)
        mViewModel.successMessage.observe(this) {
            // The message is compared with fixed strings. A sent code stores the current time in
            // seconds and starts the countdown.
            if ("发送成功" == it) {
                toast(resources.getString(R.string.successfully_sent))
                val time = TimeUtil.getCurrentTimeStampSecond().toLong()
                DataStoreUtils.putSyncData("bind_phone_send_code_time", time.toString())
                countDownTimer()
            } else if ("绑定成功" == it) {
                toast(resources.getString(R.string.binding_successful))
                val intent = Intent()
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        // True clears the email hint, while false shows the message from the view model in the
        // same hint.
        mViewModel.phoneOrEmailIsBindTrue.observe(this) {
            mViewBiding.tvHint.visibility = View.GONE
        }

        mViewModel.phoneOrEmailIsBindFalse.observe(this) {
            mViewBiding.tvHint.text = it
            mViewBiding.tvHint.visibility = View.VISIBLE
        }

        // Seconds since the last stored send. With nothing stored, the default of now minus 100
        // gives 100, so no countdown resumes.
        val time =
            (TimeUtil.getCurrentTimeStampSecond().toLong() - DataStoreUtils.getSyncData(
                "bind_phone_send_code_time",
                "${TimeUtil.getCurrentTimeStampSecond().toLong() - 100}"
            ).toLong())
        // Example: a send stored 20 seconds ago gives time = 20, so num = 40 and the countdown
        // restarts at 40.
        if (time < 60) {
            num = 60 - time
            if (num > 0) {
                countDownTimer()
            }
        }

        // Bind errors are shown under the code field. Editing the code hides them again.
        mViewModel.bindingPhoneOrEmailError.observe(this) {
            mViewBiding.tvCodeHint.visibility = View.VISIBLE
            mViewBiding.tvCodeHint.text = it
        }

        // The Activity Result API requires this registration before the activity reaches STARTED.
        // Launching it at click time instead would fail.
        val bindResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == RESULT_OK) {
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }

        mViewModel.bindingPhoneOrEmailSuccess.observe(this) {
            // "YES" opens WxBindPhonePwdActivity with the code, the email and the type. Its
            // RESULT_OK is passed back through bindResult.
            if (it == "YES") {
                //返回去绑定手机号
                bindResult.launch(
                    Intent(
                        this@WxBindEmailActivity,
                        WxBindPhonePwdActivity::class.java
                    ).putExtra("code", mViewBiding.etVerificationCode.text.toString())
                        .putExtra("objectContent", mViewBiding.etPhone.text.toString())
                        .putExtra("objectType", "email")
                )
            } else {
                toast(resources.getString(R.string.binding_successful))
                val intent = Intent()
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }

    /**
     * Cancelling stops ticks from updating the views of a destroyed activity. The stored send time
     * stays, so a new instance can resume the countdown.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }
}
