/*
 * Shows one of three user lists in a RecyclerView, chosen by followOrFan: 0 for followed users, 1
 * for fans, 2 for recommended authors. It adds pull-to-refresh, a search box and a load-more
 * footer. initView reads the mode back from the arguments and builds the adapter, the footer
 * helper and the click handlers. initData then gets FollowViewModel, sends the first request and
 * observes its LiveData, whose observers use followAdapter and helper, so initView must already
 * have run. Every fetch goes through requestPage, which reads the shared page counter and the
 * search text. Follow toggles are broadcast on LiveEventBus channels so that every list showing
 * that user updates.
 */
package com.tornerex.diantu.ui.personal.follow

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.AttentionRequest
import com.tornerex.diantu.data.bean.request.CurrentLoginUserIdRequestBody
import com.tornerex.diantu.databinding.FragmentFollowBinding
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.delay

/**
 * @description 个人页-关注
 */
class FollowFragment(var followOrFan: Int = 0) :
    BaseFragment<FragmentFollowBinding>() {
    /**
     * Assigned in initData; requestPage calls into it, so no request can be sent before that
     * assignment.
     */
    lateinit var mViewModel: FollowViewModel
    /**
     * Assigned in initView and used by every observer registered in initData.
     */
    lateinit var followAdapter: FollowAdapter
    lateinit var helper: QuickAdapterHelper
    /**
     * Page size, used both as the request's row count and in the end-of-data test row * page >=
     * total.
     */
    private val row = 20
    /**
     * Page number counted from 1. refreshList resets it to 1 and the footer's onLoad raises it. A
     * result for page 1 replaces the list; any later page is appended.
     */
    private var page = 1

    init {
        // The mode rides in the arguments too: a fragment that the system rebuilds comes back
        // through the no-argument constructor, and only its arguments keep the value.
        arguments = Bundle().apply { putInt("followOrFan", followOrFan) }
    }

    override fun initData() {
        // Must come before requestPage, which sends its request through this view model.
        mViewModel = getViewModel(FollowViewModel::class.java)
        requestPage()

        mViewModel.noNetworkMessage.observe(this) {
            // launchWhenResumed runs the one-second delay and the spinner reset only while the
            // fragment is resumed. In the background the coroutine waits, so the spinner is
            // cleared after the fragment returns.
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.swipeRefreshLayout.isRefreshing = false
            }
            // A next page that fails becomes the trailing Error state, and the footer's retry then
            // asks for that page again.
            if (helper.trailingLoadState is LoadState.Loading) helper.trailingLoadState = LoadState.Error(Throwable(it))
            // Only the follow and fan modes switch the empty view to the offline image and text;
            // mode 2 keeps whatever it showed.
            when(followOrFan) {
                0 -> {
                    //关注
                    followAdapter.isEmptyViewEnable = true
                    followAdapter.emptyView?.findViewById<ImageView>(R.id.iv_empty)
                        ?.setImageResource(R.drawable.empty_image)
                    followAdapter.emptyView?.findViewById<TextView>(R.id.tv_content)
                        ?.setText(R.string.net_offline)
                }
                1 -> {
                    //粉丝
                    followAdapter.isEmptyViewEnable = true
                    followAdapter.emptyView?.findViewById<ImageView>(R.id.iv_empty)
                        ?.setImageResource(R.drawable.empty_image)
                    followAdapter.emptyView?.findViewById<TextView>(R.id.tv_content)
                        ?.setText(R.string.net_offline)
                }
                2 -> {
                    //推荐作者，暂不处理
                }
            }
        }

        // Result for the follow list (mode 0).
        mViewModel.attentionPageList.observe(this) {
            if (1 == page) {
                //如果是第一页，直接设置
                followAdapter.submitList(it)
            } else {
                followAdapter.addAll(it)
            }
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.swipeRefreshLayout.isRefreshing = false
            }
            // Example with total = 45: page 1 gives 20 < 45, so the footer may load more; page 3
            // gives 60 >= 45, so it is marked finished. A total of 0 leaves the footer open here,
            // and the next onLoad then finds 20 >= 0 and marks the end.
            if (row * page >= mViewModel.total && mViewModel.total > 0) {
                //所有数据已加载完毕
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }

        // Recommended authors come as one unpaged list and always replace the adapter contents;
        // page is not consulted.
        mViewModel.attentionRecommendList.observe(this) {
            //关注推荐暂无分页
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.swipeRefreshLayout.isRefreshing = false
            }
            followAdapter.submitList(it)
        }

        // Result for the fan list (mode 1), handled the same way as the follow list above.
        mViewModel.fansPageList.observe(this) {
            if (1 == page) {
                //如果是第一页，直接设置
                followAdapter.submitList(it)
            } else {
                followAdapter.addAll(it)
            }
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.swipeRefreshLayout.isRefreshing = false
            }
            if (row * page >= mViewModel.total && mViewModel.total > 0) {
                //所有数据已加载完毕
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }

        // A general error ends the refresh spinner and turns a pending footer load into Error, but
        // leaves the empty view unchanged.
        mViewModel.errorMessage.observe(this) {
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.swipeRefreshLayout.isRefreshing = false
            }
            if (helper.trailingLoadState is LoadState.Loading) helper.trailingLoadState = LoadState.Error(Throwable(it))
        }

        // The view model sets this position after a follow or unfollow request. The row's
        // isAttention value, still the one it had before the change, decides the direction: 1
        // means the user was followed and is now unfollowed (set to 2); any other value means a
        // new follow (set to 1).
        mViewModel.attentionPosition.observe(this) { position ->
            val item = followAdapter.getItem(position)
            if (item != null) {
                if (item.isAttention == 1) {
                    //取消关注成功
                    val attentionItem = followAdapter.getItem(mViewModel.attentionPosition.value!!)
                    if (attentionItem != null) {
                        attentionItem.isAttention = 2
                        // Assigning by index replaces the row so the adapter redraws it with the
                        // new state.
                        followAdapter[mViewModel.attentionPosition.value!!] = attentionItem
                    }
                    resources.getString(R.string.cancel_follow_successfully).toast()
                    // The message is "userId,state", where state is 2 for unfollowed. Every
                    // refresh_single_follow observer parses it, this fragment included.
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${followAdapter.getItem(position)?.userId},2")//需要刷新的用户id及 该用户设置的状态值
                    // From the fan or recommended list, a follow list elsewhere must reload; only
                    // an instance in mode 0 acts on refresh_list_follow.
                    if (followOrFan == 2 || followOrFan == 1) {
                        LiveEventBus.get("refresh_list_follow", String::class.java)
                            .post("refresh_list_follow")
                    }
                } else {//关注成功
                    val attentionItem = followAdapter.getItem(mViewModel.attentionPosition.value!!)
                    if (attentionItem != null) {
                        attentionItem.isAttention = 1
                        followAdapter[mViewModel.attentionPosition.value!!] = attentionItem
                    }
                    resources.getString(R.string.follow_successfully).toast()
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${followAdapter.getItem(position)?.userId},1")//需要刷新的用户id及 该用户设置的状态值
                    if (followOrFan == 2 || followOrFan == 1) {
                        LiveEventBus.get("refresh_list_follow", String::class.java)
                            .post("refresh_list_follow")
                    }
                }

            }
        }

        //关注刷新事件监听
        LiveEventBus.get("refresh_list_follow", String::class.java)
            .observe(this, Observer {
                //刷新列表数据
                if (followOrFan == 0) {
                    refreshList()
                }
            })
        // Splits the message at the comma, matches the first part against each row's userId and
        // writes the second part, parsed as Int, into isAttention. Every matching row is updated,
        // not just the first.
        LiveEventBus.get("refresh_single_follow", String::class.java)
            .observe(this, Observer { msg ->
                //刷新单条数据
                for (i in 0 until followAdapter.items.size) {
                    if (msg.split(",")[0] == followAdapter.getItem(i)?.userId) {
                        val followBean = followAdapter.getItem(i)
                        followBean!!.isAttention = msg.split(",")[1].toInt()
                        followAdapter[i] = followBean
                    }
                }
            })
    }


    override fun initView(savedInstanceState: Bundle?) {
        // The init block stored the mode in the arguments, so this restores it even when the
        // fragment was rebuilt through the default constructor.
        followOrFan = requireArguments().getInt("followOrFan")
        initRefreshLayout()

        mViewBiding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit restarts from page 1 with the current text as the search term. Clearing
            // the text also drops focus from the field.
            override fun afterTextChanged(s: Editable?) {
                if ((s?.length ?: 0) == 0) {
                    mViewBiding.etSearch.clearFocus()
                }
                refreshList()
            }

        })

        // Only the follow and fan lists take a search term; the recommended list ignores it, so
        // the field is hidden in that mode.
        when(followOrFan) {
            0 -> {
                //关注
                mViewBiding.etSearch.visibility = View.VISIBLE
            }
            1 -> {
                //粉丝
                mViewBiding.etSearch.visibility = View.VISIBLE
            }
            2 -> {
                //推荐作者
                mViewBiding.etSearch.visibility = View.GONE
            }
        }

        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(mViewBiding.recyclerView.context)
        followAdapter = FollowAdapter()
        mViewBiding.recyclerView.context?.let { //空布局
            followAdapter.setEmptyViewLayout(
                it, R.layout.layout_empty
            )
        }
        //点击空布局重新请求
        followAdapter.emptyView?.setOnClickListener {
            // Tapping the empty view asks again for the current page without resetting page.
            requestPage()
        }
        //关注按钮
        followAdapter.addOnItemChildClickListener(R.id.followButton) { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            val item = followAdapter.getItem(position)
            if (item != null) {
                // Unfollowing a followed user needs confirmation first and sends action "2".
                // Following an unfollowed user sends "1" at once. Each request carries the
                // target's userId and the stored "user_id" of the current user, plus the row
                // position for the attentionPosition result.
                if (item.isAttention == 1) {//已关注
                    HisignDialog.MessageDialogBuilder(mViewBiding.recyclerView.context)
                        .setMessage(R.string.attention_confirm)
                        .addAction(R.string.cancel) { _, _ -> }
                        .addAction(0, R.string.ok, 2) { _, _ ->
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
                    //未关注，直接关注
                    mViewModel.attentionOrCancelAuthor(
                        AttentionOrCancelAuthorRequest(
                            followAdapter.getItem(position)?.userId.toString(),
                            DataStoreUtils.readStringData("user_id"),
                            "1"
                        ), position
                    )
                }
            }
        }
        //点击关注跳转个人主页
        followAdapter.addOnItemChildClickListener(R.id.nikeName) { _: BaseQuickAdapter<*, *>, _: View, position: Int ->
            startActivity(
                Intent(
                    mViewBiding.recyclerView.context, ScrawlOthersActivity::class.java
                ).putExtra("userId", followAdapter.getItem(position)?.userId.toString()).putExtra(
                    "isAttention", followAdapter.getItem(position)?.isAttention
                )
            )
        }
        // Wraps followAdapter with a footer that reports load state. helper.adapter, not
        // followAdapter, is what the RecyclerView displays.
        helper = QuickAdapterHelper.Builder(followAdapter).setTrailingLoadStateAdapter(object :
            TrailingLoadStateAdapter.OnTrailingListener {
            // Checks the end before incrementing. Example with total = 40 and page = 2: 40 >= 40,
            // so the footer is marked finished and no request is sent.
            override fun onLoad() {
                //加载下一页数据
                if (row * page >= mViewModel.total) {
                    //所有数据已加载完毕
                    helper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    // page must be incremented before requestPage, because requestPage reads page
                    // when it builds the request. The footer stays loading until the page answers,
                    // so it asks for no further page meanwhile.
                    page++
                    requestPage()
                    helper.trailingLoadState = LoadState.Loading
                }
            }

            // Blocks load-more while pull-to-refresh is spinning, so the two never fetch at the
            // same time.
            override fun isAllowLoading(): Boolean {
                return !mViewBiding.swipeRefreshLayout.isRefreshing
            }

            // page was already raised in onLoad, so a retry asks again for the page that failed.
            override fun onFailRetry() {
                requestPage()
            }
        }).build()
        // From here the list shows helper.adapter, which wraps followAdapter together with the
        // footer.
        mViewBiding.recyclerView.adapter = helper.adapter
    }

    private fun initRefreshLayout() {
        val mSwipeRefreshLayout = mViewBiding.swipeRefreshLayout
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        mSwipeRefreshLayout.setOnRefreshListener {
            // The spinner is cleared only by the result and error observers, each after a
            // one-second delay.
            mSwipeRefreshLayout.isRefreshing = true
            refreshList()
        }
    }

    /**
     * Starting again from page 1 lets the next result replace the list instead of appending to it.
     */
    private fun refreshList() {
        page = 1
        requestPage()
    }

    /**
     * Modes 0 and 1 send the stored user id, the search text, page and row. Mode 2 sends only the
     * user id. Any other value of followOrFan sends nothing.
     */
    private fun requestPage() {
        when(followOrFan) {
            0 -> {
                //关注列表
                mViewModel.attentionPage(
                    AttentionRequest(
                        DataStoreUtils.readStringData("user_id"),
                        mViewBiding.etSearch.text.toString(),
                        page,
                        row
                    )
                )
            }
            1 -> {
                //粉丝列表
                mViewModel.fansPage(
                    AttentionRequest(
                        DataStoreUtils.readStringData("user_id"),
                        mViewBiding.etSearch.text.toString(),
                        page,
                        row
                    )
                )
            }
            2 -> {
                //推荐作者-暂无分页
                mViewModel.attentionRecommend(
                    CurrentLoginUserIdRequestBody(
                        DataStoreUtils.readStringData("user_id")
                    )
                )
            }
        }
    }

    /**
     * Inflates the layout binding for this fragment through the generated FragmentFollowBinding
     * class.
     */
    override fun getViewBiding(
        inflater: LayoutInflater, container: ViewGroup?, attachToRoot: Boolean
    ): FragmentFollowBinding {
        return FragmentFollowBinding.inflate(inflater, container, attachToRoot)
    }


}
