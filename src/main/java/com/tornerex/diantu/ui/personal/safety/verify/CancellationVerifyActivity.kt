/*
 * Runs the verification step of account cancellation. It picks phone or email from the stored user
 * info, asks CancellationVerifyViewModel to send a code, and after a confirm dialog asks it to
 * delete the account using the entered text. Every click handler switches on the verify field, so
 * initData must set it first. A send success starts a countdown on f, and a delete success posts
 * the "delete_account" event, which this screen also observes in order to finish.
 */
package com.tornerex.diantu.ui.personal.safety.verify

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.JsonUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.UserInfo
import com.tornerex.diantu.data.bean.request.DeleteAccountRequest
import com.tornerex.diantu.databinding.ActivityCancellationVerifyBinding
import com.tornerex.library.commondialog.HisignDialog
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus

class CancellationVerifyActivity : BaseActivity<ActivityCancellationVerifyBinding>() {
    lateinit var mViewModel: CancellationVerifyViewModel
    /**
     * 1 means phone and 2 means email; every when block here ignores any other value.
     */
    var verify: Int = 0
    /**
     * Kept so that onDestroy can stop a running countdown.
     */
    private var timer: CountDownTimer? = null
    var phone: String = ""
    var email: String = ""

    override fun getViewBiding() = ActivityCancellationVerifyBinding.inflate(layoutInflater)

    /**
     * Writes g's prompt with the masked address for the chosen channel. It shows d as a switch to
     * the other channel only when that other address is non-empty.
     */
    private fun initVerify(verify: Int) {
        when (verify) {
            1 -> {
                mViewBiding.g.text = resources.getString(R.string.verify_code_sent_phone) + " " + mobileEncrypt(phone)
                if (!TextUtils.isEmpty(email)) {
                    mViewBiding.d.visibility = View.VISIBLE
                    mViewBiding.d.setText(R.string.use_email_verify)
                } else {
                    mViewBiding.d.visibility = View.GONE
                }
            }

            2 -> {
                mViewBiding.g.text = resources.getString(R.string.verify_code_sent_email) + " " + mobileEncrypt(email)
                if (!TextUtils.isEmpty(phone)) {
                    mViewBiding.d.visibility = View.VISIBLE
                    mViewBiding.d.setText(R.string.use_phone_verify)
                } else {
                    mViewBiding.d.visibility = View.GONE
                }
            }
        }
    }

    fun mobileEncrypt(text: String): String {
        when (text.contains(".com")) {
            true -> return text.removeRange(1, text.length - 3)
            false -> return text.replaceRange(minOf(3, text.length), minOf(7, text.length), "****")
        }
    }

    override fun initData() {
        mViewModel = getViewModel(CancellationVerifyViewModel::class.java)
        val userInfoJsonString =
            DataStoreUtils.readStringData("user_info")
        // If the parse does not yield a UserInfo, phone and email stay empty.
        val bean = JsonUtils.fromJson(userInfoJsonString, UserInfo::class.java) as? UserInfo
        if (bean != null) {
            phone = bean.phone
            email = bean.email
        }
        // Phone is preferred; email mode is chosen whenever phone is empty, even when email is
        // empty too.
        if (!TextUtils.isEmpty(phone)) {
            verify = 1
            initVerify(1)
        } else {
            verify = 2
            initVerify(2)
        }
        mViewModel.successMessage.observe(this) {
            // Only this exact success text starts the countdown; any other message does not.
            if ("发送成功" == it) {
                countDownTimer()
            }
        }
        mViewModel.deleteAccountSuccess.observe(this) {
            resources.getString(R.string.account_cancellation_successful).toastLong()
            // The observer registered below receives this post and closes the screen.
            LiveEventBus.get<String>("delete_account").post("delete_account")
        }

        LiveEventBus.get<String>("delete_account")
            .observe(this@CancellationVerifyActivity) { this@CancellationVerifyActivity.onSendSuccessFinish(it) }
    }

    private fun onSendSuccessFinish(s: String) {
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.c.setOnClickListener { onBackClick(it) }
        mViewBiding.d.setOnClickListener { onVerifyToggleClick(it) }
        mViewBiding.f.setOnClickListener { onSendCodeClick(it) }
        mViewBiding.e.setOnClickListener { onDeleteAccountClick(it) }
    }

    fun countDownTimer() {
        var n = 60
        // Runs for 61 s in 1 s steps. The first tick shows 60 and each later tick one less, and n
        // wraps back to 60 if it reaches 0. While it runs, f is made unclickable, which blocks a
        // repeat send.
        timer = object : CountDownTimer(((n + 1).toLong()) * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                mViewBiding.f
                    .setTextColor(this@CancellationVerifyActivity.resources.getColor(R.color.color_966AF7))
                mViewBiding.f
                    .isClickable = false
                mViewBiding.f
                    .text = this@CancellationVerifyActivity.resources.getString(R.string.re_send) + "(" + n + ")"
                if (n == 0) {
                    n = 60
                } else {
                    n--
                }
            }

            // Restores f's colour, clickability and get-code label when the time runs out.
            override fun onFinish() {
                mViewBiding.f
                    .setTextColor(this@CancellationVerifyActivity.resources.getColor(R.color.color_42413f))
                mViewBiding.f
                    .isClickable = true
                mViewBiding.f
                    .text = resources.getString(R.string.get_code)
            }
        }.start()
    }

    override fun onDestroy() {
        // Cancelling keeps ticks from writing to the binding after the activity is gone.
        timer?.cancel()
        timer = null
        super.onDestroy()
    }

    fun onBackClick(view: View) {
        finish()
    }

    /**
     * Flips between phone and email. d is only visible when the other address exists, so the
     * switch always lands on a non-empty channel.
     */
    fun onVerifyToggleClick(view: View) {
        when (verify) {
            1 -> {
                verify = 2
                initVerify(verify)
            }

            2 -> {
                verify = 1
                initVerify(verify)
            }
        }
    }

    /**
     * The countdown starts only once the view model reports success, not here.
     */
    fun onSendCodeClick(view: View) {
        when (verify) {
            1 -> {
                mViewModel.sendSMS(phone)
            }

            2 -> {
                mViewModel.sendEmailMsg(email)
            }
        }
    }

    /**
     * Confirms first. On OK, an empty b shows a prompt instead of calling the server. Otherwise,
     * b's text goes into the phone field of DeleteAccountRequest in mode 1, or into the email
     * field in mode 2.
     */
    fun onDeleteAccountClick(view: View) {
        HisignDialog.MessageDialogBuilder(this)
            .setMessage(R.string.msg_confirm_delete)
            .addAction(R.string.cancel) { _, _ -> }
            .addAction(R.string.ok) { dialog, _ ->
                if (!TextUtils.isEmpty(mViewBiding.b.text)) {
                    when (verify) {
                        1 -> {
                            mViewModel.deleteAccount(
                                DeleteAccountRequest(
                                    phone = mViewBiding.b.text.toString()
                                )
                            )
                        }

                        2 -> {
                            mViewModel.deleteAccount(
                                DeleteAccountRequest(
                                    email = mViewBiding.b.text.toString()
                                )
                            )
                        }
                    }
                } else {
                    toast(resources.getString(R.string.enter_verification_number))
                }

            }
            .show()
    }


}
