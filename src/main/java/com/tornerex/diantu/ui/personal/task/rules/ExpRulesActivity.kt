/*
 * Shows a screen with two tabbed pages, a rules page and a details page, in a view pager. initView
 * builds the pager and tabs first, then makes the back button close the screen; initData does
 * nothing.
 */
package com.tornerex.diantu.ui.personal.task.rules

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityExpRulesBinding
import com.ixdarex.czh.common.base.view.BaseActivity

class ExpRulesActivity : BaseActivity<ActivityExpRulesBinding>() {
    override fun getViewBiding(): ActivityExpRulesBinding {
        return ActivityExpRulesBinding.inflate(layoutInflater)
    }

    private fun initFragments() {
        // The titles and fragments are built in the same order, so the first title goes with
        // ExpRulesFragment and the second with ExpDetailsFragment.
        val titles: MutableList<String> = ArrayList()
        titles.add(resources.getString(R.string.exp_rules_title))
        titles.add(resources.getString(R.string.exp_details_title))
        val fragments: MutableList<Fragment> = ArrayList()
        fragments.add(ExpRulesFragment())
        fragments.add(ExpDetailsFragment())
        mViewBiding.viewPager.adapter =
            BaseFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        // With the limit equal to the page count of two, both fragments stay alive while the user
        // swipes between the tabs.
        mViewBiding.viewPager.offscreenPageLimit = titles.size
        mViewBiding.tabLayout.setViewPager(mViewBiding.viewPager)
        // Switch away and back so the first tab is drawn as selected
        mViewBiding.tabLayout.currentTab = 1
        mViewBiding.tabLayout.currentTab = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        initFragments()
        mViewBiding.backButton.setOnClickListener {
            finish()
        }
    }

    override fun initData() {
    }
}
