/*
 * Shows paged user search results in a pull-to-refresh list, and lets the viewer follow or
 * unfollow each user. A search text from the sticky event bus, or a pull gesture, calls
 * refreshList, which resets page to 1 and asks the view model for the first rows. The view model's
 * searchUserResponse then replaces the list on page 1 or appends to it on later pages, and sets
 * the trailing load state from total. Follow clicks pass a login check, and an unfollow also needs
 * a confirm dialog, before the view model gets the request with the row position. When
 * attentionPosition fires, that row's isAttention flips between 1 and 2, and a "userId,state"
 * string is posted that every matching row, this list included, applies. mAdapter and helper are
 * lateinit and set in initView, so the observers registered in initData must not fire before it
 * has run.
 */
package com.tornerex.diantu.ui.founds.search.user

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.UserSearchRequest
import com.tornerex.diantu.data.bean.response.SearchUserResponse
import com.tornerex.diantu.databinding.FragmentSearchResultUserBinding
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

class SearchResultUserFragment : BaseFragment<FragmentSearchResultUserBinding>() {

    lateinit var mViewModel: SearchResultUserViewModel

    /**
     * One-based page counter. Only refreshList resets it and only onLoad increments it, and the
     * observer uses page == 1 to choose between replacing the list and appending to it.
     */
    private var page = 1

    lateinit var mAdapter: SearchResultUserAdapter

    /**
     * Rows asked for per page. For example, with total 45, pages 1 to 3 load, and after page 3 (60
     * >= 45) the trailing loader is marked as ended.
     */
    private val row = 20

    lateinit var helper: QuickAdapterHelper

    override fun getViewBiding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentSearchResultUserBinding = FragmentSearchResultUserBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        initRefreshLayout()
        mViewBiding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            mAdapter = SearchResultUserAdapter()
            mAdapter.animationEnable = false
            mAdapter.isAnimationFirstOnly = false
            // The empty view is attached here, but the observers enable it only when a first page
            // comes back with total 0 or when the network fails. Its hint text is hidden in both
            // cases.
            mAdapter.setEmptyViewLayout(context, R.layout.layout_no_result)
            mAdapter.emptyView
                ?.findViewById<TextView>(R.id.sn_hint)
                ?.isGone = true
            // Inside apply, this is the RecyclerView. The handlers only use it for its context.
            mAdapter.addOnItemChildClickListener(R.id.btn_follow) { adapter, _, position ->
                handleAttentionClick(adapter, this, position)
            }
            mAdapter.addOnItemChildClickListener(R.id.tv_follow_name) { adapter, _, position ->
                openUserScrawl(adapter, this, position)
            }

            val trailing = CustomLoadMoreAdapter().apply {
                setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        // No more rows to fetch. For example, with total 40 and page 2, 2 * 20 >=
                        // 40, so loading ends without a request.
                        if (page * row >= mViewModel.total) {
                            helper.trailingLoadState = LoadState.NotLoading(true)
                            return
                        }
                        // The page is bumped before the request is made. If that request fails,
                        // onFailRetry sends the same page again instead of skipping ahead.
                        page++
                        mViewModel.userSearchList(
                            UserSearchRequest(
                                page, page, row, mViewModel.searchText
                            )
                        )
                        helper.trailingLoadState = LoadState.Loading
                    }

                    // Blocks trailing loads while a pull refresh is running, so a refresh reset of
                    // page cannot interleave with an append.
                    override fun isAllowLoading(): Boolean {
                        return !mViewBiding.swipeRefreshLayout.isRefreshing
                    }

