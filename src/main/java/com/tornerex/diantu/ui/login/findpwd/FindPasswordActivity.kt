/*
 * Drives a password-reset screen where the user chooses phone or email, has the account checked
 * for registration, requests a verification code and enters a new password twice. Listeners set up
 * in initView read the shared registerType and the field contents, then call
 * FindPasswordViewModel. Observers registered in initData turn its LiveData results into tooltips,
 * red or grey field borders and the send-code countdown. Leaving the account field starts the
 * registration lookup, and the send-code handler clears that focus first and joins the lookup job
 * before reading its result. The last send time is saved through DataStoreUtils, so a reopened
 * screen resumes the remaining countdown.
 */
package com.tornerex.diantu.ui.login.findpwd

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.lifecycle.lifecycleScope

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.FormatUtil
import com.tornerex.common.utils.TimeUtil
import com.tornerex.core.LoadingDialog
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.FindPwdByEmailBody
import com.tornerex.diantu.data.bean.request.FindPwdByPhoneBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.databinding.ActivityFindPasswordBinding
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.SoftKeyboardListener
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Every listener reaches mViewModel, a lateinit property assigned in initData, so a listener that
 * runs before initData throws UninitializedPropertyAccessException.
 */
class FindPasswordActivity: BaseActivity<ActivityFindPasswordBinding>() {
    /**
     * 找回方式
     * 1:手机号，2：邮箱
     */
    var registerType = "1"
    lateinit var mViewModel: FindPasswordViewModel
    /**
     * Seconds shown on the send-code button. onTick counts it down, onFinish resets it to 60, and
     * initData may lower it to the seconds left from an earlier send.
     */
    var num: Long = 60 // 秒
    var softKeyboardHelper: InputMethodHelper? = null
    /**
     * Kept so onDestroy can cancel a countdown that is still running.
     */
    private var timer: CountDownTimer? = null

