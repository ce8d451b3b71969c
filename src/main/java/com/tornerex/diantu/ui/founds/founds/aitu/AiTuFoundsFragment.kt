/*
 * Builds a discovery screen with one ViewPager2 page per group, a pixel-size filter panel and an
 * auto-scrolling ad banner. initData registers observers on FoundsViewModel and then requests the
 * groups, sizes and ads. Each emission refills a list and notifies its adapter, except the group
 * list, which builds a new pager adapter and tab set. Confirming the filter turns the checked
 * sizes into one string and sends it to PixelFilterViewModel. That view model is scoped to the
 * activity, so the value lives outside this fragment's own view model.
 */
package com.tornerex.diantu.ui.founds.founds.aitu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.android.ddat.app.export.entity.AdResponse
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.android.ddat.ui.tab.DTQuoteTabItem
import com.android.ddat.ui.tab.ITabItem
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.ScrawlSizeBean
import com.tornerex.diantu.data.bean.response.GroupListResponse
import com.tornerex.diantu.databinding.AituFragmentFoundsBinding
import com.tornerex.diantu.ui.founds.founds.FoundsViewModel
import com.tornerex.diantu.ui.founds.founds.PixelFilterViewModel
import com.tornerex.diantu.ui.founds.founds.ScrawlSizeBeanViewBinder
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.ixdarex.czh.common.base.view.BaseFragment

