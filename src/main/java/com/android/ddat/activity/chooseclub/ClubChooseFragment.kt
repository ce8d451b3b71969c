/*
 * Lists the clubs of one community category so the user can choose one, and keeps a check mark on
 * the club chosen in the activity-wide ClubChooseViewModel. Pages arrive from ClubListViewModel on
 * clubListData and are merged into mItems, which the MultiTypeAdapter shows directly. Join results
 * come back on _joinClubSuccess and update a single row. Card taps go to ClubChooseViewModel,
 * whose selectClub and unSelectClub updates re-mark the rows of every page that observes them. The
 * observers are registered before the first refreshClub call, which comes last in initData.
 */
package com.android.ddat.activity.chooseclub

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.activity.databinding.ActivityFragmentSquareClubListBinding
import com.android.ddat.activity.entity.ClubEntity
import com.android.ddat.activityexport.entity.CommunityCategoryEntity
import com.android.ddat.app.export.dynamic.entity.DynamicRelationClub
import com.drakeet.multitype.MultiTypeAdapter
import com.ixdarex.czh.common.base.view.BaseFragment

/**
 * One page of the club chooser: the clubs of one community category (pull to refresh, scroll to
 * the end for more), shown by ClubChooseActivity with ClubListViewModel and
 * ClubEntityViewBinder: tapping a card chooses that club (tapping the chosen one again unchooses
 * it) through the screen's ClubChooseViewModel, and the join label joins the club.
 */
class ClubChooseFragment : BaseFragment<ActivityFragmentSquareClubListBinding>(),
    ClubEntityViewBinder.IClubCardClickListener {

    private val mViewModel by lazy { getViewModel(ClubListViewModel::class.java) }
    /**
     * Scoped to the activity, so all pages and the screen share one chosen club.
     */
    private val mChooseViewModel by lazy { ViewModelProvider(requireActivity())[ClubChooseViewModel::class.java] }
    private val groupId by lazy {
        // Falls back to an empty id when the fragment was created without a category argument.
        arguments?.getParcelable<CommunityCategoryEntity>(CATEGORY)?.id.orEmpty()
    }
    private val mItems = ArrayList<ClubEntity>()
    private val mAdapter by lazy {
        MultiTypeAdapter().also {
            it.register(ClubEntity::class.java, ClubEntityViewBinder(this))
            // The adapter holds this same list, so rows change by mutating mItems and then
            // notifying the adapter.
            it.items = mItems
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.rvClubList.layoutManager = LinearLayoutManager(context)
        mViewBiding.rvClubList.adapter = mAdapter
        // Both gestures go through one view model, and each reply's refresh flag says which
        // gesture it answers.
        mViewBiding.refreshLayout.setOnRefreshListener { mViewModel.refreshClub(groupId) }
        mViewBiding.refreshLayout.setOnLoadMoreListener { mViewModel.loadMoreClub(groupId) }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        mViewModel.clubListData.observe(viewLifecycleOwner) {
            // A refresh reply replaces the rows, and a load-more reply appends to them.
            if (it.refresh) mItems.clear()
            val chosen = mChooseViewModel.selectClub.value?.clubId
            // Marks are set against the current choice, so a club chosen earlier stays marked when
            // its row loads later.
            it.list.forEach { club -> club.isCheck = club.id == chosen }
            mItems.addAll(it.list)
            mAdapter.notifyDataSetChanged()
            // Both are finished because the same reply can answer either gesture.
            mViewBiding.refreshLayout.finishRefresh()
            mViewBiding.refreshLayout.finishLoadMore()
            // For example, with a total of 25 and pages of 10, the third page brings the row count
            // to 25 and load-more turns off.
            mViewBiding.refreshLayout.setEnableLoadMore(mItems.size < it.total)
            if (mItems.isEmpty()) mViewBiding.emptyViewClubList.showNormal() else mViewBiding.emptyViewClubList.hideAll()
        }
        mViewModel._joinClubSuccess.observe(viewLifecycleOwner) { joined ->
            val index = mItems.indexOfFirst { it.id == joined.clubId }
            // A club that is not among the loaded rows is ignored.
            if (index != -1) {
                mItems[index].join = joined.join
                mAdapter.notifyItemChanged(index)
            }
        }
        mChooseViewModel.selectClub.observe(viewLifecycleOwner) { club -> markChosen(club?.clubId) }
        // Any unchoice clears every mark, whatever id it carries.
        mChooseViewModel.unSelectClub.observe(viewLifecycleOwner) { markChosen(null) }
        mViewModel.refreshClub(groupId)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun markChosen(clubId: String?) {
        // A null id leaves no row checked.
        mItems.forEach { it.isCheck = clubId != null && it.id == clubId }
        mAdapter.notifyDataSetChanged()
    }

    override fun onClubCardClick(clubEntity: ClubEntity, position: Int) {
        val id = clubEntity.id ?: return
        // isCheck is nullable, so only an explicit true counts as chosen.
        if (clubEntity.isCheck == true) {
            mChooseViewModel.onUnChooseClub(id)
        } else {
            // A missing name or icon is passed as an empty string.
            mChooseViewModel.onChooseClub(DynamicRelationClub(clubEntity.clubName.orEmpty(), id, clubEntity.icon.orEmpty()))
        }
    }

    override fun onJoinClubClick(clubEntity: ClubEntity, position: Int) {
        // A club without an id is not joined.
        mViewModel.joinClub(clubEntity.id ?: return)
    }

    override fun getViewBiding(inflater: LayoutInflater, container: ViewGroup?, attach: Boolean) =
        ActivityFragmentSquareClubListBinding.inflate(inflater, container, attach)

    companion object {
        private const val CATEGORY = "CATEGORY"

        fun newInstance(category: CommunityCategoryEntity): ClubChooseFragment = ClubChooseFragment().apply {
            arguments = Bundle().apply { putParcelable(CATEGORY, category) }
        }
    }
}
