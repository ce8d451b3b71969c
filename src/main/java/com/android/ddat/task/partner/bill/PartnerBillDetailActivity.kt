/*
 * Shows a partner's balance and two tabs of bill lists, income and pay, for the partner id passed
 * in the PARTNER_ID extra. initData registers the balance observer and then asks the view model
 * for the balance. The integral field of each update is written to the binding's d text. A
 * TabLayoutMediator keeps tabs and pages in step. Each tab carries a DTTabItem custom view, and a
 * tab listener switches it between its selected and unselected look.
 */
package com.android.ddat.task.partner.bill

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.task.databinding.TaskActivityPartnerBillDetailBinding
import com.android.ddat.ui.tab.DTTabItem
import com.android.ddat.ui.tab.ITabItem
import com.tornerex.common.base.view.BaseActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class PartnerBillDetailActivity :
    BaseActivity<TaskActivityPartnerBillDetailBinding>() {

    companion object {
        const val PARTNER_ID = "PARTNER_ID"
    }

    private val mViewModel: PartnerBillViewModel by lazy { getViewModel(PartnerBillViewModel::class.java) }
    /**
     * A missing extra becomes an empty string, which is passed unchanged to the balance request
     * and to both fragments.
     */
    private val partnerId: String by lazy { intent.getStringExtra(PARTNER_ID) ?: "" }


    override fun getViewBiding(): TaskActivityPartnerBillDetailBinding =
        TaskActivityPartnerBillDetailBinding.inflate(layoutInflater)

    override fun initData() {
        initObserver()
        mViewModel.getPartnerBalance(partnerId)
    }


    private fun initObserver() {
        mViewModel.partnerBalanceData.observe(this) {
            mViewBiding.d.text = it.integral
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        initViewPager()
    }

    private fun initViewPager() {
        // Title order must match getFragment: position 0 uses "income" and position 1 uses "pay".
        // The list size also sets the page count to 2.
        val fragmentList = arrayListOf("收入", "支出")
        mViewBiding.e.adapter =
            object : FragmentStateAdapter(supportFragmentManager, lifecycle) {
                override fun getItemCount(): Int = fragmentList.size
                override fun createFragment(position: Int): Fragment {
                    return getFragment(position)
                }
            }
        // Attached after the adapter is set; the mediator calls configureTab once for each
        // position to build that tab's view.
        TabLayoutMediator(mViewBiding.c, mViewBiding.e) { tab, pos ->
            configureTab(
                this, fragmentList, tab, pos
            )
        }.attach()

        mViewBiding.c.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}

            // The cast needs every tab's custom view to be an ITabItem, which configureTab sets
            // up; a tab without one would fail here.
            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as ITabItem).onUnSelect()
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as ITabItem).onSelected()
            }
        })
    }

    private fun getFragment(position: Int): Fragment {
        // Any position other than 0 gets the "pay" list.
        return if (position == 0) {
            PartnerBillFragment.getInstance(partnerId, "income")
        } else {
            PartnerBillFragment.getInstance(partnerId, "pay")
        }
    }

    private fun configureTab(
        activity: PartnerBillDetailActivity,
        tabs: ArrayList<String>,
        tab: TabLayout.Tab,
        pos: Int
    ) {
        val tabView = DTTabItem(activity)
        tabView.setTabTitle(tabs[pos])
        // Tab 0 starts in the selected look to match the pager's first page; every other tab
        // starts unselected.
        if (pos == 0) {
            tabView.onSelected()
        } else {
            tabView.onUnSelect()
        }
        tab.customView = tabView

    }
}
