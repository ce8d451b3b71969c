/*
 * initView wires the size-filter panel: the arrows show and hide it, clear unchecks the items, and
 * commit hides the panel and posts the checked sizes. initData registers observers on groupList
 * and pixelList before requesting both, so each reply rebuilds the pager or refills the size grid.
 * Check state lives on the adapter's items and reaches the group pages only when commit is
 * pressed.
 */
package com.tornerex.diantu.ui.founds.scrawl

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import com.ixdarex.czh.common.base.view.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.databinding.FragmentScrawlBinding
import com.tornerex.diantu.ui.founds.scrawl.group.ScrawlGroupFragment

/**
 * The graffiti page of Found: one tab a scrawl group (ScrawlViewModel.groupList, type 5, the
 * groups a work is released into), each page a ScrawlGroupFragment, and a pixel-size filter
 * (ScrawlViewModel.pixelList) whose confirmed choice ("highxwide" joined by commas, empty for
 * none) goes to the group pages as "scrawl_size_changed". isSearch: the pages list search results.
 */
class ScrawlFragment(val isSearch: Boolean = false) : BaseFragment<FragmentScrawlBinding>() {
    /**
     * Assigned in initData, so it must not be read before that runs.
     */
    lateinit var mViewModel: ScrawlViewModel
    /**
     * Created with the fragment so initView can attach it before any pixel sizes arrive; the
     * pixelList observer fills it later.
     */
    private val sizeAdapter = ScrawlSizeAdapter()

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): FragmentScrawlBinding = FragmentScrawlBinding.inflate(inflater, container, b)

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.rvSize.layoutManager = GridLayoutManager(requireContext(), 4)
        mViewBiding.rvSize.adapter = sizeAdapter
        mViewBiding.ivFilterDown.setOnClickListener { mViewBiding.clFilter.visibility = View.VISIBLE }
        mViewBiding.ivFilterUp.setOnClickListener { mViewBiding.clFilter.visibility = View.GONE }
        // Only unchecks the grid; the pages keep the last committed sizes until commit posts
        // again.
        mViewBiding.tvClearSize.setOnClickListener {
            sizeAdapter.items.forEach { it.isCheck = false }
            sizeAdapter.notifyDataSetChanged()
        }
        mViewBiding.tvFilterCommit.setOnClickListener {
            mViewBiding.clFilter.visibility = View.GONE
            // Each checked item becomes "highxwide", joined by commas; for example, two checked
            // items give "1920x1080,1280x720", and none gives "".
            val sizes = sizeAdapter.items.filter { it.isCheck }.joinToString(",") { "${it.high}x${it.wide}" }
            LiveEventBus.get<String>("scrawl_size_changed").post(sizes)
        }
    }

    override fun initData() {
        mViewModel = getViewModel(ScrawlViewModel::class.java)
        // Each emission replaces the whole pager adapter, so earlier pages are dropped and
        // rebuilt.
        mViewModel.groupList.observe(this) { groups ->
            val titles = ArrayList<String>()
            val fragments = ArrayList<Fragment>()
            // A null list leaves both lists empty, giving an empty pager.
            groups?.forEach {
                titles.add(it.groupName ?: "")
                fragments.add(ScrawlGroupFragment(it, isSearch))
            }
            mViewBiding.vpScrawl.adapter = BaseFragmentPagerAdapter(childFragmentManager, fragments, titles)
            // A limit equal to the page count keeps every group page alive while switching tabs.
            mViewBiding.vpScrawl.offscreenPageLimit = titles.size
            // The tab strip is bound to the pager only when at least one page exists.
            if (titles.isNotEmpty()) {
                mViewBiding.stlScrawl.setViewPager(mViewBiding.vpScrawl)
                mViewBiding.stlScrawl.currentTab = 0
            }
        }
        mViewModel.pixelList.observe(this) { sizeAdapter.submitList(it) }
        // Both requests go out after the observers are registered, so each result lands in the
        // code above.
        mViewModel.groupList(GroupTypeRequest(5))
        mViewModel.pixelList()
    }
}
