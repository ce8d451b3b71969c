/*
 * Shows a two-page ranking screen whose pages come from SocialUserRankFragment, built by
 * getFragment for position 0 with no argument and otherwise with "local". initView must run
 * initViewPager first so the adapter and page callback are in place before the tab clicks can
 * switch pages. Page changes from swipes or tab clicks all pass through onPageSelected, which sets
 * the tab background and which views are visible. A collapsing app bar drives opposite alphas on
 * two groups of views, and initData writes the city from UserLocalRankViewModel into the header.
 */
package com.android.ddat.rank

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.android.ddat.user.R
import com.android.ddat.user.databinding.SocialActivityUserRankBinding
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.log.CLog
import com.google.android.material.appbar.AppBarLayout
import androidx.lifecycle.ViewModelProvider

class SocialRankActivity : BaseActivity<SocialActivityUserRankBinding>() {

    /**
     * Created lazily on first use in initData and scoped to this activity through
     * ViewModelProvider(this), so it outlives configuration changes.
     */
    private val mUserLocalRankViewModel: UserLocalRankViewModel by lazy { ViewModelProvider(this)[UserLocalRankViewModel::class.java] }
    /**
     * The adapter reports two items, so only positions 0 and 1 reach here, and any other position
     * would also get the "local" instance.
     */
    private fun getFragment(position: Int): Fragment {
        return if (position == 0) {
            SocialUserRankFragment.getInstance(null)
        } else {
            SocialUserRankFragment.getInstance("local")
        }
    }

    private fun initViewPager() {
        // Fade the header background out and the pinned toolbar in while the app bar collapses
        mViewBiding.b.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
                val allOffSet = appBarLayout?.totalScrollRange ?: 1
                CLog.d("ClubDetailActivity", "verticalOffset $verticalOffset allOffSet $allOffSet")
                // verticalOffset runs from 0 when expanded down to minus totalScrollRange. For
                // example, with a range of 300 and an offset of -150, alpha is -0.5, so f, c and d
                // each get 0.5. At -300, f gets 0 while c and d get 1.
                val alpha: Float = (1.00f * verticalOffset / allOffSet)
                CLog.d("ClubDetailActivity", "alpha $alpha")
                mViewBiding.f.alpha = (1 - Math.abs(alpha))
                mViewBiding.c.alpha = Math.abs(alpha)
                mViewBiding.d.alpha = Math.abs(alpha)
            }
        })
        // Fragments are requested through createFragment only as pages are needed and are tied to
        // this activity's lifecycle.
        mViewBiding.j.adapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle
        ) {
            override fun getItemCount(): Int {
                return 2
            }

            override fun createFragment(position: Int): Fragment {
                return getFragment(position)
            }
        }
        // Both swipes and setCurrentItem calls end here, so the tab visuals need no separate
        // handling in the click listeners.
        mViewBiding.j.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    mViewBiding.g.b.setBackgroundResource(R.drawable.user_bg_rank_select_tab_left)
                    mViewBiding.g.g.show()
                    mViewBiding.g.f.hide()
                    mViewBiding.i.show()
                    mViewBiding.h.hide()
                } else {
                    mViewBiding.g.b.setBackgroundResource(R.drawable.user_bg_rank_select_tab_right)
                    mViewBiding.g.f.show()
                    mViewBiding.g.g.hide()
                    mViewBiding.h.show()
                    mViewBiding.i.hide()
                }
            }
        })
    }

    override fun initData() {
        // Runs for each city value delivered while this activity is at least started, then makes
        // g.c visible.
        mUserLocalRankViewModel.city.observe(this) {
            mViewBiding.g.c.text = it
            mViewBiding.g.c.show()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initViewPager()
        mViewBiding.e.setOnClickListener { finish() }
        // Switching pages here fires onPageSelected, which updates the tab background and the
        // visible views.
        mViewBiding.g.e.setOnClickListener { mViewBiding.j.setCurrentItem(0) }
        mViewBiding.g.d.setOnClickListener { mViewBiding.j.setCurrentItem(1) }
    }

    override fun getViewBiding(): SocialActivityUserRankBinding {
        return SocialActivityUserRankBinding.inflate(layoutInflater)
    }
}
