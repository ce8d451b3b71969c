/*
 * Confirmation screen with two buttons, each given a CreateCarCircleSuccessClickListener holding
 * this activity and a mode number. The companion handlers either only finish or open
 * MyCarCircleActivity first, so either way this screen leaves the back stack.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.create

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixdarex.czh.common.base.view.BaseActivity
import com.tornerex.diantu.databinding.ActivityCreateCarcircleSuccessBinding
import com.tornerex.diantu.ui.founds.carlife.circle.my.MyCarCircleActivity

/**
 * Shown once a car circle was created (CreateCarCircleActivity): done closes it, view circle opens
 * the list of my circles, where the new one stands.
 */
class CreateCarCircleSuccessActivity : BaseActivity<ActivityCreateCarcircleSuccessBinding>() {

    companion object {
        @JvmStatic
        fun onDoneClick(activity: CreateCarCircleSuccessActivity, view: View) {
            activity.finish()
        }

        @JvmStatic
        fun onViewCircleClick(activity: CreateCarCircleSuccessActivity, view: View) {
            activity.startActivity(Intent(activity, MyCarCircleActivity::class.java))
            // Finishing after startActivity means pressing back on the circle list skips this
            // screen.
            activity.finish()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.tvComplete.setOnClickListener(CreateCarCircleSuccessClickListener(this, 0))
        mViewBiding.tvMyCreate.setOnClickListener(CreateCarCircleSuccessClickListener(this, 1))
    }

    override fun initData() {
    }

    override fun getViewBiding(): ActivityCreateCarcircleSuccessBinding =
        ActivityCreateCarcircleSuccessBinding.inflate(layoutInflater)
}
