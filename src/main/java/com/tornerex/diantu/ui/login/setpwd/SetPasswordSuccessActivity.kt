/*
 * Shows the screen that follows a successful password set and moves the user to LoginActivity,
 * either when button b is tapped or when a four-second CountDownTimer finishes. initData starts
 * the timer and keeps it in timer, which the click handler and onDestroy cancel so the automatic
 * launch does not also happen.
 */
package com.tornerex.diantu.ui.login.setpwd

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import com.tornerex.diantu.databinding.ActivitySetPasswordSuccessBinding
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.ixdarex.czh.common.base.view.BaseActivity

class SetPasswordSuccessActivity : BaseActivity<ActivitySetPasswordSuccessBinding>() {
    private var timer: CountDownTimer? = null
    override fun getViewBiding(): ActivitySetPasswordSuccessBinding =
        ActivitySetPasswordSuccessBinding.inflate(layoutInflater)

    override fun initData() {
        countDownTimer()

    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.b.setOnClickListener {
            timer?.cancel()
            startActivity(
                Intent(
                    this,
                    LoginActivity::class.java,
                )
            )
        }
    }


    @SuppressLint("SetTextI18n")
    fun countDownTimer() {
        var current = 3
        // The timer lasts (3 + 1) * 1000 = 4000 ms and ticks every 1000 ms. The label is driven by
        // current, not by the remaining millis: each tick shows current with an "S" suffix and
        // then lowers it, and it wraps from 0 back to 3.
        timer = object : CountDownTimer((3 + 1) * 1000L, 1000L) {
            override fun onTick(mis: Long) {
                mViewBiding.c.text =
                    current.toString() + "S"
                if (current == 0) {
                    current = 3
                } else {
                    current--
                }
            }

            override fun onFinish() {
                startActivity(
                    Intent(
                        this@SetPasswordSuccessActivity,
                        LoginActivity::class.java,
                    )
                )
            }
        }.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling here stops onFinish from starting LoginActivity after this activity has been
        // destroyed.
        if (timer != null) {
            timer!!.cancel()
        }
    }
}
