/*
 * Hosts three FollowFragment pages, built with indices 0 to 2, under a tab strip titled with the
 * my-follow, fans and recommend strings. The back icon closes the screen, and an optional "follow"
 * intent extra picks the starting tab.
 */
package com.tornerex.diantu.ui.personal.follow

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityFollowBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import java.util.ArrayList

class FollowActivity : BaseActivity<ActivityFollowBinding>() {
    override fun getViewBiding(): ActivityFollowBinding = ActivityFollowBinding.inflate(layoutInflater)


    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
        initFragments()
    }

    private fun initFragments() {
        val mTitles = arrayOf(
            resources.getString(R.string.my_follow),
            resources.getString(R.string.fans),
            resources.getString(R.string.recommend)
        )
        val fragmentList = ArrayList<Fragment>()
        // Fragment order must match mTitles order, because setViewPager pairs them by position.
        fragmentList.add(FollowFragment(0))
        fragmentList.add(FollowFragment(1))
        fragmentList.add(FollowFragment(2))
        mViewBiding.tabLayout.setViewPager(mViewBiding.viewPager, mTitles, this, fragmentList)
        // With no extra, the tab strip keeps its default selection. "fans" opens tab 1, and any
        // other string opens tab 0, so the recommend tab is never chosen from here.
        when (intent.getStringExtra("follow")) {
            null -> {}
            "fans" -> mViewBiding.tabLayout.currentTab = 1
            else ->
                mViewBiding.tabLayout.currentTab = 0
        }
    }
}
