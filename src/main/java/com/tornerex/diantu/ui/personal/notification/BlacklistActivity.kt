/*
 * Shows the current user's blacklist in a paged list and keeps it up to date. initData asks
 * BlacklistViewModel for page 1 and observes its LiveData. A list result replaces or extends the
 * adapter depending on page, and a zero total or a no-network signal changes the empty view. A
 * successful cancel, or a "blacklist_change" event, resets page to 1 and reloads. initView builds
 * the adapter, sends item clicks to the user's profile, and adds a trailing loader that advances
 * page.
 */
package com.tornerex.diantu.ui.personal.notification

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import com.tornerex.diantu.data.bean.response.BlacklistResponse
import com.tornerex.diantu.databinding.ActivityBlacklistBinding
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

class BlacklistActivity : BaseActivity<ActivityBlacklistBinding>() {

    lateinit var mViewModel: BlacklistViewModel
    /**
     * 1-based page shared by every request. The list observer reads it to choose between replacing
     * and appending, so each reload path resets it to 1 first.
     */
    private var page = 1

    /**
     * Page size sent with each request. onLoad multiplies it by page to judge whether every entry
     * counted in total is already loaded.
     */
    private val row = 9999;
    lateinit var helper: QuickAdapterHelper
    lateinit var mAdapter: BlacklistAdapter

    override fun getViewBiding(): ActivityBlacklistBinding =
        ActivityBlacklistBinding.inflate(layoutInflater)

    override fun initData() {
        mViewModel = getViewModel(BlacklistViewModel::class.java)
        // First load, with the user id read from DataStoreUtils under "user_id". The observers
        // below touch mAdapter, so they rely on initView having created it before results arrive.
        mViewModel.blacklist(PaggingCurrentLoginUserIdRequest(DataStoreUtils.readStringData("user_id"), page, page, row))
        // A network failure only restyles the empty view with the no-network picture and text. The
        // current list items are left untouched.
        mViewModel.noNetworkMessage.observe(this) {
            //加载空数据
            mAdapter.isEmptyViewEnable = true
            mAdapter.emptyView?.findViewById<ImageView>(R.id.empty_iv)
                ?.setImageResource(R.drawable.pic_empty_no_net)
            mAdapter.emptyView?.findViewById<TextView>(R.id.empty_tv)?.setText(R.string.tip_no_network_wait_please)
        }
        mViewModel.blackList.observe(this) {
            // page is read when the result arrives, not when it was requested. A page-1 result
            // replaces the whole list, and later pages are appended.
            if (page == 1) {
                mAdapter.submitList(it)
                // total comes from the view model. Zero switches the empty view to the
                // no-blacklist picture and text, replacing any no-network look set earlier.
                if (mViewModel.total == 0) {
                    //加载空列表数据
                    mAdapter.isEmptyViewEnable = true
                    mAdapter.emptyView?.findViewById<ImageView>(R.id.empty_iv)
                        ?.setImageResource(R.drawable.ic_empty_data)
                    mAdapter.emptyView?.findViewById<TextView>(R.id.empty_tv)
                        ?.setText(R.string.text_empty_no_blacklist)
                }
            } else {
                mAdapter.addAll(it)
            }
        }
        // Runs after a cancel succeeds. The list reloads from page 1, and the message is broadcast
        // so other screens can refresh.
        mViewModel.successMessage.observe(this) {
            //更新成功
            toast(resources.getString(R.string.toast_cancel_blacklist_success))
            page = 1
            mViewModel.blacklist(
                PaggingCurrentLoginUserIdRequest(
                    DataStoreUtils.readStringData("user_id"),
                    page,
                    page,
                    row
                )
            )
            //通知其它页面数据更新  更新黑名单
            LiveEventBus.get<String>("blacklist_change").post(it)
        }
        // This also receives the event this activity posts above, so a successful cancel triggers
        // a second page-1 reload here.
        LiveEventBus.get<String>("blacklist_change").observe(this) { event ->
            page = 1
            mViewModel.blacklist(
                PaggingCurrentLoginUserIdRequest(
                    DataStoreUtils.readStringData("user_id"),
                    page,
                    page,
                    row
                )
            )
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.back.setOnClickListener {
            finish()
        }
        mViewBiding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BlacklistActivity)
            mAdapter = BlacklistAdapter()
            mAdapter.isEmptyViewEnable = true
            mAdapter.setEmptyViewLayout(this@BlacklistActivity, R.layout.layout_empty_data)
            // Opens the blocked user's profile. If the item is null, the extra becomes the string
            // "null", because toString runs on a null receiver.
            mAdapter.setOnItemClickListener { adapter, view, position ->
                startActivity(
                    Intent(
                        context,
                        ScrawlOthersActivity::class.java
                    ).putExtra("userId", (adapter.getItem(position) as BlacklistResponse?)?.blacklistUserId.toString())
                )
            }
            // helper wraps mAdapter with a trailing load-state footer. The RecyclerView is given
            // helper.adapter at the end, not mAdapter directly.
            helper = QuickAdapterHelper.Builder(mAdapter)
                .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        // Example: with total 12000 and page 1, 9999 < 12000, so page 2 is
                        // requested. On the next call 19998 ≥ 12000, and the footer is marked as
                        // having reached the end. A total of 0 ends loading on the first call.
                        if (row * page >= mViewModel.total) {
                            // 已加载全部数据
                            helper.trailingLoadState = LoadState.NotLoading(true)
                        } else {
                            // page is raised before the request, so the observer appends the
                            // result instead of replacing the list.
                            page++
                            mViewModel.blacklist(
                                PaggingCurrentLoginUserIdRequest(
                                    DataStoreUtils.readStringData("user_id"),
                                    page,
                                    page,
                                    row
                                )
                            )
                            //加载更多数据
                            helper.trailingLoadState = LoadState.NotLoading(false)
                        }
                    }

                    override fun isAllowLoading(): Boolean = false
                    // Retries the request with page unchanged.
                    override fun onFailRetry() {
                        mViewModel.blacklist(
                            PaggingCurrentLoginUserIdRequest(
                                DataStoreUtils.readStringData("user_id"),
                                page,
                                page,
                                row
                            )
                        )
                    }
                }).build()
            adapter = helper.adapter
        }
    }
}
