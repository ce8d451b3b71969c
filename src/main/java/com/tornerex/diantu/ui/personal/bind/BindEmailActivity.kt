package com.tornerex.diantu.ui.personal.bind

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.FormatUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.BindEmailRequest
import com.tornerex.diantu.data.bean.request.ChangeEmailRequest
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.databinding.ActivityBindEmailBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class BindEmailActivity : BaseActivity<ActivityBindEmailBinding>() {
    // Current step: "bindEmail", "changeEmail" (verify the old email) or "validateChangeEmail" (enter the new email)
    private var todo: String= ""
    /**
     * Old email from the intent extra. It is shown in the tips, used as the target for the
     * old-email code, and sent in the change request.
     */
    private var originalEmail= ""
    /**
     * Code typed in the changeEmail step. It is kept here without any check and only sent later
     * inside ChangeEmailRequest.
     */
    private var originalCode= ""
    // Set by the send button so that only its availability check goes on to send a code
    private var sendCodeRequested = false
    /**
     * Only one countdown runs at a time: countDownTimer cancels the previous one, and both
     * onDestroy and the step switch cancel it too.
     */
    private var timer: CountDownTimer? = null
    lateinit var mViewModel: BindViewModel
    /**
     * Called once a code was sent. It locks the send button and counts down on its label until
     * onFinish makes the button clickable again with the resend text.
     */
    fun countDownTimer() {
        if (timer != null) {
            timer!!.cancel()
        }
        // Seconds shown on the resend button
        var num = 60
        // The timer runs 61 s with a 1 s interval. The first tick shows 60 and each later tick
        // shows one less, so the label counts toward 0 before onFinish. If a tick does see 0, num
        // goes back to 60.
        timer = object : CountDownTimer((num + 1) * 1000L, 1000) {
            override fun onTick(l: Long) {
                mViewBiding.tvSendCode.setTextColor(resources.getColor(R.color.colorTextMinor2))
                mViewBiding.tvSendCode.isClickable = false
                mViewBiding.tvSendCode.text = resources.getString(R.string.str_send_msg_code) + "(" + num + ")"
                if (num == 0) {
                    num = 60
                } else {
                    num--
                }
            }

            override fun onFinish() {
                mViewBiding.tvSendCode.setTextColor(resources.getColor(R.color.colorTextMajor))
                mViewBiding.tvSendCode.isClickable = true
                mViewBiding.tvSendCode.text = resources.getString(R.string.txt_send_again)
            }
        }.start()
    }

    /**
     * Cancelling stops ticks from writing to the views of a destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer?.cancel()
    }

    override fun getViewBiding(): ActivityBindEmailBinding {
        return ActivityBindEmailBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mViewModel = getViewModel(BindViewModel::class.java)
        // One message text starts the resend countdown. The other toasts, returns RESULT_OK to the
        // caller and closes the activity. Any other text is ignored.
        mViewModel.successMessage.observe(this
        ) { s: String? ->
            if ("发送成功" == s) {
                countDownTimer()
            } else if ("绑定成功" == s) {
                toast(resources.getString(R.string.binding_successful))
                setResult(Activity.RESULT_OK, Intent())
                finish()
            }
        }
        if (todo == "bindEmail") {
            mViewBiding.tvTitle.setText(R.string.txt_bind_email)
            mViewBiding.tvTips.setText(R.string.txt_bind_input_email_address)
            mViewBiding.etEmail.hint = resources.getString(R.string.please_enter_your_email)
            mViewBiding.etCode.hint = resources.getString(R.string.txt_please_input_msg_code)
            mViewBiding.tvTipsContent.setText(R.string.txt_email_address_warning)
            mViewBiding.tvConfirm.setText(R.string.txt_bind)
        } else if (todo == "changeEmail") {
            mViewBiding.tvTitle.setText(R.string.txt_bind_email)
            mViewBiding.tvTips.setText(R.string.txt_continue_change_email)
            mViewBiding.etEmail.visibility = View.GONE
            mViewBiding.etCode.hint = resources.getString(R.string.txt_please_input_msg_code)
            mViewBiding.tvConfirm.setText(R.string.str_next_task)
            // String.valueOf turns a missing extra into the text "null" rather than null.
            originalEmail = java.lang.String.valueOf(intent.getStringExtra("email"))
            mViewBiding.tvTipsContent.text = resources.getString(R.string.txt_phone_has_been_bind) + originalEmail
        }
        // A positive availability answer always clears the error. The code is sent only if the
        // send button asked for this check, because focus loss runs the same check just to
        // validate the field.
        mViewModel.phoneOrEmailIsBindTrue.observe(this) { s: String? ->
            mViewBiding.tvEmailError.visibility = View.GONE
            mViewBiding.etEmail.setBackgroundResource(R.drawable.shape_register_editext)
            if (!sendCodeRequested) return@observe
            // Reset so that a later check from focus loss does not send the code again.
            sendCodeRequested = false
            if (todo == "bindEmail") {
                mViewModel.sendEmailMsg(mViewBiding.etEmail.text.toString())
            } else if (todo == "validateChangeEmail") {
                mViewModel.sendEmailMsg(mViewBiding.etEmail.text.toString())
            }
        }
        // The view model's message becomes the field's error. Confirm reads that error's
        // visibility and refuses to submit while it shows.
        mViewModel.phoneOrEmailIsBindFalse.observe(this) { s ->
            sendCodeRequested = false
            mViewBiding.tvEmailError.text = s
            mViewBiding.tvEmailHint.visibility = View.GONE
            mViewBiding.tvEmailError.visibility = View.VISIBLE
            mViewBiding.etEmail.setBackgroundResource(R.drawable.shape_register_editext_falt)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
        // A missing extra gives an empty step, in which no when branch of either button matches,
        // so both buttons do nothing.
        todo = intent.getStringExtra("TODO")?: ""
        mViewBiding.tvConfirm.setOnClickListener(View.OnClickListener {
            // Checks run in order, each with its own toast: email present, no error shown, then
            // code present. Only when all pass is the request sent.
            when (todo) {
                "bindEmail" -> {
                    if (!TextUtils.isEmpty(mViewBiding.etEmail.text)) {
                        if (mViewBiding.tvEmailError.visibility == View.GONE) {
                            if (!TextUtils.isEmpty(mViewBiding.etCode.text)) {
                                mViewModel.bindEmail(BindEmailRequest(DataStoreUtils.readStringData("user_id"),mViewBiding.etEmail.text.toString(),mViewBiding.etCode.text.toString()))
                            } else {
                                toast(resources.getString(R.string.txt_please_input_msg_code_right))
                            }
                        } else {
                            toast(mViewBiding.tvEmailError.text.toString())
                        }
                    } else {
                        toast(resources.getString(R.string.please_enter_your_email))
                    }
                }
                "changeEmail" -> {
                    if (!TextUtils.isEmpty(mViewBiding.etCode.text)) {
                        // The old-email code is stored and the screen switches to the new-email
                        // step without a server call. The countdown is stopped and the send button
                        // re-enabled, so a code can go to the new address at once.
                        originalCode = java.lang.String.valueOf(
                            mViewBiding.etCode.text
                        )
                        todo = "validateChangeEmail"
                        mViewBiding.etCode.setText("")
                        mViewBiding.tvTips.setText(R.string.txt_please_input_new_email)
                        mViewBiding.tvTipsContent.setText(R.string.txt_bind_new_email_tips)
                        mViewBiding.etEmail.visibility = View.VISIBLE
                        mViewBiding.etEmail.hint = resources.getString(R.string.txt_please_input_new_email)
                        mViewBiding.etCode.hint = resources.getString(R.string.txt_please_input_msg_code)
                        timer?.cancel()
                        mViewBiding.tvSendCode.setTextColor(resources.getColor(R.color.colorTextMajor))
                        mViewBiding.tvSendCode.isClickable = true
                        mViewBiding.tvSendCode.setText(R.string.txt_send_again)
                        mViewBiding.tvConfirm.setText(R.string.txt_bind)
                    } else {
                        toast(resources.getString(R.string.txt_please_input_msg_code_right))
                    }
                }
                "validateChangeEmail" -> {
                    if (!TextUtils.isEmpty(mViewBiding.etEmail.text)) {
                        // Unlike the bindEmail branch, this step checks the format here, since the
                        // send button may never have been used for this address.
                        if (FormatUtil.isEmail(mViewBiding.etEmail.text.toString())) {
                            if (mViewBiding.tvEmailError.visibility == View.GONE) {
                                if (!TextUtils.isEmpty(mViewBiding.etCode.text)) {
                                    // Sends the new email and its code together with the stored
                                    // old email and its code.
                                    mViewModel.changeEmail(
                                        ChangeEmailRequest(
                                            mViewBiding.etEmail.text.toString(),
                                            mViewBiding.etCode.text.toString(),
                                            DataStoreUtils.readStringData("user_id"),
                                            originalEmail,
                                            originalCode
                                        )
                                    )
                                } else {
                                    toast(resources.getString(R.string.txt_please_input_msg_code_right))
                                }
                            } else {
                                toast(mViewBiding.tvEmailError.text.toString())
                            }
                        } else {
                            toast(resources.getString(R.string.txt_please_input_email_address_right))
                        }
                    } else {
                        toast(resources.getString(R.string.please_enter_your_email))
                    }
                }
            }
        })
        // For a typed email the code is not sent directly: the flag is set and an availability
        // check is requested, and the phoneOrEmailIsBindTrue observer sends the code. The
        // changeEmail step sends straight to the stored old email, with no check.
        mViewBiding.tvSendCode.setOnClickListener(View.OnClickListener {
            when (todo) {
                "bindEmail" -> {
                    if (!TextUtils.isEmpty(mViewBiding.etEmail.text)) {
                        if (FormatUtil.isEmail(
                                mViewBiding.etEmail.text.toString()
                            )
                        ) {
                            sendCodeRequested = true
                            mViewModel.phoneOrEmailIsBind(
                                PhoneOrEmailIsBindBody(
                                    "2",
                                    mViewBiding.etEmail.text.toString()
                                )
                            )
                        } else {
                            toast(resources.getString(R.string.txt_please_input_email_address_right))
                        }
                    } else {
                        toast(resources.getString(R.string.please_enter_your_email))
                    }
                }
                "changeEmail" -> {
                    mViewModel.sendEmailMsg(originalEmail)
                }
                "validateChangeEmail" -> {
                    if (!TextUtils.isEmpty(mViewBiding.etEmail.text)) {
                        if (FormatUtil.isEmail(mViewBiding.etEmail.text.toString())) {
                            sendCodeRequested = true
                            mViewModel.phoneOrEmailIsBind(
                                PhoneOrEmailIsBindBody(
                                    "2",
                                    mViewBiding.etEmail.text.toString()
                                )
                            )
                        } else {
                            toast(resources.getString(R.string.txt_please_input_email_address_right))
                        }
                    } else {
                        toast(resources.getString(R.string.please_enter_your_email))
                    }
                }
            }
        })
        // Both branches do the same thing: any edit hides the hint and error and restores the
        // normal background. A shown error therefore clears as soon as the user types, and confirm
        // no longer blocks on it.
        mViewBiding.etEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if ((editable?.length ?: 0) > 0) {
                    mViewBiding.tvEmailHint.visibility = View.GONE
                    mViewBiding.tvEmailError.visibility = View.GONE
                    mViewBiding.etEmail.setBackgroundResource(R.drawable.shape_register_editext)
                } else {
                    mViewBiding.tvEmailHint.visibility = View.GONE
                    mViewBiding.tvEmailError.visibility = View.GONE
                    mViewBiding.etEmail.setBackgroundResource(R.drawable.shape_register_editext)
                }
            }
        })
        // Leaving the field empty shows an error at once. A non-empty value triggers the
        // availability check without the send flag, so it only updates the error state. The format
        // is not checked on this path.
        mViewBiding.etEmail.onFocusChangeListener = View.OnFocusChangeListener { _: View?, hasFocus: Boolean ->
            if (!hasFocus) {
                if (TextUtils.isEmpty(mViewBiding.etEmail.text)) {
                    mViewBiding.tvEmailError.setText(R.string.please_enter_your_email)
                    mViewBiding.tvEmailHint.visibility = View.GONE
                    mViewBiding.tvEmailError.visibility = View.VISIBLE
                    mViewBiding.etEmail.setBackgroundResource(R.drawable.shape_register_editext_falt)
                } else {
                    mViewModel.phoneOrEmailIsBind(
                        PhoneOrEmailIsBindBody(
                            "2",
                            mViewBiding.etEmail.text.toString()
                        )
                    )
                }
            }
        }
    }
}
