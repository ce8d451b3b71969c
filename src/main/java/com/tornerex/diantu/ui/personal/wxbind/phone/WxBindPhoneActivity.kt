/*
 * Runs the screen where a user links a phone number by SMS code: the number is validated locally,
 * the view model is asked whether it is already bound, a code is requested, and the code and
 * number are then submitted. Results come back only through the view model's LiveData observers
 * registered in initData. A 60-second resend cooldown is kept in num and survives reopening the
 * screen, because the send time is saved with DataStoreUtils. When the server asks for a password
 * step, WxBindPhonePwdActivity is launched. Its OK result, like a direct success, sets RESULT_OK
 * and closes this screen.
 */
package com.tornerex.diantu.ui.personal.wxbind.phone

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
import com.tornerex.diantu.databinding.ActivityWxBindPhoneBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class WxBindPhoneActivity : BaseActivity<ActivityWxBindPhoneBinding>() {
    /**
     * Seconds left on the resend cooldown, 60 being a full cycle. It is seeded from the saved send
     * time in initData and decremented on each tick by countDownTimer.
     */
    var num: Long = 60
    lateinit var mViewModel: WxBindPhoneViewModel
    /**
     * Kept only so that onDestroy can cancel a running countdown.
     */
    private var timer: CountDownTimer? = null

    override fun initView(savedInstanceState: Bundle?) {
        //返回
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        //发送验证码
        mViewBiding.tvSendCode.setOnClickListener {
            // If the field had focus, clearing it also fires the focus listener below, so its bind
            // check runs before this handler's own check.
            mViewBiding.etPhone.clearFocus()
            if (!TextUtils.isEmpty(mViewBiding.etPhone.text)) {
                if (FormatUtil.isMobileNO(mViewBiding.etPhone.text.toString())) {
                    // No code is requested directly here. The cooldown starts only when
                    // successMessage later delivers "发送成功", and the bind state returns through
                    // phoneOrEmailIsBindTrue and phoneOrEmailIsBindFalse.
                    mViewModel.phoneOrEmailIsBind(
                        PhoneOrEmailIsBindBody(
                            "1",
                            mViewBiding.etPhone.text.toString()
                        ), true
                    )
                } else {
                    mViewBiding.tvPhoneError.visibility = View.VISIBLE
                    mViewBiding.tvPhoneError.setText(R.string.phone_num_type_error)
                }
            } else {
                mViewBiding.tvPhoneError.visibility = View.VISIBLE
                mViewBiding.tvPhoneError.setText(R.string.please_input_phone)
            }
        }
        //绑定手机号
        mViewBiding.tvBind.setOnClickListener {
            mViewBiding.etPhone.clearFocus()
            if (!TextUtils.isEmpty(mViewBiding.etPhone.text)) {
                if (FormatUtil.isMobileNO(mViewBiding.etPhone.text.toString())) {
                    if (!TextUtils.isEmpty(mViewBiding.etVerificationCode.text)) {
                        // Only the exact extra value "YES" routes to checkCode. A missing or any
                        // other value binds the phone directly.
                        if (intent.getStringExtra("bindingPwd") == "YES") {
                            mViewModel.checkCode(
                                CheckCodeRequestBody(
                                    mViewBiding.etVerificationCode.text.toString(),
                                    mViewBiding.etPhone.text.toString(),
                                    "phone"
                                )
                            )
                        } else {
                            mViewModel.bindingPhoneOrEmail(
                                BindingPhoneOrEmailRequestBody(
                                    mViewBiding.etVerificationCode.text.toString(),
                                    mViewBiding.etPhone.text.toString(),
                                    "phone"
                                )
                            )
                        }
                    } else {
                        mViewBiding.tvCodeError.visibility = View.VISIBLE
                        mViewBiding.tvCodeError.setText(R.string.please_input_registe_code)
                    }
                } else {
                    mViewBiding.tvPhoneError.visibility = View.VISIBLE
                    mViewBiding.tvPhoneError.setText(R.string.phone_num_type_error)
                }
            } else {
                mViewBiding.tvPhoneError.visibility = View.VISIBLE
                mViewBiding.tvPhoneError.setText(R.string.please_input_phone)
            }
        }
        //监听手机号文本变化
        mViewBiding.etPhone.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            // Any edit hides the phone error at once, so a stale message never stays beside
            // changed text.
            override fun afterTextChanged(p0: Editable?) {
                mViewBiding.tvPhoneError.visibility = View.GONE
            }

        })
        //监听验证码文本变化
        mViewBiding.etVerificationCode.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            override fun onTextChanged(
                p0: CharSequence?,
                p1: Int,
                p2: Int,
                p3: Int
            ) {
            }

            // Likewise, any edit to the code hides the code error.
            override fun afterTextChanged(p0: Editable?) {
                mViewBiding.tvCodeError.visibility = View.GONE
            }

        })

        // Leaving the phone field runs the same local checks as the send button, but passes false
        // instead of true to phoneOrEmailIsBind.
        mViewBiding.etPhone.setOnFocusChangeListener { v, hasFocus ->
            when (hasFocus) {
                false -> {
                    if (!TextUtils.isEmpty(mViewBiding.etPhone.text)) {
                        if (FormatUtil.isMobileNO(mViewBiding.etPhone.text.toString())) {
                            mViewModel.phoneOrEmailIsBind(
                                PhoneOrEmailIsBindBody(
                                    "1",
                                    mViewBiding.etPhone.text.toString()
                                ), false
                            )
                        } else {
                            mViewBiding.tvPhoneError.visibility = View.VISIBLE
                            mViewBiding.tvPhoneError.setText(R.string.phone_num_type_error)
                        }
                    } else {
                        mViewBiding.tvPhoneError.visibility = View.VISIBLE
                        mViewBiding.tvPhoneError.setText(R.string.please_input_phone)
                    }
                }
                else -> {}
            }
        }
    }

    override fun initData() {
        // mViewModel is lateinit, and the click and focus listeners read it only when they fire,
        // so it must be assigned here before the user can interact.
        mViewModel = getViewModel(WxBindPhoneViewModel::class.java)

        mViewModel.successMessage.observe(this) {
            // Messages are matched by exact text, and any other string is ignored.
            when (it) {
                "发送成功" -> {
                    toast(resources.getString(R.string.successfully_sent))
                    // The send time is saved in seconds under the key that the restore step below
                    // reads back.
                    TimeUtil.getCurrentTimeStampSecond().also { time ->
                        DataStoreUtils.putSyncData(
                            "bind_phone_send_code_time",
                            time.toLong().toString()
                        )
                    }
                    countDownTimer()
                }
                "绑定成功" -> {
                    toast(resources.getString(R.string.binding_successful))
                    val intent = Intent()
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }

        }

        mViewModel.phoneOrEmailIsBindTrue.observe(this) {
            mViewBiding.tvPhoneError.visibility = View.GONE
        }
        mViewModel.phoneOrEmailIsBindFalse.observe(this) {
            mViewBiding.tvPhoneError.text = it
            mViewBiding.tvPhoneError.visibility = View.VISIBLE
        }

        //倒计时
        val currentTime =
            TimeUtil.getCurrentTimeStampSecond().toLong() - DataStoreUtils.getSyncData(
                "bind_phone_send_code_time",
                (TimeUtil.getCurrentTimeStampSecond()
                    .toLong() - 100).toString()
            ).toLong()
        // currentTime is the number of seconds since the last saved send. With nothing saved, the
        // default is now minus 100, which gives 100, so no countdown runs. Example: a send 15
        // seconds ago gives 15, so num becomes 45 and the timer resumes from 45.
        if (currentTime < 60) {
            num = 60 - currentTime
            if (num > 0) {
                countDownTimer()

            }
        }
        //绑定手机号失败
        mViewModel.bindingPhoneOrEmailError.observe(this) {
            mViewBiding.tvCodeError.visibility = View.VISIBLE
            mViewBiding.tvCodeError.text = it
        }

        //注册结果回调
        val resultLauncher =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult()
            ) { result ->
                if (result.resultCode == RESULT_OK) {
                    // An OK result from the password screen is passed up unchanged, so the caller
                    // sees the same outcome as a direct bind.
                    setResult(RESULT_OK, Intent())
                    finish()
                }
            }
        //绑定成功
        mViewModel.bindingPhoneOrEmailSuccess.observe(this) {
            if (it == "YES") {
                // "YES" means a password still has to be set. The code, the number and the type
                // "phone" are handed over so the next screen can finish the binding.
                resultLauncher.launch(
                    Intent(this, WxBindPhonePwdActivity::class.java)
                        .putExtra("code", mViewBiding.etVerificationCode.text.toString())
                        .putExtra("objectContent", mViewBiding.etPhone.text.toString())
                        .putExtra(
                            "objectType",
                            "phone"
                        )
                )
            } else {
                // Any other value is treated as a completed bind.
                toast(resources.getString(R.string.binding_successful))
                val intent = Intent()
                setResult(RESULT_OK, intent)
                finish()
            }
        }
    }


    override fun getViewBiding(): ActivityWxBindPhoneBinding {
        return ActivityWxBindPhoneBinding.inflate(layoutInflater)
    }

    fun countDownTimer() {
        // The duration is num plus one seconds at one-second intervals. For num 60 that is 61000
        // ms, letting the label count from 60 down to 0 before onFinish.
        timer = object : CountDownTimer((num + 1) * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mViewBiding.tvSendCode.setTextColor(resources.getColor(R.color.gray_66))
                // The button stays unclickable for every tick, which keeps a second timer from
                // being started during the cooldown.
                mViewBiding.tvSendCode.isClickable = false
                mViewBiding.tvSendCode.text =
                    resources.getString(R.string.resend) + "(" + num + ")"
                // This stops num from going below zero if an extra tick arrives.
                if (num == 0L) {
                    num = 60
                } else {
                    num--
                }
            }

            override fun onFinish() {
                // Resetting num to 60 here means the next send starts a full cycle.
                num = 60
                mViewBiding.tvSendCode.setTextColor(resources.getColor(R.color.primary))
                mViewBiding.tvSendCode.isClickable = true
                mViewBiding.tvSendCode.setText(R.string.get_again)
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The countdown is cancelled so its callbacks stop touching the binding's views after the
        // activity is destroyed.
        timer?.cancel()
    }
}