                    override fun onFailRetry() {
                        mViewModel.userSearchList(
                            UserSearchRequest(
                                page, page, row, mViewModel.searchText
                            )
                        )
                    }
                })
            }
            // The helper wraps mAdapter with a header adapter in front and the trailing loader
            // behind. The RecyclerView gets the combined helper.adapter.
            helper = QuickAdapterHelper.Builder(mAdapter).setTrailingLoadStateAdapter(trailing)
                .build()
            helper.addBeforeAdapter(0, SearchResultUserHeaderAdapter())
            adapter = helper.adapter
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            // Together with the two casts above, this turns off change animations. The row updates
            // made by mAdapter.set when follow state toggles then redraw without a fade.
            itemAnimator?.changeDuration = 0
        }
    }

    override fun initData() {
        mViewModel = getViewModel(SearchResultUserViewModel::class.java)
        mViewModel.searchUserResponse.observe(this) { searchUserResponseList ->
            if (1 == page) {
                // A first page with total 0 turns on the empty view in its no-result look. This
                // also replaces a no-wifi look left by an earlier failure.
                if (mViewModel.total == 0) {
                    mAdapter.isEmptyViewEnable = true
                    mAdapter.emptyView?.findViewById<ImageView>(R.id.sn_img)
                        ?.setImageResource(R.drawable.ic_no_search_result)
                    mAdapter.emptyView?.findViewById<TextView>(R.id.sn_text)
                        ?.setText(R.string.empty_search_user)
                }
                mAdapter.submitList(searchUserResponseList)
            } else {
                mAdapter.addAll(searchUserResponseList)
            }
            // Hides the refresh spinner one second later, and only while the fragment is resumed.
            // The error and no-network paths do the same.
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.swipeRefreshLayout.isRefreshing = false
            }
            // Ends trailing loading once all rows are fetched. For example, total 20 and page 1
            // gives 20 >= 20, so it ends. With total 0 the state stays NotLoading(false), and the
            // empty view shows instead.
            if (row * page >= mViewModel.total && mViewModel.total > 0) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }
        // A network failure leaves the current items as they are and switches the empty view to
        // the no-wifi image and text.
        mViewModel.noNetworkMessage.observe(this) {
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.swipeRefreshLayout.isRefreshing = false
            }
            mAdapter.isEmptyViewEnable = true
            mAdapter.emptyView?.findViewById<ImageView>(R.id.sn_img)
                ?.setImageResource(R.drawable.ic_no_wifi)
            mAdapter.emptyView?.findViewById<TextView>(R.id.sn_text)
                ?.setText(R.string.no_internet_connection)
        }
        mViewModel.errorMessage.observe(this) {
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.swipeRefreshLayout.isRefreshing = false
            }
        }
        // Sticky delivery hands over the latest search text even if it was posted before this
        // fragment started observing. The refresh waits until the fragment is resumed.
        LiveEventBus.get<String>("scrawl_search_changed").observeSticky(
            this
        ) { text ->
            mViewModel.searchText = text
            lifecycleScope.launchWhenResumed {
                refreshList()
            }
        }
        // The value is the mAdapter position whose follow request finished. isAttention 1 means
        // followed and 2 means not followed, so the stored state is flipped from its current
        // value.
        mViewModel.attentionPosition.observe(this) { attentionKey ->
            val responseData = mAdapter.getItem(attentionKey)
            if (responseData != null) {
                if (responseData.isAttention == 1) {
                    mAdapter.getItem(mViewModel.attentionPosition.value!!)?.apply {
                        isAttention = 2
                        mAdapter.set(mViewModel.attentionPosition.value!!, this)
                    }
                    resources.getString(R.string.cancel_follow_successfully).toast()
                    // Posts "userId,2" so that other lists showing the same user can mark them as
                    // unfollowed.
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${mAdapter.getItem(attentionKey)?.userId},2")
                } else {
                    mAdapter.getItem(mViewModel.attentionPosition.value!!)?.apply {
                        isAttention = 1
                        mAdapter.set(mViewModel.attentionPosition.value!!, this)
                    }
                    resources.getString(R.string.follow_successfully).toast()
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${mAdapter.getItem(attentionKey)?.userId},1")
                }
            }
        }
        // Also receives this fragment's own posts. Every row whose userId matches the text before
        // the comma gets the state after it; for example, "42,1" marks user 42 as followed.
        LiveEventBus.get("refresh_single_follow", String::class.java).observe(this) { data ->
            repeat(mAdapter.items.size) { position ->
                if (data.split(",")[0] == mAdapter.getItem(position)?.userId) {
                    mAdapter.getItem(position)!!.apply {
                        isAttention = data.split(",")[1].toInt()
                        mAdapter.set(position, this)
                    }
                }
            }
        }
    }

    private fun initRefreshLayout() {
        // Colour of the refresh spinner.
        mViewBiding.swipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        mViewBiding.swipeRefreshLayout.setOnRefreshListener {
            refreshList()
        }
    }

    /**
     * Shows the spinner at once and always asks for page 1 with the current searchText.
     */
    fun refreshList() {
        mViewBiding.swipeRefreshLayout.isRefreshing = true
        page = 1
        mViewModel.userSearchList(
            UserSearchRequest(
                page, page, row, mViewModel.searchText
            )
        )
    }

    /**
     * 打开用户涂鸦墙
     * @param adapter BaseQuickAdapter<*, *>
     * @param view View
     * @param position Int
     */
    private fun openUserScrawl(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //跳转到用户涂鸦墙
        startActivity(
            Intent(
                view.context, ScrawlOthersActivity::class.java
            ).putExtra(
                "userId", (adapter.getItem(position) as SearchUserResponse?)?.userId.toString()
            ).putExtra(
                "isAttention", (adapter.getItem(position) as SearchUserResponse?)?.isAttention
            )
        )
    }

    /**
     * 处理关注按钮点击
     * @param adapter BaseQuickAdapter<*, *>
     * @param view View
     * @param position Int
     */
    private fun handleAttentionClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only a logged-in user gets past this check. Otherwise the helper has already opened the
        // login screen, and no request is sent.
        if (invalidateLogin()) {
            mAdapter.getItem(position)?.let { item ->
                if (item.isAttention == 1) {
                    // An already-followed user needs confirmation before unfollowing. Cancel does
                    // nothing, and confirm sends action "2" through confirmUnfollow.
                    HisignDialog.MessageDialogBuilder(view.context)
                        .setMessage(R.string.dialog_cancel_follow)
                        .addAction(R.string.cancel) { _, _ -> }
                        .addAction(0, R.string.dialog_confirm, 2) { dialog, which ->
                            confirmUnfollow(position, dialog, which)
                        }
                        .show()
                } else {
                    // Follows straight away with action "1": the target userId, then the viewer's
                    // own stored user_id. The position travels with the request so the row can be
                    // updated when attentionPosition fires.
                    mViewModel.attentionOrCancelAuthor(
                        AttentionOrCancelAuthorRequest(
                            mAdapter.getItem(position)?.userId.toString(),
                            DataStoreUtils.readStringData("user_id"),
                            "1"
                        ), position
                    )
                }
            }
        }
    }

    /**
     * 验证点击用户是否登录
     * @return Boolean
     */
    private fun invalidateLogin(): Boolean {
        // Login is judged only by whether the stored "user_info" is non-empty. The method returns
        // true when the user is logged in, despite its name.
        if (TextUtils.isEmpty(
                DataStoreUtils.readStringData(
                    "user_info"
                )
            )
        ) {
            resources.getString(R.string.please_log_in_first).toastLong()
            startActivity(Intent(context, LoginActivity::class.java))
            return false
        }
        return true
    }

    /**
     * Sends the unfollow request (action "2") for the row at position. The result comes back
     * through the attentionPosition observer.
     */
    private fun confirmUnfollow(position: Int, dialog: HisignDialog, which: Int) {
        mViewModel.attentionOrCancelAuthor(
            AttentionOrCancelAuthorRequest(
                mAdapter.getItem(position)?.userId.toString(),
                DataStoreUtils.readStringData("user_id"),
                "2"
            ), position
        )
    }
}
