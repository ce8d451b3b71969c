package com.android.ddat.activity.calendar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.activityexport.entity.CommunityCategoryEntity

/**
 * The event calendar's pages: one list of events (CalendarActivityListFragment) per club
 * category, in the order of [categories]; [titles] are the tab titles. Its
 * caller is CalendarActivity.initViewPager.
 */
class CalendarPagerAdapter(
    private val categories: List<CommunityCategoryEntity>,
    private val titles: List<String>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = categories.size

    override fun createFragment(position: Int): Fragment = CalendarActivityListFragment.getInstance(categories[position].id)

    fun getPageTitle(position: Int): String = titles[position]
}
