/*
 * Runs the account registration form: a username, a phone number or email, a verification code, a
 * password typed twice and an agreement checkbox. Field listeners check each input locally or
 * through RegisterViewModel, and the view model's LiveData observers in initData write the results
 * back as success or error labels and red or normal field backgrounds. validate() then reads those
 * fields and labels to set the look of the register button, so most listeners and observers end by
 * calling it. Sending a code stores the send time in DataStoreUtils and starts a countdown, and
 * initData reads that time back to resume the wait when the screen is opened again. A successful
 * registration opens LoginActivity.
 */
package com.tornerex.diantu.ui.login.register

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.LinkMovementMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.FormatUtil
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IsRegisterBody
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.data.bean.request.RegisterBody
import com.tornerex.diantu.databinding.ActivityRegisterBinding
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.login.login.RulesTipDialog
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.SoftKeyboardListener
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import java.io.File
import kotlinx.coroutines.launch

/**
 * 注册
 */
class RegisterActivity: BaseActivity<ActivityRegisterBinding>() {
    override fun getViewBiding(): ActivityRegisterBinding = ActivityRegisterBinding.inflate(layoutInflater)

    /**
     * Assigned at the start of initData. Any listener that reads it before then throws
     * UninitializedPropertyAccessException, so nothing that calls the view model may run earlier.
     */
    lateinit var mViewModel: RegisterViewModel

    /**
     * Created in initView and given the soft keyboard listener that clears password focus when the
     * keyboard hides.
     */
    var softKeyboardHelper: InputMethodHelper? = null //键入法助手。

    /**
     * Asks the input method service to hide the keyboard for the window that holds clContent. If
     * the service is not an InputMethodManager, the safe cast yields null and nothing happens.
     */
    private fun hideKeyborad() {
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager //得到InputMethodManager的实例
        imm?.let {
            it.hideSoftInputFromWindow(
                mViewBiding.clContent.windowToken,
                0
            )//隐藏软键盘
        }

    }

    /**
     * Holds the most recent countdown so onDestroy can cancel it. It stays null until a countdown
     * starts, either after a code is sent or when initData resumes a wait.
     */
    private var timer: CountDownTimer? = null

    /**
     * Chooses which hint, length filter and format check the contact field uses. It is sent as-is
     * in PhoneOrEmailIsBindBody and RegisterBody.
     */
    var registerType = "1" //1:手机号注册，2：邮箱号注册

    /**
     * Seconds left before another code may be requested, shown in the send button's label. 60 is a
     * full wait. initData lowers it to resume an earlier wait, and the countdown decrements it,
     * then sets it back to 60.
     */
    var num = 60L

