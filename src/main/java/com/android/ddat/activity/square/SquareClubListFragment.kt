/*
 * Shows one category's clubs a page at a time. The list results from SquareClubListViewModel are
 * merged into mItems, the same list the adapter shows, and refresh-layout callbacks ask for the
 * first page or the next one. A join tap sends the club id to the view model. An accepted join
 * updates that club's card and is also posted to the activity-scoped ClubBridgeViewModel for the
 * square. The first load runs once the observers are set up.
 */
package com.android.ddat.activity.square

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.activity.databinding.ActivityFragmentSquareClubListBinding
import com.android.ddat.activity.entity.ClubEntity
import com.drakeet.multitype.MultiTypeAdapter
import com.ixdarex.czh.common.base.view.BaseFragment

/**
 * One page of the club square: the clubs of one community category, page by page (pull to
 * refresh, scroll to the end for more), each with its join label, shown by
 * ClubSquareViewPagerAdapter with SquareClubListViewModel and SquareClubEntityViewBinder: a
 * join the server accepts updates the card and is passed to the square (ClubBridgeViewModel).
 */
class SquareClubListFragment : BaseFragment<ActivityFragmentSquareClubListBinding>(),
    SquareClubEntityViewBinder.IClubCardClickListener {

    private val mViewModel by lazy { getViewModel(SquareClubListViewModel::class.java) }
    /**
     * The bridge is scoped to the activity, so every category page and the square share one
     * instance.
     */
    private val mClubBridgeViewModel by lazy { ViewModelProvider(requireActivity())[ClubBridgeViewModel::class.java] }
    /**
     * Without the GROUP_ID argument the category id is an empty string.
     */
    private val groupId by lazy { arguments?.getString(GROUP_ID).orEmpty() }
    /**
     * The adapter holds this same list, so the observers change it in place and then notify the
     * adapter.
     */
    private val mItems = ArrayList<ClubEntity>()
    private val mAdapter by lazy {
        MultiTypeAdapter().also {
            it.register(ClubEntity::class.java, SquareClubEntityViewBinder(this))
            it.items = mItems
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.rvClubList.layoutManager = LinearLayoutManager(context)
        mViewBiding.rvClubList.adapter = mAdapter
        mViewBiding.refreshLayout.setOnRefreshListener { mViewModel.refreshClub(groupId) }
        mViewBiding.refreshLayout.setOnLoadMoreListener { mViewModel.loadMoreClub(groupId) }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        mViewModel.clubClubListData.observe(viewLifecycleOwner) {
            // A refresh replaces the list; any other result is appended.
            if (it.refresh) mItems.clear()
            mItems.addAll(it.list)
            mAdapter.notifyDataSetChanged()
            mViewBiding.refreshLayout.finishRefresh()
            mViewBiding.refreshLayout.finishLoadMore()
            // Loading more stays on while fewer clubs are shown than the server's total. With a
            // total of 25, 20 shown keeps it on, and 25 shown turns it off.
            mViewBiding.refreshLayout.setEnableLoadMore(mItems.size < it.total)
            if (mItems.isEmpty()) mViewBiding.emptyViewClubList.showNormal() else mViewBiding.emptyViewClubList.hideAll()
        }
        mViewModel.joinClubSuccess.observe(viewLifecycleOwner) { joined ->
            val index = mItems.indexOfFirst { it.id == joined.clubId }
            if (index != -1) {
                mItems[index].join = joined.join
                mAdapter.notifyItemChanged(index)
            }
            mClubBridgeViewModel.joinClub.value = joined
        }
        // The first page is requested here, after both observers are registered.
        mViewModel.refreshClub(groupId)
    }

    override fun onJoinClubClick(clubEntity: ClubEntity, position: Int) {
        // A club without an id sends no request.
        mViewModel.joinClub(clubEntity.id ?: return)
    }

    override fun getViewBiding(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) =
        ActivityFragmentSquareClubListBinding.inflate(inflater, container, attach)

    companion object {
        private const val GROUP_ID = "GROUP_ID"

        // The category id travels in the arguments, so it can be read again when the fragment is
        // recreated.
        fun newInstance(groupId: String): SquareClubListFragment = SquareClubListFragment().apply {
            arguments = Bundle().apply { putString(GROUP_ID, groupId) }
        }
    }
}
