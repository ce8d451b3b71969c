/*
 * Shows a two-page screen for one device. It reads a DeviceEntity from the launching intent and
 * builds two AddAnimationsFragment pages that differ only in their first argument. It puts them in
 * pager e, with tab strip d and titles from string resources. Button b closes the screen, button c
 * opens GraffitiAnimationActivity, and a "refresh_local" event jumps to the second page.
 */
package com.tornerex.diantu.ui.device.animations

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.databinding.ActivityAddAnimationsBinding
import com.tornerex.diantu.ui.graffiti.animation.GraffitiAnimationActivity
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class AddAnimationsActivity : BaseActivity<ActivityAddAnimationsBinding>() {
    /**
     * Stays null if the "deviceEntity" extra is missing; both fragments are then null and the
     * pager never gets an adapter.
     */
    var deviceEntity: DeviceEntity? = null
    private fun initFragment() {
        val remoteListFragment = deviceEntity?.let {
            // Both pages get the same device and the "index" extra, which falls back to 1 when
            // absent; the first argument, 0 here and 1 below, is the only difference.
            AddAnimationsFragment(
                0,
                it,
                intent.getIntExtra("index", 1)
            )
        }
        val localListFragment = deviceEntity?.let {
            AddAnimationsFragment(
                1,
                it,
                intent.getIntExtra("index", 1)
            )
        }
        if (remoteListFragment != null) {
            if (localListFragment != null) {
                val mTitles =
                    listOf(resources.getString(R.string.update_little_things), resources.getString(R.string.scrawl))
                val mFragments = ArrayList<Fragment>()
                mFragments.add(remoteListFragment)
                mFragments.add(localListFragment)
                mViewBiding.e.adapter = BaseFragmentPagerAdapter(supportFragmentManager, mFragments, mTitles)
                // With two titles this is 2, so the pager keeps both pages alive instead of
                // recreating them on swipe.
                mViewBiding.e.offscreenPageLimit = mTitles.size
                mViewBiding.d.setViewPager(mViewBiding.e)
            }
        }
    }



    override fun getViewBiding() = ActivityAddAnimationsBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // Has to run before initFragment, which reads this field.
        deviceEntity = intent.getParcelableExtra("deviceEntity")
        mViewBiding.b.setOnClickListener { finish() }
        mViewBiding.c.setOnClickListener { startActivity(Intent(this, GraffitiAnimationActivity::class.java)) }

        initFragment()
    }

    override fun initData() {
        LiveEventBus.get<String>("refresh_local").observe(this) {
            // The event's string is ignored; any post selects page 1, the fragment built with
            // first argument 1.
            mViewBiding.e.currentItem = 1
        }
    }

}
