package com.tornerex.diantu.ui.personal.bind

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.FormatUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.BindPhoneRequest
import com.tornerex.diantu.data.bean.request.PhoneOrEmailIsBindBody
import com.tornerex.diantu.databinding.ActivityBindPhoneBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class BindPhoneActivity : BaseActivity<ActivityBindPhoneBinding>() {
    /**
     * At most one countdown is held here; countDownTimer replaces it and onDestroy cancels it.
     */
    private var timer: CountDownTimer? = null

    /**
     * Only the send-code click sets this, so a passing bind check then triggers an SMS. Checks run
     * on focus loss leave it false and therefore only validate.
     */
    private var sendOnCheck = false

    private var todo: String = ""
    /**
     * Assigned in initData; the click and focus listeners use it only when they fire.
     */
    lateinit var mViewModel: BindViewModel


    private fun onBackClick(view: View) {
        finish()
    }

    private fun onSubmitClick(view: View) {
        if (todo == "changePhone") {
            if (!TextUtils.isEmpty(mViewBiding.c.text)) {
                if (!TextUtils.isEmpty(mViewBiding.d.text)) {
                    // A visible j means the last bind check failed, so its message is shown
                    // instead of submitting.
                    if (mViewBiding.j.visibility == View.GONE) {
                        if (!TextUtils.isEmpty(mViewBiding.b.text)) {
                            // The change request carries the text of b as a fourth field, which
                            // the bind request omits.
                            mViewModel.changePhone(
                                BindPhoneRequest(
                                    DataStoreUtils.readStringData("user_id"),
                                    mViewBiding.c.text.toString(),
                                    mViewBiding.d.text.toString(),
                                    mViewBiding.b.text.toString()
                                )
                            )
                        } else {
                            toast(
                                resources.getString(R.string.please_input_password)
                            )
                        }
                    } else {
                        toast(
                            mViewBiding.j.text.toString()
                        )
                    }
                } else {
                    toast(
                        resources.getString(R.string.enter_verification_number)
                    )
                }
            } else {
                toast(
                    resources.getString(R.string.enter_phone_number)
                )
            }
        } else if (todo == "bindPhone") {
            if (!TextUtils.isEmpty(mViewBiding.c.text)) {
                if (FormatUtil.isMobileNO(mViewBiding.c.text.toString())) {
                    if (!TextUtils.isEmpty(mViewBiding.d.text)) {
                        if (mViewBiding.j.visibility == View.GONE) {
                            mViewModel.bindPhone(
                                BindPhoneRequest(
                                    DataStoreUtils.readStringData("user_id"),
                                    mViewBiding.c.text.toString(),
                                    mViewBiding.d.text.toString()
                                )
                            )
                        } else {
                            toast(
                                mViewBiding.j.text.toString()
                            )
                        }
                    } else {
                        toast(
                            resources.getString(R.string.enter_verification_number)
                        )
                    }
                } else {
                    toast(
                        resources.getString(R.string.please_enter_correct_phone)
                    )
                }
            } else {
                toast(
                    resources.getString(R.string.enter_phone_number)
                )
            }
        }
    }

    private fun onCheckPhoneClick(view: View) {
        if (!TextUtils.isEmpty(mViewBiding.c.text)) {
            if (FormatUtil.isMobileNO(mViewBiding.c.text.toString())) {
                // Must be set before the check call so the true observer knows to follow up with
                // sendSMS.
                sendOnCheck = true
                mViewModel.phoneOrEmailIsBind(
                    PhoneOrEmailIsBindBody(
                        type = "1", mViewBiding.c.text.toString()
                    )
                )
            } else {
                toast(
                    resources.getString(R.string.please_enter_correct_phone)
                )
            }
        } else {
            toast(
                resources.getString(R.string.enter_phone_number)
            )
        }
    }

    /**
     * Starts a fresh resend countdown on g, disabling it and showing the remaining seconds. When
     * time runs out, it re-enables g with the send label.
     */
    fun countDownTimer() {
        var second = 60
        // Cancelling first keeps two timers from writing to g at once when a code is sent again.
        timer?.cancel()
        timer =
            object : CountDownTimer((second + 1) * 1000L, 1000) {
                override fun onTick(l: Long) {
                    mViewBiding.g.setTextColor(resources.getColor(R.color.cFF9D9D9D))
                    mViewBiding.g.isClickable = false
                    mViewBiding.g.text =
                        resources.getString(R.string.p_resend) + "(" + second + ")"
                    if (second == 0) {  //计数归零后重置为 60
                        second = 60
                    } else {
                        second--
                    }
                }

                override fun onFinish() {
                    mViewBiding.g.setTextColor(resources.getColor(R.color.cFCF86B))
                    mViewBiding.g.isClickable = true
                    mViewBiding.g.setText(R.string.p_send_auth_code)
                }
            }
        timer!!.start()
    }

    /**
     * 实例化 ViewBiding
     */
    override fun getViewBiding(): ActivityBindPhoneBinding {
        return ActivityBindPhoneBinding.inflate(layoutInflater)
    }

    /**
     * 初始化方法
     *
     * @param savedInstanceState
     */
    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.e.setOnClickListener { onBackClick(it) }
        // Without the extra, the mode stays empty and neither branch below runs.
        todo = intent.getStringExtra("TODO") ?: todo
        if (todo == "changePhone") {
            mViewBiding.l.setText(R.string.bind_phone_change)
            mViewBiding.h.setText(R.string.enter_phone_number)
            // Characters 3 to 6 are masked, so "13812345678" shows as "138****5678".
            mViewBiding.i.text =
                resources.getString(R.string.bind_phone_send_to) + intent.getStringExtra("phone")
                    ?.let { it.replaceRange(minOf(3, it.length), minOf(7, it.length), "****") }
            // b is shown only in change mode, where its text is required on submit.
            mViewBiding.b.visibility = View.VISIBLE
            mViewBiding.f.setText(R.string.bind_phone_change_submit)
        } else if (todo == "bindPhone") {
            mViewBiding.l.setText(R.string.bind_phone_title)
            mViewBiding.h.setText(R.string.enter_phone_number)
            mViewBiding.i.setText(R.string.bind_phone_send_to_new)
            mViewBiding.b.visibility = View.GONE
            mViewBiding.f.setText(R.string.bind_phone_change_submit)
        }
        // Any edit, even clearing the field, hides k and j and restores the normal background.
        // Because submit only checks that j is hidden, this allows submitting until the next
        // failed check.
        mViewBiding.c.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun afterTextChanged(p0: Editable?) {
                if ((p0?.length ?: 0) > 0) {
                    mViewBiding.k.visibility = View.GONE
                    mViewBiding.j.visibility = View.GONE
                    mViewBiding.c.setBackgroundResource(R.drawable.bg_et_commonui_phone_input)
                } else {
                    mViewBiding.k.visibility = View.GONE
                    mViewBiding.j.visibility = View.GONE
                    mViewBiding.c.setBackgroundResource(R.drawable.bg_et_commonui_phone_input)
                }
            }

        })
        //监听 phoneEditText的光标， 失去焦点时 ，验证手机号
        mViewBiding.c.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View?, hasFocus: Boolean) {
                // Leaving an empty field shows an error in j and sets the error background. A
                // non-empty field is checked without sendOnCheck, so no SMS follows.
                if (!hasFocus) {
                    if (TextUtils.isEmpty(mViewBiding.c.text)) {
                        mViewBiding.j.setText(R.string.msg_update_phone_no_text)
                        mViewBiding.k.visibility = View.GONE
                        mViewBiding.j.visibility = View.VISIBLE
                        mViewBiding.c.setBackgroundResource(R.drawable.bg_et_commonui_phone_err_input)
                    } else {
                        mViewModel.phoneOrEmailIsBind(
                            PhoneOrEmailIsBindBody(
                                type = "1",
                                mViewBiding.c.text.toString()
                            )
                        )
                    }
                }
            }

        }
        mViewBiding.f.setOnClickListener { onSubmitClick(it) }
        mViewBiding.g.setOnClickListener { onCheckPhoneClick(it) }
    }

    override fun initData() {
        // Assigned here before the observers below subscribe to it.
        mViewModel = getViewModel(BindViewModel::class.java)
        // Only the two exact message texts are acted on. The send-success text starts the
        // countdown, and the bind-success text returns RESULT_OK with an empty Intent and closes;
        // any other message is ignored.
        mViewModel.successMessage.observe(this@BindPhoneActivity, Observer {
            if (it == "发送成功") {
                countDownTimer()
            } else if (it == "绑定成功") {
                toast(resources.getString(R.string.success))
                val intent = Intent()
                this@BindPhoneActivity.setResult(RESULT_OK, intent)
                finish()
            }
        })
        mViewModel.phoneOrEmailIsBindTrue.observe(this@BindPhoneActivity, Observer {
            mViewBiding.j.visibility = View.GONE
            mViewBiding.c.setBackgroundResource(R.drawable.bg_et_commonui_phone_input)
            // The flag is cleared before sendSMS so that a later check from focus loss cannot send
            // a second code.
            if (sendOnCheck) {
                sendOnCheck = false
                mViewModel.sendSMS(mViewBiding.c.text.toString())
            }
        })
        mViewModel.phoneOrEmailIsBindFalse.observe(this@BindPhoneActivity, Observer {
            // Clearing the flag here means a failed check never sends a code, and the next send
            // click must set it again.
            sendOnCheck = false
            mViewBiding.j.text = it
            mViewBiding.k.visibility = View.GONE
            mViewBiding.j.visibility = View.VISIBLE
            mViewBiding.c.setBackgroundResource(R.drawable.bg_et_commonui_phone_err_input)
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops ticks from updating views after the activity is destroyed.
        timer?.cancel()
    }
}
