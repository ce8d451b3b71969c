/*
 * Shows the join applications for the circle whose id comes in the "id" intent extra, in two tabs
 * with a bulk-approve button above them. The first fragment gets the status filter "wait" and the
 * second gets "pass,refuse", so pending and handled applications load separately. The button shows
 * only when the isSHowAllAgree flag is set and tab 0 is current. Tapping it posts an event on
 * LiveEventBus instead of calling a fragment directly.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.join

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityCarcircleJoinApplyBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

class CarCircleJoinApplyActivity : BaseActivity<ActivityCarcircleJoinApplyBinding>() {
    override fun getViewBiding(): ActivityCarcircleJoinApplyBinding {
        return ActivityCarcircleJoinApplyBinding.inflate(layoutInflater)
    }

    /**
     * Remembers whether bulk approval is on offer, so that returning to tab 0 can show the button
     * again after tab 1 hid it.
     */
    var isSHowAllAgree = false

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }
        initFragments()
    }

    override fun initData() {

    }

    private fun initFragments() {
        val titles: List<String> =
            listOf<String>(
                resources.getString(R.string.no_dispose),
                resources.getString(R.string.is_dispose)
            )
        // First tab lists pending applications, second lists handled ones
        val fragments: MutableList<Fragment> = ArrayList<Fragment>()
        // If the "id" extra is missing, the nullable toString passes the text "null" to the
        // fragment.
        fragments.add(
            CarCircleJoinApplyFragment((intent.getStringExtra("id") as String?).toString(), "wait")
        )
        fragments.add(
            CarCircleJoinApplyFragment((intent.getStringExtra("id") as String?).toString(), "pass,refuse")
        )
        mViewBiding.viewPager.adapter =
            BaseFragmentPagerAdapter(supportFragmentManager, fragments, titles)
        // A limit equal to the tab count keeps both fragments alive, so neither one is rebuilt
        // when the user switches tabs.
        mViewBiding.viewPager.offscreenPageLimit = titles.size
        mViewBiding.tabLayout.setViewPager(mViewBiding.viewPager)
        mViewBiding.viewPager.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Tab 0 follows the flag, and tab 1 always hides the button.
                when (position) {
                    0 -> {
                        if (isSHowAllAgree) {
                            mViewBiding.tvAllAgree.setVisibility(View.VISIBLE)
                        } else {
                            mViewBiding.tvAllAgree.setVisibility(View.GONE)
                        }
                    }

                    1 -> {
                        mViewBiding.tvAllAgree.setVisibility(View.GONE)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        mViewBiding.tvAllAgree.setOnClickListener {
            // Listeners subscribe by the key "apply_all". The payload only repeats the key and
            // carries no data.
            LiveEventBus.get<String>("apply_all").post("apply_all")
        }
    }

     fun hideAllAgree() {
         isSHowAllAgree = false
        mViewBiding.tvAllAgree.setVisibility(View.GONE)
    }

     fun showAllAgree() {
         isSHowAllAgree = true
        // The flag is stored even while tab 1 is showing, and onPageSelected then shows the button
        // once tab 0 is selected.
        if (mViewBiding.tabLayout.getCurrentTab() == 0) {
            mViewBiding.tvAllAgree.setVisibility(View.VISIBLE)
        }
    }
}
