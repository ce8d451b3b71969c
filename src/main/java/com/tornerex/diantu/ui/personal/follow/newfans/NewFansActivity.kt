/*
 * Shows a paged, searchable list of new fans for the user_id stored in DataStoreUtils, with a
 * follow button and an avatar link on each row. initView builds FollowAdapter, wraps it in a
 * QuickAdapterHelper with a load-more footer and wires the clicks, while initData gets
 * NewFansViewModel, sends the first request and observes its LiveData. Every request goes through
 * requestPage using the shared page and row values. fansPageList results replace the list on page
 * 1 and are appended otherwise. Follow toggles go to the view model with the row position, and the
 * attentionPosition observer updates that row and posts the change.
 */
package com.tornerex.diantu.ui.personal.follow.newfans

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager

import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.FollowAndFansRequest
import com.tornerex.diantu.databinding.ActivityNewFansBinding
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.ui.personal.follow.FollowAdapter
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.utils.DataStoreUtils

class NewFansActivity : BaseActivity<ActivityNewFansBinding>() {
    private lateinit var mViewModel: NewFansViewModel
    lateinit var followAdapter: FollowAdapter
    lateinit var helper: QuickAdapterHelper

    /**
     * Page size sent as row; with page and total it also decides whether more pages remain.
     */
    private val row: Int = 20
    /**
     * One-based page counter shared by requestPage, the load-more listener and the list observer;
     * refreshList puts it back to 1.
     */
    private var page = 1

    override fun getViewBiding(): ActivityNewFansBinding {
        return ActivityNewFansBinding.inflate(layoutInflater)
    }