    /**
     * Wires every click, text, focus, editor and keyboard listener. The send-code and reset
     * handlers depend on state that the focus and text listeners leave behind: registerType, the
     * LiveData values and the visibility of the error labels.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.run {
            ivDothreePop.setOnClickListener {
                finish()
            }
            // 切换为手机号
            tvAreaNumber.setOnClickListener {
                // Clearing the field runs the etTelephone text watcher, which hides both account
                // error labels and restores the grey border.
                etTelephone.setText("")
                etTelephone.hint = resources.getString(R.string.enter_phone_number)
                etTelephone.inputType = InputType.TYPE_CLASS_NUMBER
                // The 11-character limit matches the length the focus listener requires before it
                // starts a phone lookup.
                etTelephone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
                registerType = "1"// 手机号
                llTooltipPhone.visibility = View.VISIBLE
                llTooltipEmail.visibility = View.GONE
            }
            // 切换为邮箱
            ivNumberClose.setOnClickListener {
                etTelephone.setText("")
                etTelephone.hint = resources.getString(R.string.please_enter_your_email) // 请输入邮箱
                etTelephone.inputType = InputType.TYPE_CLASS_TEXT
                // Email mode allows up to 320 characters.
                etTelephone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(320))
                registerType = "2"// 邮箱
                llTooltipEmail.visibility = View.VISIBLE
                llTooltipPhone.visibility = View.GONE
            }
            // For "en" or "ja", both switch controls are hidden and email mode is forced.
            // INVISIBLE on ivNumberClose keeps its layout space, while GONE on tvAreaNumber
            // removes it. Neither tooltip row is shown.
            if (currentLanguage == "en" || currentLanguage == "ja") {
                tvAreaNumber.visibility = View.GONE
                ivNumberClose.visibility = View.INVISIBLE
                etTelephone.setText("")
                etTelephone.hint = resources.getString(R.string.please_enter_your_email) // 请输入邮箱
                etTelephone.inputType = InputType.TYPE_CLASS_TEXT
                etTelephone.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(320))
                registerType = "2"// 邮箱
                llTooltipEmail.visibility = View.GONE
                llTooltipPhone.visibility = View.GONE
            }
            tvSendcode.setOnClickListener {
                etTelephone.clearFocus()
                // With an empty field, only the prompt for the current mode is shown and no
                // request is made.
                if (TextUtils.isEmpty(etTelephone.text)) { // 直接点击发送验证码
                    if (registerType == "1") {
                        val phoneError = resources.getString(R.string.enter_phone_number) // "请输入手机号"
                        toast(phoneError)
                    } else {
                        val emailNumberError = resources.getString(R.string.please_enter_your_email) // 请输入邮箱地址
                        toast(emailNumberError)
                    }
                } else {
                    if (registerType == "1") {
                        if (FormatUtil.isMobileNO(etTelephone.text.toString().trim().trim())) {
                            // The coroutine belongs to the activity's lifecycleScope, so it is
                            // cancelled if the activity is destroyed while it waits on the join.
                            lifecycleScope.launch {
                                withContext(Dispatchers.Main) {
                                    LoadingDialog.showLoadingDialog(this@FindPasswordActivity)
                                    // The clearFocus() above fires the etTelephone focus listener,
                                    // which starts phoneOrEmailIsBind. Waiting for that request lets
                                    // it update phoneOrEmailIsBindTrue before it is read here.
                                    mViewModel.phoneOrEmailIsBindJob?.join()
                                    // Only the exact value "已注册" counts as registered. Any other
                                    // value, including null when no lookup has produced a result,
                                    // leads to the "not registered" toast.
                                    if (mViewModel.phoneOrEmailIsBindTrue.value == "已注册") {
                                        // A visible tvPhoneSendCodeDes means a lookup or format
                                        // error is on screen. In that case the loading dialog is
                                        // dismissed and no code is sent. Editing the field hides
                                        // the label again.
                                        if (tvPhoneSendCodeDes.visibility == View.GONE) {
                                            mViewModel.sendSMS(etTelephone.text.toString().trim())
                                        } else {
                                            LoadingDialog.cancelDialogForLoading()
                                        }
                                    } else {
                                        val tvTooltipPhonenum = resources.getString(R.string.phone_not_regist) // 此手机号未注册
                                        toast(tvTooltipPhonenum)
                                        LoadingDialog.cancelDialogForLoading()
                                    }
                                }
                            }
                        } else {
                            val errorPhoneNumberFormat = resources.getString(R.string.phone_number_format_error) // "请输入正确的手机号"
                            toast(errorPhoneNumberFormat)
                        }
                    } else if (registerType == "2") {
                        // Mirrors the phone branch, but FormatUtil.isEmail decides the format and
                        // sendEmailMsg sends the code.
                        if (FormatUtil.isEmail(etTelephone.text.toString().trim())) {
                            lifecycleScope.launch {
                                withContext(Dispatchers.Main) {
                                    LoadingDialog.showLoadingDialog(this@FindPasswordActivity)
                                    mViewModel.phoneOrEmailIsBindJob?.join()
                                    if (mViewModel.phoneOrEmailIsBindTrue.value == "已注册") {
                                        if (tvPhoneSendCodeDes.visibility == View.GONE) {
                                            mViewModel.sendEmailMsg(etTelephone.text.toString().trim())
                                        } else {
                                            LoadingDialog.cancelDialogForLoading()
                                        }
                                    } else {
                                        val emailNotRegistered = resources.getString(R.string.email_not_regist) // "此邮箱未注册"
                                        toast(emailNotRegistered)
                                        LoadingDialog.cancelDialogForLoading()
                                    }
                                }
                            }
                        } else {
                            val emailError = resources.getString(R.string.please_enter_correct_email) // "请输入正确的邮箱"
                            toast(emailError)
                        }
                    }
                }
            }
            // Checks run in a fixed order, and the first failure shows a toast and returns:
            // account, code, password, password-rule error label, confirmation, then match. A
            // request is sent only when all of them pass.
            tvResetPwd.setOnClickListener {
                // Clearing focus runs the focus listeners on all three fields, which refreshes the
                // account lookup and the password validation.
                etTelephone.clearFocus()
                etPassword.clearFocus()
                etPasswordAgain.clearFocus()
                if (TextUtils.isEmpty(etTelephone.text)) { // 未輸入手机号或邮箱
                    if (registerType == "1") {
                        val phoneError = resources.getString(R.string.enter_phone_number) // 请输入手机号
                        toast(phoneError)
                    } else if (registerType == "2") {
                        val emailNumberError = resources.getString(R.string.please_enter_your_email) // 请输入邮箱地址
                        toast(emailNumberError)
                    }
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(etCaptcha.text)) { // 未输入验证码
                    val codeError = resources.getString(R.string.enter_verification_number) // 请输入验证码
                    toast(codeError)
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(etPassword.text)) { // 还未输入密码
                    val resetCode = resources.getString(R.string.enter_login_password)
                    toast(resetCode)
                    return@setOnClickListener
                } else if (tvResetPwdError.visibility == View.VISIBLE) {
                    val passwordError = resources.getString(R.string.password_tips)
                    toast(passwordError)
                    return@setOnClickListener
                } else if (TextUtils.isEmpty(etPasswordAgain.text)) { // 还未输入确认密码
                    val codeConfirm = resources.getString(R.string.new_password_again_tips) // 請再次输入新密码
                    toast(codeConfirm)
                    return@setOnClickListener
                } else if (etPasswordAgain.text.toString() != etPassword.text.toString()) {
                    val resetPwdErrorHint = resources.getString(R.string.password_inconsistent) // 密码输入不一致
                    toast(resetPwdErrorHint)
                    return@setOnClickListener
                } else {
                    // The phone or email is sent trimmed, as the format checks and
                    // sendSMS/sendEmailMsg use it.
                    if (registerType == "1") {
                        // The code and both passwords are sent exactly as typed. Only the account
                        // value is trimmed.
                        mViewModel.findPwdByPhone(
                            FindPwdByPhoneBody(
                                etTelephone.text.toString().trim(), etCaptcha.text.toString(),
                                etPassword.text.toString(), etPasswordAgain.text.toString()
                            )
                        )
                    } else if (registerType == "2") {

                        mViewModel.findPwdByEmail(
                            FindPwdByEmailBody(
                                etTelephone.text.toString().trim(), etCaptcha.text.toString(),
                                etPassword.text.toString(), etPasswordAgain.text.toString()
                            )
                        )
                    }
                }
            }
            // The text watcher then hides this button, because the field is empty.
            ivPhoneClose.setOnClickListener {
                etTelephone.setText("")
            }
            // When checked, the password is shown in plain text. When unchecked, it is masked
            // again.
            cbResetPwd.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            // Any editor action is consumed by returning true. Clearing focus here also runs
            // validateInput through the focus listener.
            etPassword.setOnEditorActionListener { p0, p1, p2 ->
                etPassword.clearFocus()
                // 隐藏键盘
                hideKeyborad()
                true
            }
            cbConfirmPwd.setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    etPasswordAgain.transformationMethod = HideReturnsTransformationMethod.getInstance()
                } else {
                    etPasswordAgain.transformationMethod = PasswordTransformationMethod.getInstance()
                }
            }
            etPasswordAgain.setOnEditorActionListener { v, actionId, event ->
                etPasswordAgain.clearFocus()
                // 隐藏键盘
                hideKeyborad()
                true
            }
            etTelephone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                // Any edit hides both account error labels and resets the border. This re-enables
                // the send-code path that checks whether tvPhoneSendCodeDes is GONE.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // The clear button stays visible while the field still holds any text.
                    if (!s.isNullOrEmpty()) {
                        ivPhoneClose.visibility = View.VISIBLE
                        tvTooltipPhone.visibility = View.GONE
                        tvPhoneSendCodeDes.visibility = View.GONE
                        etTelephone.setBackgroundResource(R.drawable.bg_frame_cccccc)
                    } else {
                        ivPhoneClose.visibility = View.GONE
                        tvTooltipPhone.visibility = View.GONE
                        tvPhoneSendCodeDes.visibility = View.GONE
                        etTelephone.setBackgroundResource(R.drawable.bg_frame_cccccc)
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // The lookup runs only when focus is lost. An empty field posts nothing, so the last
            // lookup result stays in the LiveData.
            etTelephone.onFocusChangeListener = View.OnFocusChangeListener { p0, hasFocus ->
                if (!hasFocus) {// 失去焦点时才触发的逻辑
                    if (etTelephone.text.length > 0 && !TextUtils.isEmpty(etTelephone.text)) {
                        if (registerType == "1") {
                            // Phone mode checks only the length here. For example, a 10-digit
                            // entry posts the format message to phoneOrEmailIsBindFalse, and its
                            // observer shows that message in tvPhoneSendCodeDes with a red border.
                            if (etTelephone.text.toString().length == 11) {
                                mViewModel.phoneOrEmailIsBind(PhoneOrEmailIsBindBody(registerType, etTelephone.text.toString()))
                            } else {
                                mViewModel.phoneOrEmailIsBindFalse.value =
                                    resources.getString(R.string.phone_number_format_error) // 请输入正确的手机号
                            }
                        } else {
                            // Email mode trims the value both for the format check and for the
                            // lookup body. Phone mode sends the raw text.
                            if (FormatUtil.isEmail(etTelephone.text.toString().trim().trim())) {
                                mViewModel.phoneOrEmailIsBind(PhoneOrEmailIsBindBody(registerType, etTelephone.text.toString().trim()))
                            } else {
                                mViewModel.phoneOrEmailIsBindFalse.value =
                                    resources.getString(R.string.please_enter_correct_email) // 请输入正确的邮箱
                            }
                        }

                    }
                }
            }
            // The show/hide checkbox appears only while the password field holds text.
            etPassword.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (s != null) {
                        if (s.isNotEmpty()) {
                            cbResetPwd.visibility = View.VISIBLE
                        } else {
                            cbResetPwd.visibility = View.GONE
                        }
                    }

                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            // Validation runs on every focus change, whether focus is gained or lost, because the
            // focus flag is ignored.
            etPassword.onFocusChangeListener = View.OnFocusChangeListener { p0, p1 ->
                validateInput()
            }
            //确认新密码
            etPasswordAgain.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // While the confirmation is typed, validation runs only once the two fields match.
                // A mismatch shows up at the next focus change or on submit.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // 监听等确认密码
                    if (s != null) {
                        if (s.isNotEmpty()) {
                            cbConfirmPwd.visibility = View.VISIBLE
                            // 还要判断等再次输入密码是否一致
                            if (!TextUtils.isEmpty(etPasswordAgain.text)) {
                                if (etPassword.text.toString() == etPasswordAgain.text.toString()) {// 一致
                                    validateInput()
                                }
                            }
                        } else {
                            cbConfirmPwd.visibility = View.GONE
                        }
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                }
            })
            etPasswordAgain.onFocusChangeListener = View.OnFocusChangeListener { p0, p1 ->
                validateInput()
            }
            // When the soft keyboard hides, clearing focus from both password fields runs their
            // focus listeners, so the fields are validated again.
            softKeyboardHelper = InputMethodHelper(this@FindPasswordActivity)
            softKeyboardHelper?.addKeyboardListener(mViewBiding.svParent, object : SoftKeyboardListener {
                override fun onSoftKeyboardShow(softKeyboardHeight: Int) {
                }

                override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                    mViewBiding.etPassword.clearFocus()
                    mViewBiding.etPasswordAgain.clearFocus()
                }
            })
        }
    }

    // 隐藏键盘
    private fun hideKeyborad() {
        // The safe cast yields null if the service is not an InputMethodManager, and in that case
        // nothing is hidden.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        if (imm != null) {
            imm.hideSoftInputFromWindow(mViewBiding.svParent.windowToken, 0)
        }
    }

    /**
     * Gets the ViewModel, observes its result streams, and then resumes any countdown still
     * pending from an earlier send.
     */
    override fun initData() {
        mViewModel = getViewModel(FindPasswordViewModel::class.java)
        // Fires when the password passes the rule check. If the confirmation is filled, matching
        // fields clear every error and mismatched fields mark both red. If the confirmation is
        // empty, only the password error is cleared.
        mViewModel.pwdCheckSuccess.observe(this) {
            if (!TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
                if (mViewBiding.etPassword.text.toString() == mViewBiding.etPasswordAgain.text.toString()) {// 一致
                    mViewBiding.tvResetPwdError.visibility = View.GONE
                    mViewBiding.etPassword.setBackgroundResource(R.drawable.bg_frame_cccccc)
                    mViewBiding.tvConfirmResetPwdError.visibility = View.GONE
                    mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.bg_frame_cccccc)
                } else {
                    mViewBiding.tvResetPwdError.visibility = View.GONE
                    mViewBiding.tvConfirmResetPwdError.visibility = View.VISIBLE
                    mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.bg_frame_ffa0a6)
                    mViewBiding.etPassword.setBackgroundResource(R.drawable.bg_frame_ffa0a6)
                }
            } else {
                mViewBiding.tvResetPwdError.visibility = View.GONE
                mViewBiding.etPassword.setBackgroundResource(R.drawable.bg_frame_cccccc)
            }
        }
        // Fires when the password fails the rule check. The reset handler later refuses to submit
        // because this label is visible.
        mViewModel.pwdCheckError.observe(this) {
            mViewBiding.tvResetPwdError.visibility = View.VISIBLE
            mViewBiding.etPassword.setBackgroundResource(R.drawable.bg_frame_ffa0a6)
        }
        mViewModel.successMessage.observe(this) {
            // Only the exact message "发送成功" saves the send time, in epoch seconds under
            // "find_send_code_time", and starts the countdown.
            if ("发送成功" == it) {
                val time = TimeUtil.getCurrentTimeStampSecond()
                // 记录发送验证码的时间，用于计算间隔时间
                DataStoreUtils.putSyncData("find_send_code_time", "${time.toLong()}")
                countDownTimer()
            }
        }
        // Shows a success toast and opens LoginActivity. This activity is not finished here.
        mViewModel.loginSuccess.observe(this) {
            toast(resources.getString(R.string.change_password_success))
            startActivity(Intent(this, LoginActivity::class.java))
        }
        // 监听是否已注册
        mViewModel.phoneOrEmailIsBindTrue.observe(this) {
            // "已注册" clears the tooltips. Any other value is shown as text in tvTooltipPhone, and
            // the border stays grey.
            if (it == "已注册") {
                mViewBiding.tvTooltipPhone.visibility = View.GONE
                mViewBiding.tvPhoneSendCodeDes.visibility = View.GONE
                mViewBiding.etTelephone.setBackgroundResource(R.drawable.bg_frame_cccccc)
            } else {
                mViewBiding.tvTooltipPhone.text = it
                mViewBiding.tvTooltipPhone.visibility = View.VISIBLE
                mViewBiding.tvPhoneSendCodeDes.visibility = View.GONE
                mViewBiding.etTelephone.setBackgroundResource(R.drawable.bg_frame_cccccc)
            }
        }
        // 未注册的
        mViewModel.phoneOrEmailIsBindFalse.observe(this) {
            // "未注册" shows the not-registered message for the current mode. Any other text, such as
            // the format errors posted by the focus listener, is shown as given. Either way the
            // border turns red.
            if (it == "未注册") {// 未注册的
                mViewBiding.tvTooltipPhone.visibility = View.GONE
                mViewBiding.tvPhoneSendCodeDes.visibility = View.VISIBLE
                if (registerType == "1") {
                    mViewBiding.tvPhoneSendCodeDes.setText(R.string.phone_not_regist) // 此手机号未注册
                } else {
                    mViewBiding.tvPhoneSendCodeDes.setText(R.string.email_not_regist) // 此邮箱未注册
                }
                mViewBiding.etTelephone.setBackgroundResource(R.drawable.bg_frame_ffa0a6)
            } else {
                mViewBiding.tvPhoneSendCodeDes.text = it
                mViewBiding.tvTooltipPhone.visibility = View.GONE
                mViewBiding.tvPhoneSendCodeDes.visibility = View.VISIBLE
                mViewBiding.etTelephone.setBackgroundResource(R.drawable.bg_frame_ffa0a6)
            }
        }
        // 验证码一分钟机制
        val currentTimeSeconds = TimeUtil.getCurrentTimeStampSecond().toLong()
        // 距上次发送验证码的秒数
        val interval = currentTimeSeconds - DataStoreUtils.getSyncData("find_send_code_time", "${TimeUtil.getCurrentTimeStampSecond().toLong() - 100L}").toLong()
        // Example: a code was sent at time T and the screen is reopened at T+25. The interval is
        // 25, num becomes 35, and the countdown resumes from 35.
        if (interval < 60) {// 还在60秒内，继续倒计时
            num = (60 - (interval))
            if (num > 0) {
                countDownTimer()
            }
        }
    }

    override fun getViewBiding(): ActivityFindPasswordBinding {
        return ActivityFindPasswordBinding.inflate(layoutInflater)
    }

    /**
     * 計時邏輯
     */
    fun countDownTimer() {
        // The timer runs for (num + 1) seconds and ticks every second. With num at 60, the label
        // counts 60 down toward 0 over about 61 seconds, and then onFinish runs. Each call creates
        // a new timer and keeps only the newest one in the timer field.
        timer = object : CountDownTimer((num + 1) * 1000, 1000) {
            /**
             * 计时过程
             *
             * @param l ：剩余的毫秒数
             */
            override fun onTick(l: Long) {
                // The button stays unclickable on every tick, which blocks new sends until
                // onFinish.
                mViewBiding.tvSendcode.setTextColor(resources.getColor(R.color.clickable))
                mViewBiding.tvSendcode.isClickable = false
                mViewBiding.tvSendcode.text = resources.getString(R.string.countdown_resend) + "(" + num + ")"
                // If num reaches 0 during a tick, it is reset to 60 instead of going negative.
                if (num == 0L) { // 倒计时完毕
                    num = 60
                } else {
                    num--
                }
            }

            /**
             * 计时完毕的回调
             */
            override fun onFinish() {
                // 倒计时结束
                num = 60
                // Restores the clickable color and enables the button. num is back at 60, so the
                // next send counts down from 60 again.
                mViewBiding.tvSendcode.setTextColor(resources.getColor(R.color.common_red_ff5050))
                mViewBiding.tvSendcode.isClickable = true
                mViewBiding.tvSendcode.setText(R.string.resend)
            }
        }.start()
    }

    /**
     * Sends the password to pwdCheck, whose results reach the observers in initData. It then
     * compares the two fields directly, but only if the confirmation has text.
     */
    private fun validateInput() {
        if (!TextUtils.isEmpty(mViewBiding.etPassword.text)) {
            mViewModel.pwdCheck(mViewBiding.etPassword.text.toString())
        }
        if (!TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
            if (!TextUtils.isEmpty(mViewBiding.etPassword.text)) {
                // If both fields are filled and differ, both borders turn red and the confirmation
                // error label is shown.
                if (mViewBiding.etPassword.text.toString() == mViewBiding.etPasswordAgain.text.toString()) {
                    mViewBiding.tvConfirmResetPwdError.visibility = View.GONE
                    mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.bg_frame_cccccc)
                } else {
                    mViewBiding.tvConfirmResetPwdError.visibility = View.VISIBLE
                    mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.bg_frame_ffa0a6)
                    mViewBiding.etPassword.setBackgroundResource(R.drawable.bg_frame_ffa0a6)
                }
            } else {
                // If the confirmation is filled but the password is empty, the password error
                // label and red border are shown.
                mViewBiding.tvResetPwdError.visibility = View.VISIBLE
                mViewBiding.etPassword.setBackgroundResource(R.drawable.bg_frame_ffa0a6)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops the tick callbacks, which would otherwise keep changing views after the
        // activity is destroyed.
        if (timer != null) {
            timer?.cancel()
        }
    }

    /**
     * Receives touches that no child view handled. It clears focus from both password fields,
     * which runs validation, and hides the keyboard before the default handling runs.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        mViewBiding.etPassword.clearFocus()
        mViewBiding.etPasswordAgain.clearFocus()
        hideKeyborad()
        return super.onTouchEvent(event)
    }
}
