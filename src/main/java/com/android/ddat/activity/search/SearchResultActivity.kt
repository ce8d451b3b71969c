/*
 * Shows search results for a keyword passed in the launching intent, split across tabbed pages.
 * Which pages appear depends on the source extra: four pages (club, activity, dynamic, user) for
 * the default "home" source, and two (graffiti, user) for any other source. initViewPager builds
 * the title list, and the adapter asks getFragment for the page at each position, so the titles
 * and getFragment's branches must stay in the same order. The keyword fills the input field and
 * seeds SearchKeyViewModel, and later searches from the field push the new keyword into that view
 * model and to ISearchKeywordManager.
 */
package com.android.ddat.activity.search

import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.android.ddat.activity.R
import com.android.ddat.activity.databinding.ActivitySearchResultBinding
import com.android.ddat.app.export.ISearchKeywordManager
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.ui.tab.DTTabItem
import com.tornerex.common.base.view.BaseActivity
import com.tornerex.library.utils.KeyboardUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class SearchResultActivity :
    BaseActivity<ActivitySearchResultBinding>() {

    /**
     * Null when the intent carries no keyword; every use goes through orEmpty() or a null-safe
     * length, so the pages then get an empty string.
     */
    private val mSearchKeyResult by lazy {
        intent.getStringExtra(KEY_SEARCH_RESULT)
    }

    private val mSearchType by lazy {
        // A missing extra counts as "home"; any other value, including an unknown one, selects the
        // two-page layout.
        intent.getStringExtra(SEARCH_FROM_SOURCE) ?: "home"
    }
    private val mSearchKeyViewModel by lazy {
        getViewModel(SearchKeyViewModel::class.java)
    }

    /**
     * Maps a page position to its fragment for the given source; positions past the last explicit
     * branch fall to the user page, so home position 3 and other-source position 1 both give
     * SearchResultUserFragment.
     */
    private fun getFragment(mSearchType: String, position: Int): Fragment {
        if (mSearchType == "home") {
            return when (position) {
                0 -> {
                    SearchResultClubListFragment.getSearchResultClubFragment(mSearchKeyResult.orEmpty())
                }

                1 -> {
                    SearchResultActivityListFragment.getSearchResultInstance(mSearchKeyResult.orEmpty())
                }

                2 -> {
                    SearchResultPostFragment.getSearchResultInstance(mSearchKeyResult.orEmpty())
                }

                else -> {
                    SearchResultUserFragment.getSearchResultInstance(mSearchKeyResult.orEmpty())
                }
            }
        } else {
            return when (position) {
                0 -> {
                    // For the non-home source, the first page comes from IFoundPageManager's
                    // getScrawlSearchResultFragment, and no keyword is passed to it here.
                    com.bumptech.glide.c_2.d(IFoundPageManager::class.java).z()
                        .getScrawlSearchResultFragment()
                }

                else -> {
                    SearchResultUserFragment.getSearchResultInstance(mSearchKeyResult.orEmpty())
                }
            }
        }
    }

    private fun initViewPager() {
        val list = if (mSearchType == "home") {
            arrayListOf(
                getString(R.string.search_club),
                getString(R.string.search_activity),
                getString(R.string.search_dynamic),
                getString(R.string.search_user)
            )
        } else {
            arrayListOf(
                getString(R.string.search_graffiti),
                getString(R.string.search_user)
            )
        }
        // The page count comes from the title list, so adding a tab means adding a title and a
        // getFragment branch at the same position.
        mViewBiding.h.adapter = object : FragmentStateAdapter(
            supportFragmentManager,
            lifecycle
        ) {
            override fun getItemCount(): Int {
                return list.size
            }

            override fun createFragment(position: Int): Fragment {
                return getFragment(mSearchType, position)
            }
        }
        // Sets the offscreen limit to the page count, so every page stays within the limit and
        // switching tabs does not recreate their fragments.
        mViewBiding.h.offscreenPageLimit = list.size
        // Each tab gets a DTTabItem custom view; only position 0 starts in the selected look, and
        // the listener below keeps that look in step with later selection changes.
        TabLayoutMediator(mViewBiding.d, mViewBiding.h) { tab, position ->
            val tabItem = DTTabItem(this)
            tabItem.setTabTitle(list[position])
            if (position == 0) {
                tabItem.onSelected()
            } else {
                tabItem.onUnSelect()
            }
            tab.customView = tabItem
        }.attach()
        mViewBiding.d.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The cast holds because the mediator above sets every tab's custom view to a
            // DTTabItem.
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as DTTabItem).onSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as DTTabItem).onUnSelect()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
        val pagePosition = intent.getStringExtra(DEFAULT_TAB)
        // Maps the DEFAULT_TAB extra to a page index, and a missing or unknown value opens page 0;
        // the indices follow the home order, so DEFAULT_TAB_DYNAMIC gives 2.
        val index = when (pagePosition) {
            DEFAULT_TAB_CLUB -> {
                0
            }

            DEFAULT_TAB_ACTIVITY -> {
                1
            }

            DEFAULT_TAB_DYNAMIC -> {
                2
            }

            DEFAULT_TAB_USER -> {
                3
            }

            else -> {
                0
            }
        }
        mViewBiding.h.currentItem = index
    }

    override fun initData() {
        mViewBiding.e.setText(mSearchKeyResult.orEmpty())
        // Places the cursor after the keyword; with no keyword, the length falls back to 0.
        mViewBiding.e.setSelection(mSearchKeyResult?.length ?: 0)
        mSearchKeyViewModel.changeSearchKey(mSearchKeyResult.orEmpty())
        val hint = if (mSearchType == "home") {
            "搜索社群/活动/动态/用户"
        } else {
            getString(R.string.search_search_search_graffiti_and_user)
        }
        mViewBiding.e.hint = hint
    }

    override fun initView(savedInstanceState: Bundle?) {
        initViewPager()

        mViewBiding.b.setOnClickListener {
            finish()
        }

        // Clearing empties the field and also resets the view model's keyword to an empty string.
        mViewBiding.c.setOnClickListener {
            mViewBiding.e.setText("")
            mSearchKeyViewModel.changeSearchKey("")
        }
        mViewBiding.e.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val keyword = mViewBiding.e.text.toString()
                // An empty keyword leaves the view model's keyword unchanged, but it is still
                // passed to onSearchKeyword below.
                if (keyword.isNotEmpty()) {
                    //刷新搜索关键字
                    mSearchKeyViewModel.changeSearchKey(keyword)
                }
                com.bumptech.glide.c_2.d(ISearchKeywordManager::class.java).z()
                    .onSearchKeyword(keyword)
                KeyboardUtils.hideKeyboard(mViewBiding.e)
            }
            // Returns true for every editor action, not only search, so all of them count as
            // handled.
            true
        }
    }

    companion object {
        /**
         * Intent extra keys, plus the DEFAULT_TAB values that initViewPager maps to page indices.
         */
        const val KEY_SEARCH_RESULT = "key_search_result"
        const val SEARCH_FROM_SOURCE = "SEARCH_FROM_SOURCE"
        const val DEFAULT_TAB = "DEFAULT_TAB"
        const val DEFAULT_TAB_CLUB = "club"
        const val DEFAULT_TAB_ACTIVITY = "activity"
        const val DEFAULT_TAB_DYNAMIC = "DEFAULT_TAB_DYNAMIC"
        const val DEFAULT_TAB_USER = "DEFAULT_TAB_USER"
    }


    override fun getViewBiding() = ActivitySearchResultBinding.inflate(layoutInflater)
}
