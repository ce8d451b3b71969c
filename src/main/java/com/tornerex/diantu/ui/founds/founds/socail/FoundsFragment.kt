/*
 * Shows a tabbed set of group pages with a pixel-size filter panel above them. initData attaches
 * observers to the view model's group and pixel LiveData and then requests both lists. Each group
 * list rebuilds the ViewPager and its tabs, while each pixel list refills the filter grid in
 * place. Confirming the filter sends a comma-joined size string to a view model scoped to the
 * activity, where other screens of that activity can read it. A network listener repeats both
 * requests on reconnection when no groups have been loaded.
 */
package com.tornerex.diantu.ui.founds.founds.socail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.lifecycle.ViewModelProvider

import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.app.export.pagemanager.IGraffitiPageManager
import com.android.ddat.taskexport.ITaskPageManager
import com.android.ddat.ui.tab.DTQuoteTabItem
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ScrawlSizeBean
import com.tornerex.diantu.data.bean.response.GroupListResponse
import com.tornerex.diantu.databinding.FragmentFoundsBinding
import com.tornerex.diantu.ui.founds.founds.FoundsViewModel
import com.tornerex.diantu.ui.founds.founds.PixelFilterViewModel
import com.tornerex.diantu.ui.founds.founds.ScrawlSizeBeanViewBinder
import com.tornerex.library.utils.NetworkUtils.NetworkType
import com.tornerex.library.utils.OnNetworkStatusChangedListener
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdarex.czh.common.base.view.BaseFragment
import common.AppContextHolder

class FoundsFragment : BaseFragment<FragmentFoundsBinding>(), OnNetworkStatusChangedListener {

    private val mViewModel: FoundsViewModel by lazy {
        FoundsViewModel()
    }

    /**
     * Taken from the activity's ViewModelProvider, so the chosen pixel sizes outlive this
     * fragment's view and are shared with other fragments of the same activity.
     */
    private val mPixelFilterViewModel: PixelFilterViewModel by lazy {
        ViewModelProvider(requireActivity()).get(PixelFilterViewModel::class.java)
    }

    /**
     * The adapter holds this exact list instance, so the grid is updated by mutating it and
     * calling notifyDataSetChanged; assigning a new list here would leave the adapter showing the
     * old one.
     */
    private val mPixelSizeItems by lazy { arrayListOf<ScrawlSizeBean>() }

    private val mPixelSizeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(ScrawlSizeBean::class.java, ScrawlSizeBeanViewBinder())
            items = mPixelSizeItems
        }
    }

    /**
     * Both images are always switched together, so the indicator and the filter button never show
     * different states.
     */
    private fun checkFilterState(haveFilter: Boolean) {
        if (haveFilter) {
            mViewBiding.ivFilterIndicator.setImageResource(R.mipmap.ic_search_have_filter)
            mViewBiding.ivFilter.setImageResource(R.mipmap.ic_search_have_filter)
        } else {
            mViewBiding.ivFilterIndicator.setImageResource(R.mipmap.ic_search)
            mViewBiding.ivFilter.setImageResource(R.mipmap.ic_search)
        }
    }

    /**
     * The observers and the network listener are set up before the requests are issued.
     */
    override fun initData() {
        initObserver()
        mViewModel.apply {
            groupList()
            pixelList()
        }
    }

    private fun initObserver() {
        mViewModel.groupList.observe(this) { initViewPager(it) }
        // Contents are copied into the existing list rather than replaced, which also discards any
        // ticks the user made on the previous items.
        mViewModel.pixelList.observe(this) {
            mPixelSizeItems.clear()
            mPixelSizeItems.addAll(it)
            mPixelSizeAdapter.notifyDataSetChanged()
        }
        AppContextHolder.registerNetworkListener(this)
    }

    private fun initViewPager(groupListResponses: List<GroupListResponse>) {
        // Titles keep the order of the groups, so the tab position used by the mediator indexes
        // both the title and the page.
        val titles = groupListResponses.mapTo(ArrayList(groupListResponses.size)) { it.groupName }
        val foundsPagerAdapter = FoundsPagerAdapter(groupListResponses, titles, childFragmentManager, lifecycle)
        mViewBiding.viewPager.adapter = foundsPagerAdapter
        // Only position 0 starts highlighted, matching currentItem = 0 below; later highlight
        // changes come from the listener that follows.
        TabLayoutMediator(mViewBiding.tabLayout, mViewBiding.viewPager) { tab, position ->
            tab.customView = DTQuoteTabItem(requireContext(), null, 0).apply {
                setTabRes(R.drawable.found_bg_title_text)
                setTabTitle(titles[position])
                if (position == 0) {
                    onSelected()
                } else {
                    onUnSelect()
                }
            }
        }.attach()
        // The casts rely on every tab having the DTQuoteTabItem custom view that the mediator sets
        // above.
        mViewBiding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                (tab.customView as DTQuoteTabItem).onSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                (tab.customView as DTQuoteTabItem).onUnSelect()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }

        })
        mViewBiding.viewPager.currentItem = 0
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.apply {
            tvSearch.setOnClickListener {
                val pageManager = c_2.d(IFoundPageManager::class.java).z()
                pageManager.startSearchActivity(requireContext(), "scrawl")
            }
            clFilter.setOnClickListener {
                // Intentionally empty: consumes the click
            }
            layoutTopInfo.ivMineGraffiti.setOnClickListener {
                val pageManager = c_2.d(IGraffitiPageManager::class.java).z()
                pageManager.startMineGraffitiActivity(requireContext())
            }
            viewMask.setOnClickListener {
                hide(groupFilter)
            }
            ivFilter.setOnClickListener {
                show(groupFilter)
            }
            layoutTopInfo.ivTaskCenter.setOnClickListener {
                val pageManager = c_2.d(ITaskPageManager::class.java).z()
                pageManager.startTaskCenterActivity(requireContext())
            }
            // Lays the size options out in four columns.
            rvPixelSize.layoutManager = GridLayoutManager(context, 4)
            rvPixelSize.adapter = mPixelSizeAdapter
            tvReset.setOnClickListener {
                // Clears the ticks only; the shared filter value and the icons change only when
                // tvConfirm is pressed.
                mPixelSizeItems.forEach { it.isCheck = false }
                mPixelSizeAdapter.notifyDataSetChanged()
            }
            tvConfirm.setOnClickListener {
                // Each ticked item becomes "high x wide", e.g. items with high=16, wide=32 and
                // high=32, wide=32 give "16x32,32x32". With nothing ticked the string is empty and
                // the plain search icon is shown.
                val filter = mPixelSizeItems.filter { it.isCheck }
                val sizeStr = filter.joinToString(",") {
                    "${it.high}x${it.wide}"
                }
                checkFilterState(filter.isNotEmpty())
                mPixelFilterViewModel.onPixelSizeChange(sizeStr)
                hide(groupFilter)
            }
        }
    }

    override fun onConnected(networkType: NetworkType?) {
        // Requests are repeated only when the group list is null or empty, so a list that has
        // already loaded is not fetched again and the tabs are not rebuilt.
        if (mViewModel.groupList.value.isNullOrEmpty()) {
            mViewModel.groupList()
            mViewModel.pixelList()
        }
    }

    override fun onDisconnected() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Matches the registration made in initObserver, so the listener is removed together with
        // the view.
        AppContextHolder.unregisterNetworkListener(this)
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentFoundsBinding {
        return FragmentFoundsBinding.inflate(inflater, container, attachToRoot)
    }
}
