/*
 * Lets the user pick one of two options, tracked as 1 or 2 in currentVisiable, and returns the
 * pick to the caller. initData reads the starting value from the "currentVisiable" extra and shows
 * the matching view state. The companion handlers take the activity as an explicit argument and
 * either change the selection or end the screen. confirmSelection sends the value back under
 * "data" with RESULT_OK.
 */
package com.tornerex.diantu.ui.graffiti.release

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.tornerex.diantu.databinding.ActivityVisiableBinding
import com.ixdarex.czh.common.base.view.BaseActivity

class VisiableActivity : BaseActivity<ActivityVisiableBinding>() {

    /**
     * 0 means nothing has been chosen yet, so confirming without selecting returns 0.
     */
    var currentVisiable = 0

    companion object {
        @JvmStatic
        fun closeActivity(activity: VisiableActivity, view: View) {
            // Finishes without setResult, so the caller receives RESULT_CANCELED and no data.
            activity.finish()
        }

        @JvmStatic
        fun selectFirstView(activity: VisiableActivity, view: View) {
            activity.mViewBiding.d.visibility = View.VISIBLE
            activity.mViewBiding.c.visibility = View.GONE
            activity.currentVisiable = 1
        }

        @JvmStatic
        fun selectSecondView(activity: VisiableActivity, view: View) {
            activity.mViewBiding.d.visibility = View.GONE
            activity.mViewBiding.c.visibility = View.VISIBLE
            activity.currentVisiable = 2
        }

        @JvmStatic
        fun confirmSelection(activity: VisiableActivity, view: View) {
            val intent = Intent()
            intent.putExtra("data", activity.currentVisiable)
            activity.setResult(Activity.RESULT_OK, intent)
            activity.finish()
        }
    }

    override fun getViewBiding(): ActivityVisiableBinding {
        return ActivityVisiableBinding.inflate(layoutInflater)
    }

    override fun initData() {
        // Any value other than 1 or 2, including the default 0, leaves both views as the layout
        // inflated them.
        currentVisiable = intent.getIntExtra("currentVisiable", 0)
        when (currentVisiable) {
            1 -> {
                mViewBiding.d.visibility = View.VISIBLE
                mViewBiding.c.visibility = View.GONE
            }

            2 -> {

                mViewBiding.d.visibility = View.GONE
                mViewBiding.c.visibility = View.VISIBLE
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.b.setOnClickListener(ActivityRunnable(this, 0))
        mViewBiding.h.setOnClickListener(ActivityRunnable(this, 1))
        mViewBiding.g.setOnClickListener(ActivityRunnable(this, 2))
        mViewBiding.e.setOnClickListener(ActivityRunnable(this, 3))
    }

}