    /**
     * 设置单选框的变化
     */
    private fun validate() {
        // cbRegister's checked state and colour act as the "ready" look of the register button.
        // The first failing rule leaves it unchecked and light purple, and it is checked only when
        // every rule passes.
        if (!mViewBiding.cbAgreement.isChecked) { //用户协议
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }
        if (TextUtils.isEmpty(mViewBiding.etUserName.text)) {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }

        if (TextUtils.isEmpty(mViewBiding.etPassword.text)) {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }
        if (TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }
        if (TextUtils.isEmpty(mViewBiding.etPhoneOrEmail.text)) {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }
        if (TextUtils.isEmpty(mViewBiding.etVerificationCode.text)) {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }
        // These label checks fail even when every field has text. A username or contact the server
        // rejected, a weak password or a mismatched confirmation therefore keeps the button
        // unchecked until that label is hidden again.
        if (mViewBiding.tvPhoneOrEmailError.visibility == View.VISIBLE) {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }
        if (mViewBiding.tvUserNameError.visibility == View.VISIBLE) {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }
        if (mViewBiding.tvPasswordInconsistent.visibility == View.VISIBLE) {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }
        // This is the last rule, so its else branch, the only place the button is marked ready,
        // runs only after all earlier checks have passed.
        if (mViewBiding.tvPasswordTips.visibility == View.VISIBLE) {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpureStart))
            mViewBiding.cbRegister.setChecked(false)
            return
        }else {
            mViewBiding.cbRegister.setTextColor(resources.getColor(R.color.cloudPurpuBase))
            mViewBiding.cbRegister.setChecked(true)
        }

    }

    /**
     * Password strength is checked by mViewModel.pwdCheck, and its answer comes back through the
     * pwdCheckSuccess or pwdCheckError observer in initData. Equality of the two password fields
     * is checked directly below. Both password focus listeners, and the confirm field's watcher
     * when the two fields match, call this.
     */
    private fun validateInput(){
        //校验输入
        if (!TextUtils.isEmpty(mViewBiding.etPassword.text)) {
            mViewModel.pwdCheck(mViewBiding.etPassword.text.toString())
        }
        if (!TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
            // The confirm field has text but the first field is empty: the first field is flagged
            // with the password tip and turned red, and no comparison is made.
            if (TextUtils.isEmpty(mViewBiding.etPassword.text)) {
                mViewBiding.tvPasswordTips.visibility = View.VISIBLE
                mViewBiding.etPassword.setBackgroundResource(R.drawable.shape_blursetpwd_text)
                return
            }
            //已输入的新密码与确认密码不一致
            if (mViewBiding.etPassword.text.toString() == mViewBiding.etPasswordAgain.text.toString()) {
                mViewBiding.tvPasswordInconsistent.visibility = View.GONE
                mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.shape_setpwd_text)
                return
            }else {
                // On a mismatch both fields turn red, and the visible mismatch label keeps
                // validate() failing.
                mViewBiding.tvPasswordInconsistent.visibility = View.VISIBLE
                //密码错误框变红
                mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.shape_blursetpwd_text)
                //重置密码框变红
                mViewBiding.etPassword.setBackgroundResource(R.drawable.shape_blursetpwd_text)
                return
            }

        }

    }

    /**
     * 注册倒计时功能
     */
    fun countDownTimer() {
        //剩余秒数+1，转为毫秒
        var millisInFuture = (num + 1) * 1000L
        // One second is added because CountDownTimer calls onTick once right at start. With num 60
        // the timer runs 61000 ms, so the label can count down from num before onFinish restores
        // the button. With num 40 after a resume, it runs 41000 ms.
        timer = object : CountDownTimer(millisInFuture, 1000L) {

            override fun onTick(millisUntilFinished: Long) {
                mViewBiding.tvSendCode.setTextColor(resources.getColor(R.color.monochromeBlack50))
                mViewBiding.tvSendCode.isClickable = false
                // The label shows num before it is decremented, so the first tick of a full wait
                // reads 60 and a resumed wait of 40 first reads 40.
                mViewBiding.tvSendCode.text = "${resources.getString(R.string.resending)}(${num})"
                // Setting num back to 60 when it reaches 0 leaves the next countdown starting from
                // a full wait.
                if (num == 0L) {
                    num = 60L
                } else {
                    num -= 1
                }
            }

            // Puts num back to a full wait and makes the send button clickable again with its
            // original text and colour.
            override fun onFinish() {
                num = 60L
                mViewBiding.tvSendCode.setTextColor(resources.getColor(R.color.monochromeWhite))
                mViewBiding.tvSendCode.isClickable = true
                mViewBiding.tvSendCode.text = resources.getString(R.string.send_authCode)
            }
        }
        timer?.start()
    }

    /**
     * Creates the view model and attaches every observer before any request can return. Each
     * observer updates labels and backgrounds, and most then call validate() so the register
     * button follows the answers as they arrive.
     */
    override fun initData() {
        mViewModel = getViewModel(RegisterViewModel::class.java)

        // The password passed the strength check. If the confirm field has text, both fields are
        // set together from the comparison. If it is empty, only the first field's tip and
        // background are cleared.
        mViewModel.pwdCheckSuccess.observe(this) {
            if (!TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
                //已输入的新密码与确认密码不一致
                if (mViewBiding.etPassword.text.toString() == mViewBiding.etPasswordAgain.text.toString()) {
                    mViewBiding.tvPasswordTips.visibility = View.GONE
                    mViewBiding.etPassword.setBackgroundResource(R.drawable.shape_setpwd_text)
                    mViewBiding.tvPasswordInconsistent.visibility = View.GONE
                    mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.shape_setpwd_text)
                    return@observe
                }else {
                    mViewBiding.tvPasswordTips.visibility = View.GONE
                    mViewBiding.tvPasswordInconsistent.visibility = View.VISIBLE
                    //密码错误框变红
                    mViewBiding.etPasswordAgain.setBackgroundResource(R.drawable.shape_blursetpwd_text)
                    //重置密码框变红
                    mViewBiding.etPassword.setBackgroundResource(R.drawable.shape_blursetpwd_text)
                    return@observe
                }

            }
            mViewBiding.tvPasswordTips.visibility = View.GONE
            mViewBiding.etPassword.setBackgroundResource(R.drawable.shape_setpwd_text)

        }
        // The password failed the strength check. The tip label shows and stays visible until a
        // later pwdCheckSuccess, so validate() keeps the button unchecked.
        mViewModel.pwdCheckError.observe(this) {
            mViewBiding.tvPasswordTips.visibility = View.VISIBLE
            //重置密码框变红
            mViewBiding.etPassword.setBackgroundResource(R.drawable.shape_blursetpwd_text)
            validate()

        }

        // This one stream carries both the code-sent message and the registration result. Only an
        // exact match with the fixed string compared here counts as code-sent. Any other value is
        // treated as a completed registration.
        mViewModel.successMessage.observe(this) {
            if ("发送成功" == it) {
                // The send time is stored in whole seconds under register_send_code_time. initData
                // reads that key on a later opening to work out how much of the wait is left.
                DataStoreUtils.putSyncData(
                    "register_send_code_time",
                    TimeUtil.getCurrentTimeStampSecond().toLong().toString()
                )
                countDownTimer() //倒计时
                return@observe
            }
            // Opens LoginActivity with a plain Intent and no extras.
            toast(resources.getString(R.string.registration_successful))
            startActivity(Intent(this, LoginActivity::class.java))
        }

        //用户名校验成功
        mViewModel.isRegisterTrue.observe(this) { trueBean ->
            mViewBiding.tvUserNameSuccess.text = trueBean
            // The text the view model delivers for a free username goes into the success label.
            // The error label is hidden so validate() no longer fails on it.
            mViewBiding.tvUserNameSuccess.visibility = View.VISIBLE
            mViewBiding.tvUserNameError.visibility = View.GONE
            mViewBiding.etUserName.setBackgroundResource(R.drawable.shape_setpwd_text)

            validate()
        }

        //用户名校验失败
        mViewModel.isRegisterFalse.observe(this) { errorTranslationDta ->
            mViewBiding.tvUserNameError.text = errorTranslationDta
            // The rejection text is shown in the error label, which stays visible until the
            // username is edited or cleared. Until then validate() fails on it.
            mViewBiding.tvUserNameSuccess.visibility = View.GONE
            mViewBiding.tvUserNameError.visibility = View.VISIBLE
            mViewBiding.etUserName.setBackgroundResource(R.drawable.shape_blursetpwd_text)
            validate()
        }

        //手机号/邮箱账号校验成功
        mViewModel.phoneOrEmailIsBindTrue.observe(this) { trueBean ->
            mViewBiding.tvPhoneOrEmailSuccess.text = trueBean
            // The contact passed the server check. Hiding the error label removes the block it
            // placed on validate().
            mViewBiding.tvPhoneOrEmailSuccess.visibility = View.VISIBLE
            mViewBiding.tvPhoneOrEmailError.visibility = View.GONE
            mViewBiding.etPhoneOrEmail.setBackgroundResource(R.drawable.shape_setpwd_text)
            validate()
        }

        //手机号码/邮箱已被验证错误
        mViewModel.phoneOrEmailIsBindFalse.observe(this) { handleApiError ->
            mViewBiding.tvPhoneOrEmailError.text = handleApiError
            // The server rejected the phone number or email. The visible error label blocks
            // validate() and the field turns red.
            mViewBiding.tvPhoneOrEmailSuccess.visibility = View.GONE
            mViewBiding.tvPhoneOrEmailError.visibility = View.VISIBLE
            mViewBiding.etPhoneOrEmail.setBackgroundResource(R.drawable.shape_blursetpwd_text)
            validate()
        }

        // Whatever string these two streams deliver is passed to showDialog as the dialog's url
        // argument.
        mViewModel.rulesHtml.observe(this) {
            showDialog(it)
        }

        mViewModel.rules2Html.observe(this) {
            showDialog(it)
        }

        //发送验证码后60秒内继续倒计时
        var now = TimeUtil.getCurrentTimeStampSecond().toLong()

        // Seconds since the last code was sent. With no stored value the default is now minus 100,
        // so fff is 100 and no countdown starts. If a code was sent 20 s ago, fff is 20, num
        // becomes 40 and the timer runs for 41 s.
        var fff =
            (now - (DataStoreUtils.getSyncData(
                "register_send_code_time",
                (TimeUtil.getCurrentTimeStampSecond().toLong() - 100L).toString()
            ).toLong()))
        //比较当前时间秒 与 记录的秒的差值
        if (fff < 60L) {
            num = 60 - fff

            if (num > 0) {
                countDownTimer()
            }
        }
    }

    /**
     * 初始化view
     */
    override fun initView(savedInstanceState: Bundle?) {
        // Closes the screen. Any running timer is cancelled in onDestroy.
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }

        //手机号注册
        mViewBiding.tvPhoneRegister.setOnClickListener {
            // Clearing the text fires the contact watcher, which hides the clear button and any
            // old verdict. The field then takes digits only, up to 11 characters.
            mViewBiding.etPhoneOrEmail.setText("")
            mViewBiding.etPhoneOrEmail.setHint(R.string.enter_phone_number)
            mViewBiding.etPhoneOrEmail.inputType = InputType.TYPE_CLASS_NUMBER
            mViewBiding.etPhoneOrEmail.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
            registerType = "1"
            mViewBiding.viewPhoneLine.visibility = View.VISIBLE
            mViewBiding.viewEmailLine.visibility = View.GONE
        }
        //邮箱注册
        mViewBiding.tvEmailRegister.setOnClickListener {
            // The switch to email allows free text up to 320 characters. Clearing the text again
            // drops any verdict given for the previous type.
            mViewBiding.etPhoneOrEmail.setText("")
            mViewBiding.etPhoneOrEmail.setHint(R.string.please_enter_your_email)
            mViewBiding.etPhoneOrEmail.inputType = InputType.TYPE_CLASS_TEXT
            mViewBiding.etPhoneOrEmail.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(320))
            registerType = "2"
            mViewBiding.viewEmailLine.visibility = View.VISIBLE
            mViewBiding.viewPhoneLine.visibility = View.GONE
        }

        // For these two languages only email registration is offered. The phone tab is removed,
        // the email tab is INVISIBLE so it keeps its space, and both tab underlines are hidden.
        if (currentLanguage == "en" || currentLanguage == "ja") {
            mViewBiding.tvPhoneRegister.visibility = View.GONE
            mViewBiding.tvEmailRegister.visibility = View.INVISIBLE
            mViewBiding.etPhoneOrEmail.inputType = InputType.TYPE_CLASS_TEXT
            mViewBiding.etPhoneOrEmail.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(320))
            mViewBiding.etPhoneOrEmail.setText("")
            mViewBiding.etPhoneOrEmail.setHint(R.string.please_enter_your_email)
            registerType = "2"
            mViewBiding.viewEmailLine.visibility = View.GONE
            mViewBiding.viewPhoneLine.visibility = View.GONE
        }

        //用户名
        mViewBiding.etUserName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Any edit drops the earlier server verdict: both labels hide and the background
            // resets, so a new check runs only when the field next loses focus. The clear icon
            // shows only while there is text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s?.length?.let { it > 0 } == true) {
                    mViewBiding.ivClearUserName.visibility = View.VISIBLE
                    mViewBiding.tvUserNameSuccess.visibility = View.GONE
                    mViewBiding.tvUserNameError.visibility = View.GONE
                    mViewBiding.etUserName.setBackgroundResource(R.drawable.shape_setpwd_text)
                } else {
                    mViewBiding.ivClearUserName.visibility = View.GONE
                    mViewBiding.tvUserNameSuccess.visibility = View.GONE
                    mViewBiding.tvUserNameError.visibility = View.GONE
                    mViewBiding.etUserName.setBackgroundResource(R.drawable.shape_setpwd_text)
                }
                validate()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        //用户名焦点
        mViewBiding.etUserName.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // Losing focus with text sends the username to the server check, whose answer
                // arrives in isRegisterTrue or isRegisterFalse. An empty field gets a local error
                // instead, with no request.
                if (!TextUtils.isEmpty(mViewBiding.etUserName.text)) { //检查账号是否存在
                    mViewModel.isRegister(IsRegisterBody(mViewBiding.etUserName.text.toString()))
                } else {
                    mViewBiding.tvUserNameError.setText(R.string.register_user_name_empty)
                    mViewBiding.tvUserNameError.visibility = View.VISIBLE
                    mViewBiding.tvUserNameSuccess.visibility = View.GONE
                    mViewBiding.etUserName.setBackgroundResource(R.drawable.shape_blursetpwd_text)
                }
            }

        }

        //用户名清除
        mViewBiding.ivClearUserName.setOnClickListener {
            // setText("") also fires the username watcher, which hides the clear icon and calls
            // validate().
            mViewBiding.etUserName.setText("")
            mViewBiding.tvUserNameSuccess.visibility = View.GONE
            mViewBiding.tvUserNameError.visibility = View.GONE
            mViewBiding.etUserName.setBackgroundResource(R.drawable.shape_setpwd_text)
        }

        //手机号/邮箱
        mViewBiding.etPhoneOrEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Each change removes the last server verdict, so the bind check in the focus listener
            // has to run again before the field counts as valid.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The clear button stays while the field holds any text, after a deletion too.
                if (s?.length?.let { it > 0 } == true) {
                    mViewBiding.ivClearPhoneOrEmail.visibility = View.VISIBLE
                    mViewBiding.tvPhoneOrEmailSuccess.visibility = View.GONE
                    mViewBiding.tvPhoneOrEmailError.visibility = View.GONE
                    mViewBiding.etPhoneOrEmail.setBackgroundResource(R.drawable.shape_setpwd_text)
                } else {
                    mViewBiding.ivClearPhoneOrEmail.visibility = View.GONE
                    mViewBiding.tvPhoneOrEmailSuccess.visibility = View.GONE
                    mViewBiding.tvPhoneOrEmailError.visibility = View.GONE
                    mViewBiding.etPhoneOrEmail.setBackgroundResource(R.drawable.shape_setpwd_text)
                }
                validate()
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })

        //手机号/邮箱焦点
        mViewBiding.etPhoneOrEmail.setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                // No request is made for an empty field, so leaving it blank never shows an error
                // label.
                if (mViewBiding.etPhoneOrEmail.text.length <= 0 || TextUtils.isEmpty(mViewBiding.etPhoneOrEmail.text)) {
                    return@setOnFocusChangeListener
                }

                // The current registerType and the trimmed text are sent to the bind check. The
                // answer comes back through phoneOrEmailIsBindTrue or phoneOrEmailIsBindFalse.
                lifecycleScope.launch {
                    mViewModel.phoneOrEmailIsBind(PhoneOrEmailIsBindBody(registerType, mViewBiding.etPhoneOrEmail.text.toString().trim()))
                }

            }
        }

        //手机号/邮箱清除
        mViewBiding.ivClearPhoneOrEmail.setOnClickListener {
            // As with the username, setText("") fires the contact watcher, which hides the clear
            // icon and calls validate().
            mViewBiding.etPhoneOrEmail.setText("")
            mViewBiding.tvPhoneOrEmailSuccess.visibility = View.GONE
            mViewBiding.tvPhoneOrEmailError.visibility = View.GONE
            mViewBiding.etPhoneOrEmail.setBackgroundResource(R.drawable.shape_setpwd_text)
        }

        //手机号/邮箱 获取验证码
        mViewBiding.tvSendCode.setOnClickListener {
            //先移除邮箱焦点
            mViewBiding.etPhoneOrEmail.clearFocus()
            // The clearFocus above has already fired the contact focus listener, so a bind check
            // for non-empty text is requested before a code is sent. An empty field only shows a
            // prompt that depends on registerType.
            if (TextUtils.isEmpty(mViewBiding.etPhoneOrEmail.text)) {
                if ("1" == registerType) {
                    toast(getString(R.string.enter_phone_number))
                } else if ("2" == registerType) {
                    toast(getString(R.string.please_enter_your_email))
                }
                return@setOnClickListener
            }

            if ("1" == registerType) {
                // Phone numbers are checked as typed and emails after trimming. The countdown does
                // not start here. It starts only when successMessage reports that the code was
                // sent.
                if (FormatUtil.isMobileNO(mViewBiding.etPhoneOrEmail.text.toString())) {
                    lifecycleScope.launch {
                        mViewModel.sendSMS(mViewBiding.etPhoneOrEmail.text.toString())
                    }
                } else {
                    toast(getString(R.string.please_enter_correct_phone))
                    return@setOnClickListener
                }

            } else if ("2" == registerType) {

                if (FormatUtil.isEmail(mViewBiding.etPhoneOrEmail.text.toString().trim())) {
                    lifecycleScope.launch {
                        mViewModel.sendEmailMsg(mViewBiding.etPhoneOrEmail.text.toString().trim())
                    }
                } else {
                    toast(getString(R.string.please_enter_correct_email))
                    return@setOnClickListener
                }

            }
        }

        // Both fields re-run validate() after every change. The confirm field also calls it from
        // its own watcher, so it runs twice per edit.
        mViewBiding.etVerificationCode.doAfterTextChanged {
            validate()
        }
        mViewBiding.etPasswordAgain.doAfterTextChanged {
            validate()
        }

        //注册
        mViewBiding.cbRegister.setOnClickListener {
            // Clearing focus fires both password focus listeners, which run validateInput before
            // the checks below read tvPasswordTips.
            mViewBiding.etPassword.clearFocus()
            mViewBiding.etPasswordAgain.clearFocus()
            // The click is handled whatever the button looks like. The checks run in order and
            // only the first failure shows a toast. For example, an empty username and an empty
            // code produce only the username prompt.
            if (TextUtils.isEmpty(mViewBiding.etUserName.text)) {//用户名
                toast(getString(R.string.enter_user_name))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mViewBiding.etPhoneOrEmail.text)) {//手机号
                if ("1" == registerType) {
                    toast(getString(R.string.enter_phone_number))
                } else if ("2" == registerType) {
                    toast(getString(R.string.please_enter_your_email))
                }
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mViewBiding.etVerificationCode.text)) {//验证码
                toast(getString(R.string.enter_verification_number))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mViewBiding.etPassword.text)) {//新密码
                toast(getString(R.string.please_input_password))
                return@setOnClickListener
            }
            if (mViewBiding.tvPasswordTips.visibility == View.VISIBLE) {//密码校验提示
                toast(getString(R.string.password_tips))
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {//重置密码
                toast(getString(R.string.new_password_again))
                return@setOnClickListener
            }
            // The two passwords are compared directly here, even if the mismatch label is not
            // showing.
            if (mViewBiding.etPasswordAgain.text.toString() != mViewBiding.etPassword.text.toString()) {
                toast(getString(R.string.password_inconsistent))
                return@setOnClickListener
            }
            // Without agreement no request is sent. The tip group shows instead, and a tap on any
            // of the four mask views below hides it.
            if (mViewBiding.cbAgreement.isChecked) {
                mViewModel.register(
                    RegisterBody(
                        mViewBiding.etVerificationCode.text.toString(), //短信验证码或邮件验证码   验证码
                        mViewBiding.etPassword.text.toString(), //新密码
                        mViewBiding.etPhoneOrEmail.text.toString().trim(), //短信接收手机号或邮箱接收邮件   手机号或邮箱
                        registerType, //string, 验证码接收类型（1：手机，2：邮箱）
                        mViewBiding.etPasswordAgain.text.toString(), //再次输入新密码
                        mViewBiding.etUserName.text.toString()// 用户名 要注册的用户名
                    )
                )
            } else {
                mViewBiding.groupAgreementTips.visibility = View.VISIBLE
            }

        }
        // The four mask views around the tip act as one dismiss area, and each one only hides the
        // tip group.
        mViewBiding.viewMaskTop.setOnClickListener {
            mViewBiding.groupAgreementTips.visibility = View.GONE
        }
        mViewBiding.viewMaskBottom.setOnClickListener {
            mViewBiding.groupAgreementTips.visibility = View.GONE
        }
        mViewBiding.viewMaskLeft.setOnClickListener {
            mViewBiding.groupAgreementTips.visibility = View.GONE
        }
        mViewBiding.viewMaskRight.setOnClickListener {
            mViewBiding.groupAgreementTips.visibility = View.GONE
        }
        // Clearing focus from every field fires their focus listeners: server checks for a
        // non-empty username or contact, and validateInput for the passwords. validate() then
        // recomputes the button with the new agreement state.
        mViewBiding.cbAgreement.setOnCheckedChangeListener { buttonView, isChecked ->
            mViewBiding.etPassword.clearFocus()
            mViewBiding.etPasswordAgain.clearFocus()
            mViewBiding.etPhoneOrEmail.clearFocus()
            mViewBiding.etUserName.clearFocus()
            mViewBiding.etVerificationCode.clearFocus()
            validate()
        }
        // In Japanese the two link texts come first and prefix last, so the spans start at offset 0.
        // In the other branch every offset is shifted by prefix's length.
        if (currentLanguage == "ja") {
            val prefix: String =
                resources.getString(R.string.register_agreement_prefix)
            val privacyPolicy: String =
                resources.getString(R.string.privacy_policy)
            val and: String =
                resources.getString(R.string.and)
            val userAgreement: String =
                resources.getString(R.string.user_agreement)
            val contentStr = privacyPolicy + and + userAgreement + prefix
            val spanString = SpannableString(contentStr)
            val privacyClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The request carries guide type 4 and a target path named privacy_policy.html
                    // under the app's external documents directory. What guideQuery does with them
                    // is handled in the view model.
                    mViewModel.guideQuery(
                        GuideTypeRequest(4),
                        this@RegisterActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator+"privacy_policy.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            }
            // The privacy link covers [0, privacyPolicy.length). If privacyPolicy has 4 characters and
            // [and] has 1, the agreement span starts at 5.
            spanString.setSpan(privacyClickableSpan, 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The underline span sets a fixed colour and an underline over the same range as the
            // clickable span, and zeroes linkColor and bgColor for that text.
            val privacyUnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.graffiti_gradient_direction_selected)
                    ds.linkColor = 0
                    ds.bgColor = 0
                    ds.isUnderlineText = true
                }
            }
            spanString.setSpan(privacyUnderlineSpan, 0, privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The user agreement link uses guide type 5 with user_rules.html as the target file
            // name.
            val agreementClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mViewModel.guideQuery(
                        GuideTypeRequest(5),
                        this@RegisterActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator+"user_rules.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            }
            // The range skips the connecting text: it starts after privacyPolicy and [and] and
            // covers only userAgreement.
            spanString.setSpan(
                agreementClickableSpan,
                privacyPolicy.length + and.length,
                privacyPolicy.length + and.length + userAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val agreementUnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.graffiti_gradient_direction_selected)
                    ds.isUnderlineText = true
                }

            }
            spanString.setSpan(
                agreementUnderlineSpan,
                privacyPolicy.length + and.length,
                privacyPolicy.length + and.length + userAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // A TextView passes taps to a ClickableSpan only when its movement method is
            // LinkMovementMethod, so without this line neither link would respond.
            mViewBiding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            mViewBiding.tvAgreement.text = spanString
        } else {
            val prefix: String =
                resources.getString(R.string.register_agreement_prefix)
            val privacyPolicy: String =
                resources.getString(R.string.privacy_policy)
            val and: String =
                resources.getString(R.string.and)
            val userAgreement: String =
                resources.getString(R.string.user_agreement)
            // Here the prefix comes first. Both span ranges below are offset by its length, unlike
            // the Japanese order above.
            val contentStr = prefix + privacyPolicy + and + userAgreement
            val spanString = SpannableString(contentStr)
            val privacyClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mViewModel.guideQuery(
                        GuideTypeRequest(4),
                        this@RegisterActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator+"privacy_policy.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            }
            // Example: prefix has 5 characters, privacyPolicy 4, [and] 1 and userAgreement 4. The privacy
            // span is [5, 9) and the agreement span is [10, 14).
            spanString.setSpan(
                privacyClickableSpan,
                prefix.length,
                prefix.length + privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val privacyUnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.graffiti_gradient_direction_selected)
                    ds.linkColor = 0
                    ds.bgColor = 0
                    ds.isUnderlineText = true
                }

            }
            spanString.setSpan(
                privacyUnderlineSpan, prefix.length,
                prefix.length + privacyPolicy.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val agreementClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    mViewModel.guideQuery(
                        GuideTypeRequest(5),
                        this@RegisterActivity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)?.absolutePath + File.separator+"user_rules.html"
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                }
            }
            spanString.setSpan(
                agreementClickableSpan,
                prefix.length + privacyPolicy.length + and.length,
                prefix.length + privacyPolicy.length + and.length + userAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            val agreementUnderlineSpan = object : UnderlineSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = resources.getColor(R.color.graffiti_gradient_direction_selected)
                    ds.isUnderlineText = true
                }

            }
            spanString.setSpan(
                agreementUnderlineSpan, prefix.length + privacyPolicy.length + and.length,
                prefix.length + privacyPolicy.length + and.length + userAgreement.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            mViewBiding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
            mViewBiding.tvAgreement.text = spanString
        }

        //密码事件
        mViewBiding.cbPassword.setOnCheckedChangeListener { buttonView, isChecked ->//设置密码
            mViewBiding.etPassword.transformationMethod = if (isChecked) {
                // Checked shows the password as plain text. Unchecked masks it again.
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        }
        // Each change re-runs validate(), and the show/hide toggle is visible only while there is
        // text. The strength check does not run here. It runs from the focus listener through
        // validateInput.
        mViewBiding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validate()
                if (s != null) {
                    if (s.length > 0) {
                        mViewBiding.cbPassword.visibility = View.VISIBLE
                    } else {
                        mViewBiding.cbPassword.visibility = View.GONE
                    }
                }
            }


            override fun afterTextChanged(s: Editable?) {
            }
        })
        // This runs on both gaining and losing focus, so entering the field already triggers a
        // strength check of the current text.
        mViewBiding.etPassword.setOnFocusChangeListener { v, hasFocus ->
            validateInput()
        }
        // Returning true consumes the editor action. Clearing focus runs validateInput through the
        // focus listener, and the keyboard is then hidden.
        mViewBiding.etPassword.setOnEditorActionListener { v, actionId, event ->
            mViewBiding.etPassword.clearFocus()
            hideKeyborad()
            true
        }

        mViewBiding.cbPasswordAgain.setOnCheckedChangeListener { buttonView, isChecked ->//重置密码
            mViewBiding.etPasswordAgain.transformationMethod = if (isChecked) {
                // Same toggle as for the first password field, applied to the confirmation field.
                HideReturnsTransformationMethod.getInstance()
            } else {
                PasswordTransformationMethod.getInstance()
            }
        }
        mViewBiding.etPasswordAgain.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                validate()
                if (s != null) {
                    if (s.length > 0) {
                        // The toggle shows as soon as there is text. The empty check below reads
                        // the field itself rather than s.
                        mViewBiding.cbPasswordAgain.visibility = View.VISIBLE
                        if (TextUtils.isEmpty(mViewBiding.etPasswordAgain.text)) {
                            return
                        }
                        //已输入的新密码与确认密码二次校验
                        if (mViewBiding.etPassword.text.toString() == mViewBiding.etPasswordAgain.text.toString()) {
                            // A matching pair calls validateInput, which clears a mismatch label
                            // that is showing. A mismatch is only flagged later, through a focus
                            // change or a pwdCheck result, not while typing.
                            validateInput()
                        }
                        return
                    } else {
                        mViewBiding.cbPasswordAgain.visibility = View.GONE
                    }
                }
            }


            override fun afterTextChanged(s: Editable?) {

            }
        })
        mViewBiding.etPasswordAgain.setOnFocusChangeListener { v, hasFocus ->
            validateInput()
        }
        mViewBiding.etPasswordAgain.setOnEditorActionListener { v, actionId, event ->
            mViewBiding.etPasswordAgain.clearFocus()
            hideKeyborad()
            true
        }
        // The form's ScrollView (activity_register.xml) takes the touches no field takes; they still reach onTouchEvent.
        mViewBiding.clContent.getChildAt(0).setOnTouchListener { _, event -> onTouchEvent(event); false }
        // The helper watches clContent for the soft keyboard. When the keyboard hides, both
        // password fields lose focus, and their focus listeners run validateInput.
        softKeyboardHelper =
            InputMethodHelper(this)
        softKeyboardHelper?.addKeyboardListener(
            mViewBiding.clContent,
            object : SoftKeyboardListener { //软键盘监听回调
                // Nothing changes when the keyboard appears. Only hiding it has an effect.
                override fun onSoftKeyboardShow(softKeyboardHeight: Int) {

                }

                override fun onSoftKeyboardHide(softKeyboardHeight: Int) {
                    mViewBiding.etPassword.clearFocus()
                    mViewBiding.etPasswordAgain.clearFocus()
                }
            })
    }

    /**
     * Cancelling stops ticks that would write to views after destroy. The stored send time still
     * lets initData resume the wait on the next opening.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    /**
     * The agreement text uses 11 sp in English and 12 sp in every other language. The textSize
     * setter takes sp units.
     */
    override fun onResume() {
        super.onResume()
        if (currentLanguage == "en") {
            mViewBiding.tvAgreement.textSize = 11f
        } else {
            mViewBiding.tvAgreement.textSize = 12f
        }
    }

    /**
     * This receives touches that no view consumed, plus the ones the scroll view forwards.
     * Clearing password focus runs validateInput, the keyboard is hidden, and default handling
     * follows.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        mViewBiding.etPassword.clearFocus()
        mViewBiding.etPasswordAgain.clearFocus()
        hideKeyborad()
        return super.onTouchEvent(event)
    }

    /**
     * The dialog's callback writes the agreement checkbox. When that changes its state, the
     * checkbox listener fires, clears focus from every field and recomputes the button through
     * validate().
     */
    fun showDialog(url: String) {
        RulesTipDialog(this@RegisterActivity, url, object : RulesTipDialog.OnUpdateTipsCommitListener {
            override fun updateTipsCommit(isAgree: Boolean) {
                mViewBiding.cbAgreement.isChecked = isAgree
            }
        }).show()
    }


}
