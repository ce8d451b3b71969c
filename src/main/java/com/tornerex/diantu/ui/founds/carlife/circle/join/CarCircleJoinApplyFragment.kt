/*
 * Shows one car circle's join requests filtered by a status string, one page at a time, with pass
 * and refuse buttons on each row. initView builds the adapter and the paging helper; initData
 * creates the view model, asks for page 1 and observes its results. After a pass, a refuse or an
 * approve-all succeeds, the fragment posts "refresh_apply_list" on LiveEventBus, and every
 * fragment observing that key reloads from page 1. A "wait" fragment also tells its host activity
 * whether to show the approve-all control and listens for "apply_all" to trigger it.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.join

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ClubApplyApproveRequest
import com.tornerex.diantu.data.bean.request.ClubApplyListRequest
import com.tornerex.diantu.data.bean.request.ClubIdRequest
import com.tornerex.diantu.databinding.FragmentCarcircleJoinApplyBinding
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * 申请成员
 */
class CarCircleJoinApplyFragment() :
    BaseFragment<FragmentCarcircleJoinApplyBinding>() {
    /** Kept in the arguments, so the fragment the system recreates from them lists the same requests. */
    constructor(carcircleId: String, status: String) : this() {
        arguments = Bundle().apply {
            putString("carcircleId", carcircleId)
            putString("status", status)
        }
    }

    /**
     * Read from the arguments on each access; requireArguments throws if the fragment was built
     * without arguments, and a missing key yields an empty string.
     */
    val carcircleId: String get() = requireArguments().getString("carcircleId", "")
    val status: String get() = requireArguments().getString("status", "")
    private lateinit var mViewModel: CarCircleJoinApplyViewModel
    private lateinit var mAdapter: CarCircleJoinApplyAdapter

    /**
     * The last page requested, counted from 1; the applyList observer uses it to decide between
     * replacing and appending rows.
     */
    private var page = 1
    /**
     * Page size, also used with page to tell whether all total rows are loaded.
     */
    private val row = 20
    private lateinit var helper: QuickAdapterHelper

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): FragmentCarcircleJoinApplyBinding {
        return FragmentCarcircleJoinApplyBinding.inflate(inflater, container, b)
    }

    override fun initData() {
        mViewModel = getViewModel(CarCircleJoinApplyViewModel::class.java)
        // The observers below dereference mAdapter and helper, so initView must have assigned them
        // before any result arrives.
        mViewModel.clubApplyList(ClubApplyListRequest(carcircleId, page, page, row, status))
        mViewModel.apply {
            noNetworkMessage.observe(this@CarCircleJoinApplyFragment) {
                mAdapter.isEmptyViewEnable = true
                mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_error)
                    ?.setImageResource(R.mipmap.icon_network_error)
                mAdapter.emptyView?.findViewById<TextView>(R.id.tv_error)?.setText(R.string.network_error)
            }
            applyList.observe(this@CarCircleJoinApplyFragment) {
                // Page 1 replaces the whole list, which is how a refresh drops stale rows; later
                // pages are appended.
                if (1 == page) {
                    mAdapter.submitList(it)
                    // total is the view model's count; with zero rows the empty view switches from
                    // any network error to the no-data message.
                    if (0 == total) {
                        mAdapter.isEmptyViewEnable = true
                        mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_error)
                            ?.setImageResource(R.mipmap.icon_nodata)
                        mAdapter.emptyView?.findViewById<TextView>(R.id.tv_error)
                            ?.setText(R.string.apply_empty)
                        // Only the "wait" tab controls the approve-all button, hiding it when
                        // nothing is pending.
                        if ("wait" == status) {
                            (activity as? CarCircleJoinApplyActivity)?.hideAllAgree()
                        }
                    } else {
                        if ("wait" == status) {
                            (activity as? CarCircleJoinApplyActivity)?.showAllAgree()
                        }
                    }
                } else {
                    mAdapter.addAll(it)
                    if ("wait" == status) {
                        (activity as? CarCircleJoinApplyActivity)?.showAllAgree()
                    }
                }
                // The footer asks for the next page until the pages loaded cover the total.
                helper.trailingLoadState = LoadState.NotLoading(row * page >= total)
            }
            successMessage.observe(this@CarCircleJoinApplyFragment) {
                // The outcome string picks the toast: "pass" shows passed, anything else shows
                // rejected.
                toast(resources.getString(if ("pass" == it) R.string.passed else R.string.rejected))
                //发出通知刷新列表
                LiveEventBus
                    .get<String>("refresh_apply_list")
                    .post("refresh_apply_list")
            }
            clubApplyAgreeSuccess.observe(this@CarCircleJoinApplyFragment) {
                toast(it)
                //发出通知刷新列表
                LiveEventBus
                    .get<String>("refresh_apply_list")
                    .post("refresh_apply_list")
            }
        }

        //收到刷新通知后从第一页重新加载
        LiveEventBus
            .get<String>("refresh_apply_list")
            .observe(this) {
                // Resetting page before the request makes the result take the replace branch
                // instead of appending.
                page = 1
                mViewModel.clubApplyList(
                    ClubApplyListRequest(
                        carcircleId,
                        page,
                        page,
                        row,
                        status
                    )
                )
            }

        // Only a fragment created with "wait" reacts to "apply_all", so one approve-all request
        // per such fragment.
        if (status == "wait") {
            //监听通过该车圈的所有申请
            LiveEventBus
                .get<String>("apply_all")
                .observe(this) {
                    mViewModel.clubApplyAgree(ClubIdRequest(carcircleId))
                }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.apply {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            mAdapter = CarCircleJoinApplyAdapter()
            mAdapter.setEmptyViewLayout(recyclerView.context, R.layout.list_empty_view)
            //点击空布局重新加载当前页
            mAdapter.emptyView?.setOnClickListener {
                mViewModel.clubApplyList(
                    ClubApplyListRequest(
                        carcircleId,
                        page,
                        page,
                        row,
                        status
                    )
                )
            }
            //设置按钮点击事件
            mAdapter.addOnItemChildClickListener(
                R.id.btn_pass
            ) { adapter, _, position ->
                mViewModel.clubApplyApprove(
                    ClubApplyApproveRequest(
                        adapter.getItem(position)?.clubId.toString(),
                        "pass",
                        adapter.getItem(position)?.userId.toString()
                    )
                )
            }
            mAdapter.addOnItemChildClickListener(
                R.id.btn_refuse
            ) { adapter, _, position ->
                mViewModel.clubApplyApprove(
                    ClubApplyApproveRequest(
                        adapter.getItem(position)?.clubId.toString(),
                        "refuse",
                        adapter.getItem(position)?.userId.toString()
                    )
                )
            }
            // The helper wraps mAdapter with a trailing footer that calls onLoad as the list nears
            // its end; the callbacks read helper, which is assigned once build returns.
            helper = QuickAdapterHelper.Builder(mAdapter)
                .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        // No request is sent when the loaded pages already cover total; the footer
                        // is just marked as finished.
                        if (row * page >= mViewModel.total) {
                            helper.trailingLoadState =
                                LoadState.NotLoading(true)
                        } else {
                            // page is raised before the request so the result is appended, and it
                            // stays raised if the load fails, so onFailRetry asks for that same
                            // page.
                            page++
                            mViewModel.clubApplyList(
                                ClubApplyListRequest(
                                    carcircleId,
                                    page,
                                    page,
                                    row,
                                    status
                                )
                            )
                            // Stays Loading until the applyList observer sets NotLoading.
                            helper.trailingLoadState = LoadState.Loading
                        }
                    }

                    // Retries the current page without changing page.
                    override fun onFailRetry() {
                        mViewModel.clubApplyList(
                            ClubApplyListRequest(
                                carcircleId,
                                page,
                                page,
                                row,
                                status
                            )
                        )
                    }

                    override fun isAllowLoading(): Boolean = true
                })
                .build()
            // The recycler gets the helper's combined adapter; setting mAdapter directly would
            // leave out the paging footer.
            recyclerView.adapter = helper.adapter
        }
    }

}
