package com.android.ddat.activity.square

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.android.ddat.activityexport.entity.CommunityCategoryEntity

/**
 * The club square's pages, one club list a community category, in the order of the tab titles
 * (ClubSquareActivity).
 */
class ClubSquareViewPagerAdapter(
    private val categories: List<CommunityCategoryEntity>,
    private val titles: List<String>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = titles.size

    override fun createFragment(position: Int): Fragment = SquareClubListFragment.newInstance(categories[position].id)
}