class AiTuFoundsFragment :
    BaseFragment<AituFragmentFoundsBinding>() {

    private val mViewModel by lazy { createMViewModel<FoundsViewModel>() }


    /**
     * Obtained from the activity's ViewModelProvider, so the same instance serves every fragment
     * of that activity.
     */
    private val mPixelFilterViewModel by lazy {
        ViewModelProvider(requireActivity())[PixelFilterViewModel::class.java]
    }

    /**
     * The item lists are edited in place and their adapters are told to redraw; they are never
     * reassigned.
     */
    private val mPixelSizeItems by lazy {
        arrayListOf<ScrawlSizeBean>()
    }

    private val mPixelSizeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(ScrawlSizeBean::class.java, ScrawlSizeBeanViewBinder())
            items = mPixelSizeItems
        }
    }

    private val mAdItems by lazy {
        arrayListOf<AdResponse>()
    }

    private val mAdAdapter by lazy {
        MultiTypeAdapter().apply {
            register(AdResponse::class.java, AdResponseViewBinder())
            items = mAdItems
        }
    }

    // 控制筛选器图标状态的方法
    private fun checkFilterState(hasFilter: Boolean) {
        if (hasFilter) {
            // 有筛选器：显示"有筛选器"的图标
            mViewBiding.ivFilterIndicator.setImageResource(R.drawable.scrawl_filter_checked)
            mViewBiding.ivFilter.setImageResource(R.drawable.scrawl_filter_checked)
        } else {
            // 没筛选器：显示"无筛选器"的图标
            mViewBiding.ivFilterIndicator.setImageResource(R.drawable.scrawl_filter_empty)
            mViewBiding.ivFilter.setImageResource(R.drawable.scrawl_filter_empty)
        }
    }
    private fun initObserver() {
        // Every emission creates a new pager adapter and reattaches the tabs.
        mViewModel.groupList.observe(this) {
            initViewPager(it)
        }

        mViewModel.pixelList.observe(this) {
            // 1. 数据清空，重新添加
            mPixelSizeItems.clear()
            mPixelSizeItems.addAll(it)

            // 2. 此时数据是真的被赋值了，通知Adapter刷新
            mPixelSizeAdapter.notifyDataSetChanged()

        }

        // 观察广告列表数据
        mViewModel.adList.observe(this) {
            mAdItems.clear()
            mAdItems.addAll(it)
            mAdAdapter.notifyDataSetChanged()

            // 显示/隐藏广告区域（无广告时隐藏）
            val adView = mViewBiding.topInfo.vpAdList
            // An empty ad list hides the banner rather than showing a blank slot.
            adView.showOrHide(it.isNotEmpty())
        }


    }

    private fun initViewPager(groupList: List<GroupListResponse>) {
        // Names keep the order of groupList, so a tab position indexes both lists alike; groups
        // [A, B] give tab 1 the title "B".
        val groupNameList = buildList { groupList.map { add(it.groupName) } }

        val adapter = AiTuFoundsPagerAdapter(
            groupList,
            groupNameList,
            childFragmentManager,
            lifecycle
        )
        mViewBiding.viewPager.adapter = adapter

        TabLayoutMediator(
            mViewBiding.tabLayout, mViewBiding.viewPager
        ) { tab: TabLayout.Tab, position: Int ->
            val icon = DTQuoteTabItem(requireContext(), null, 0).apply {
                setTabRes(R.mipmap.ic_scrawl)
                setTabTitle(groupNameList[position])
                // Only the first tab starts in the selected look, matching the tab a new TabLayout
                // selects first; later changes go through the listener below.
                if (position == 0) {
                    onSelected()
                } else {
                    onUnSelect()
                }
            }
            tab.setCustomView(icon)
        }.attach()

        mViewBiding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // The cast depends on every tab carrying the DTQuoteTabItem view set by the
                // mediator above.
                val iTabItem = tab.customView as ITabItem
                iTabItem.onSelected()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val iTabItem = tab.customView as ITabItem
                iTabItem.onUnSelect()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                //  不处理
            }
        })
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): AituFragmentFoundsBinding {
        return AituFragmentFoundsBinding.inflate(inflater, container, attachToParent)
    }


    override fun initData() {
        // Observers are registered before the three loads are requested.
        initObserver()
        mViewModel.groupList()
        mViewModel.pixelList()
        mViewModel.getAdList()

    }

    override fun initView(savedInstanceState: Bundle?) {
        // An empty listener makes the view clickable, so taps on the header and filter panel are
        // consumed there and do not reach views behind them.
        mViewBiding.topInfo.root.setOnClickListener { }

        mViewBiding.clFilterPanel.setOnClickListener { }

        // 打开搜索页面
        mViewBiding.tvSearch.setOnClickListener {
            c_2.d(IFoundPageManager::class.java).z()
                .startSearchActivity(requireContext(), "scrawl")
        }

        // 隐藏筛选组
        mViewBiding.viewFilterMask.setOnClickListener {
            mViewBiding.groupFilter.hide()
        }

        // 显示筛选组
        mViewBiding.ivFilter.setOnClickListener {
            mViewBiding.groupFilter.show()
        }


        // The size options are laid out four per row.
        mViewBiding.rvPixelSize.layoutManager = GridLayoutManager(context, 4)


        mViewBiding.rvPixelSize.adapter = mPixelSizeAdapter

        // 清空选中尺寸
        mViewBiding.tvReset.setOnClickListener {
            // Only the check marks are cleared. The icons and the applied filter stay as they are
            // until Confirm is pressed.
            mPixelSizeItems.forEach {
                it.isCheck = false
            }
            mPixelSizeAdapter.notifyDataSetChanged()
        }

        // 应用选中的尺寸筛选
        mViewBiding.tvConfirm.setOnClickListener {
            // Each checked item becomes "highxwide". Checked sizes with high=32, wide=16 and
            // high=64, wide=64 give "32x16,64x64". With nothing checked the result is an empty
            // string, and it is still passed on.
            val wideHightString = mPixelSizeItems
                .filter { it.isCheck } // 1. 只保留选中的
                .joinToString(separator = ",") { item ->
                    "${item.high}x${item.wide}"
                }

            // True exactly when the joined string above is non-empty, so the icon shows "filtered"
            // only when at least one size was sent.
            val hasSelected = mPixelSizeItems.any { it.isCheck } // 判断是否有选中
            checkFilterState(hasSelected) // 调用公共图标方法
            mPixelFilterViewModel.onPixelSizeChange(wideHightString)
            mViewBiding.groupFilter.hide() // 应用后隐藏筛选面板
        }


        mViewBiding.topInfo.vpAdList.apply {
            g = 5000L // 自动播放间隔
            setAdapter(mAdAdapter)
            b.orientation = ViewPager2.ORIENTATION_HORIZONTAL
            //1. 禁用Banner的嵌套滚动
            isNestedScrollingEnabled = false

            //2. 找到内部的RecyclerView并禁用嵌套滚动
            children.find { it is RecyclerView }?.let { recyclerView ->
                (recyclerView as RecyclerView).isNestedScrollingEnabled = false
            }
        }

    }

}
