/*
 * Shows a paged list of club activities for one group, filtered by the date and distance held in a
 * CalendarViewModel scoped to the host activity. refresh reads the selected date, distance and
 * current location, records the date and asks CalendarActivityViewModel for page one; the
 * load-more listener sends the same filters for the next page. The observer on
 * clubActivityListData either replaces the list (empty result or first page) or appends to it,
 * then ends the pending refresh and load-more and turns load-more off after the last page. Filter
 * changes reload only while the view is resumed, and onResume catches a date or distance change
 * made meanwhile.
 */
package com.android.ddat.activity.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.ddat.activity.clubdetail.adapter.ClubActivityEntityViewBinder
import com.android.ddat.activity.databinding.ActivityFragmentActivityListBinding
import com.android.ddat.activityexport.entity.ClubActivityEntity
import com.android.ddat.map.IDTLocationManager
import com.android.ddat.map.entity.Location
import com.tornerex.library.utils.log.CLog
import com.drakeet.multitype.MultiTypeAdapter
import com.ixdarex.czh.common.base.view.BaseFragment

class CalendarActivityListFragment : BaseFragment<ActivityFragmentActivityListBinding>() {

    /**
     * Null when the fragment was created without getInstance; it is passed on unchanged as
     * groupId.
     */
    private val mGroupId by lazy { arguments?.getString(GROUP_ID) }

    /**
     * Obtained from the host activity's ViewModelProvider rather than this fragment's, so the
     * selected date and distance outlive this fragment.
     */
    private val mViewModel by lazy { ViewModelProvider(requireActivity()).get(CalendarViewModel::class.java) }

    private val mCalendarActivityViewModel by lazy { getViewModel(CalendarActivityViewModel::class.java) }

    /**
     * The adapter holds this same list instance, so every change to it must be followed by an
     * adapter notification.
     */
    private val mActivityItems by lazy { mutableListOf<ClubActivityEntity>() }

    private val mAdapter by lazy {
        MultiTypeAdapter().apply {
            register(ClubActivityEntity::class.java, ClubActivityEntityViewBinder(null))
            items = mActivityItems
        }
    }
    /**
     * Date used by the latest refresh; onResume compares it with the current selection to decide
     * whether to reload.
     */
    private var lastDate: String? = null

    /**
     * Distance used by the latest refresh; onResume compares it with the current selection too.
     */
    private var lastDistance: Int? = null

    override fun initData() {
        initObserver()
        refresh()
    }

    private fun initObserver() {
        mCalendarActivityViewModel.clubActivityListData.observe(viewLifecycleOwner) {
            // An empty first page, or an empty result while nothing is shown, clears the shown
            // items and displays the empty-state text.
            if (it.isEmpty() && (it.getRefresh() || mActivityItems.isEmpty())) {
                mActivityItems.clear()
                mAdapter.notifyDataSetChanged()
                mViewBiding.b.showNormal("暂无满足条件的活动")
            } else {
                mViewBiding.b.hideAll()
                // getRefresh is true only for page one, so a refresh replaces the items and any
                // later page is appended.
                if (it.getRefresh()) {
                    mActivityItems.clear()
                    mActivityItems.addAll(it.getList())
                    mAdapter.notifyDataSetChanged()
                } else {
                    mActivityItems.addAll(it.getList())
                    // notify the adapter of the newly appended items
                    mAdapter.notifyItemRangeInserted(mActivityItems.size - it.getList().size, it.getList().size)
                }
            }
            // Both finish calls run on every result, so whichever gesture started the request is
            // ended.
            mViewBiding.c.finishRefresh()
            mViewBiding.c.finishLoadMore()
            // getEnd is true on the last page or an empty result; load-more stays off until
            // refresh re-enables it.
            if (it.getEnd()) {
                mViewBiding.c.setEnableLoadMore(false)
            }
        }
        // Only a resumed view reloads here, so a fragment that is not showing does not fetch on
        // every date change.
        mViewModel.selectDate.observe(this) {
            CLog.d(TAG, viewLifecycleOwner.lifecycle.currentState.toString())
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                refresh()
            }
        }
        mViewModel.selectDistance.observe(this) {
            CLog.d(TAG, viewLifecycleOwner.lifecycle.currentState.toString())
            if (viewLifecycleOwner.lifecycle.currentState == Lifecycle.State.RESUMED) {
                refresh()
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.d.adapter = mAdapter
        mViewBiding.d.layoutManager = LinearLayoutManager(context)
        mViewBiding.c.setOnRefreshListener({
            refresh()
        })
        // Sends the same date, distance and location inputs as refresh, with the view model
        // advancing the page number.
        mViewBiding.c.setOnLoadMoreListener({
            val date = mViewModel.selectDate.value?.date
            val location: Location =
                com.bumptech.glide.c_2.d(IDTLocationManager::class.java).z().getLocation()
            val lng = location.longitude?.toString()
            val lat = location.latitude?.toString()
            mCalendarActivityViewModel.loadMoreActivity(
                groupId = mGroupId,
                date = date,
                coordinateRange = mViewModel.selectDistance.value?.distance,
                lng = lng,
                lat = lat
            )
        })
    }

    /**
     * Example: a refresh ran with date D1, then D2 was picked while this fragment was not resumed,
     * so the observer skipped it; D1 differs from D2 here and refresh runs. Equal dates and equal
     * distances, including both null, skip the reload.
     */
    override fun onResume() {
        super.onResume()
        CLog.d(TAG, "onResume last date $lastDate select date ${mViewModel.selectDate.value?.date}")
        if (lastDate != mViewModel.selectDate.value?.date ||
            lastDistance != mViewModel.selectDistance.value?.distance
        ) {
            refresh()
        }
    }

    private fun refresh() {
        val date = mViewModel.selectDate.value?.date
        val location: Location = com.bumptech.glide.c_2.d(IDTLocationManager::class.java).z().getLocation()
        val lng = location.longitude?.toString()
        val lat = location.latitude?.toString()
        // Recorded before the request starts, so onResume treats this date as already loaded.
        lastDate = date
        lastDistance = mViewModel.selectDistance.value?.distance
        mCalendarActivityViewModel.refreshActivity(
            groupId = mGroupId,
            date = date,
            coordinateRange = mViewModel.selectDistance.value?.distance,
            lng = lng,
            lat = lat
        )
        // Re-enables load-more that an end-of-list result switched off; the loading state shown
        // next is hidden by the observer once a non-empty result arrives.
        mViewBiding.c.setEnableLoadMore(true)
        mViewBiding.b.showLoading()
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): ActivityFragmentActivityListBinding {
        return ActivityFragmentActivityListBinding.inflate(inflater, container, attachToParent)
    }

    companion object {
        private const val TAG = "CalendarActivityListFragment"
        private const val GROUP_ID = "GROUP_ID"
        /**
         * The group id travels in the arguments bundle so it is read back through mGroupId.
         */
        fun getInstance(groupId: String): CalendarActivityListFragment {
            return CalendarActivityListFragment().apply {
                val bundle = Bundle()
                bundle.putString(GROUP_ID, groupId)
                arguments = bundle
            }
        }
    }

}