    override fun initData() {
        mViewModel = getViewModel(NewFansViewModel::class.java)
        requestPage()
        // These observers use followAdapter and helper, which are lateinit and set in initView, so
        // initView must have run before any value is delivered.
        mViewModel.noNetworkMessage.observe(this) {
            followAdapter.isEmptyViewEnable = true
            followAdapter.emptyView?.findViewById<ImageView>(R.id.iv_community)
                ?.setImageResource(R.mipmap.no_search_content_icon)
            followAdapter.emptyView?.findViewById<TextView>(R.id.tv_comment)
                ?.setText(R.string.string_title_26)
        }
        mViewModel.fansPageList.observe(this) {
            mViewBiding.tvTitle.text =
                resources.getString(R.string.string_title_29) + "（" + mViewModel.total + "）"
            // Page 1 means a first load or a new search, so the list is replaced; later pages are
            // appended. The empty view is enabled only when total is 0.
            if (1 == page) {
                if (mViewModel.total == 0) {
                    followAdapter.isEmptyViewEnable = true
                }
                followAdapter.submitList(it)
            } else {
                followAdapter.addAll(it)
            }
            // With row 20 and total 45: page 1 gives 20 < 45, so loading stays open; page 3 gives
            // 60 >= 45, so the end flag is set. When total is 0 the end flag stays false.
            if (row * page >= mViewModel.total) {
                if (mViewModel.total > 0) {
                    helper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    helper.trailingLoadState = LoadState.NotLoading(false)
                }
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }
        // it is the position passed to attentionOrCancelAuthor. The row's current isAttention
        // picks the branch: 1 becomes 2, anything else becomes 1. Then a toast is shown and
        // "userId,newState" is posted on refresh_single_follow for any subscribers.
        mViewModel.attentionPosition.observe(this) { it ->
            val item = followAdapter.getItem(it)
            if (item != null) {
                if (item.isAttention == 1) {
                    // 取消关注
                    val ofs = followAdapter.getItem(mViewModel.attentionPosition.value!!)
                    if (ofs != null) {
                        ofs.isAttention = 2
                        // Assigning through the adapter's set operator writes the changed item
                        // back into its list slot.
                        followAdapter[mViewModel.attentionPosition.value!!] = ofs
                    }
                    toast(resources.getString(R.string.cancel_follow_successfully))
                    // 通知关注状态变更 -->> 取消关注
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${followAdapter.getItem(it)?.userId},2")
                } else {
                    // 关注
                    val ofs = followAdapter.getItem(mViewModel.attentionPosition.value!!)
                    if (ofs != null) {
                        ofs.isAttention = 1
                        followAdapter[mViewModel.attentionPosition.value!!] = ofs
                    }
                    toast(resources.getString(R.string.follow_successfully))
                    // 通知关注状态变更 -->> 关注
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${followAdapter.getItem(it)?.userId},1")
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener { finish() }

        // afterTextChanged runs on every edit, so each change restarts from page 1 with the new
        // keyword. An empty box also drops focus.
        mViewBiding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) == 0) {
                    mViewBiding.etSearch.clearFocus()
                }
                refreshList()
            }
        })
        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(this)
        followAdapter = FollowAdapter()
        mViewBiding.recyclerView.context?.let {
            followAdapter.setEmptyViewLayout(it, R.layout.layout_my_comment_empty_view)
        }
        // A row with isAttention 1 first shows a dialog and sends "2" only from its second action;
        // any other row sends "1" at once. The position goes with the request so the observer can
        // find the row again.
        followAdapter.addOnItemChildClickListener(R.id.followButton) { _, _, position ->
            val item = followAdapter.getItem(position) ?: return@addOnItemChildClickListener
            if (item.isAttention == 1) {
                HisignDialog.MessageDialogBuilder(mViewBiding.recyclerView.context)
                    .setMessage(R.string.string_title_54)
                    .addAction(R.string.string_text_14) { _, _ ->
                    }
                    .addAction(0, R.string.string_define, 2) { _, _ ->
                        mViewModel.attentionOrCancelAuthor(
                            AttentionOrCancelAuthorRequest(
                                followAdapter.getItem(position)?.userId.toString(),
                                DataStoreUtils.readStringData("user_id"),
                                "2"
                            ), position
                        )
                    }
                    .show()
            } else {
                mViewModel.attentionOrCancelAuthor(
                    AttentionOrCancelAuthorRequest(
                        followAdapter.getItem(position)?.userId.toString(),
                        DataStoreUtils.readStringData("user_id"),
                        "1"
                    ), position
                )
            }
        }
        // userId is converted with toString, so a null id is sent as the text "null"; the row's
        // current isAttention goes along too.
        followAdapter.addOnItemChildClickListener(R.id.authorPic) { _, _, position ->
            // 打开该用户的作品主页
            val intent = Intent(this, ScrawlOthersActivity::class.java)
                .putExtra("userId", followAdapter.getItem(position)?.userId.toString())
            startActivity(intent.putExtra("isAttention", followAdapter.getItem(position)?.isAttention))
        }
        // 创建加载更多Adapter
        val loadMoreAdapter = CustomLoadMoreAdapter()

        loadMoreAdapter.setOnLoadMoreListener(object :
            TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                // Uses the same end check as the list observer. Otherwise it moves to the next
                // page, requests it and marks loading as not finished right away; the observer
                // sets the final state when the data arrives.
                if (row * page >= mViewModel.total) {
                    helper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    ++page
                    requestPage()
                    helper.trailingLoadState = LoadState.NotLoading(false)
                }
            }

            // Retries the current page without changing page.
            override fun onFailRetry() {
                requestPage()
            }

            override fun isAllowLoading(): Boolean {
                return true
            }
        })
        // 创建QuickAdapterHelper管理Adapter
        helper = QuickAdapterHelper.Builder(followAdapter)
            .setTrailingLoadStateAdapter(loadMoreAdapter)
            .build()
        mViewBiding.recyclerView.adapter = helper.adapter
    }

    /**
     * The search text is read at call time, so paging keeps the keyword that is in the box at that
     * moment.
     */
    private fun requestPage() {
        mViewModel.fansNew(
            FollowAndFansRequest(
                DataStoreUtils.readStringData("user_id"),
                mViewBiding.etSearch.text.toString(),
                0,
                page,
                row,
            )
        )
    }

    private fun refreshList() {
        page = 1
        requestPage()
    }
}
