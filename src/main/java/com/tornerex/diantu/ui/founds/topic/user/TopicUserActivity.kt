/*
 * Shows a paged list of the users linked to the topic passed in the "topic" extra, and lets the
 * current user follow or unfollow each of them. Requests go through TopicUserViewModel with the
 * stored "user_id", the page number and a page size of 10. Results arrive through its
 * topicUserList LiveData: page 1 replaces the list and later pages are appended. A follow tap
 * calls attentionOrCancelAuthor with the row position, and the attentionPosition observer flips
 * that row once it fires. The observers registered in initData use mAdapter and helper, which
 * initView creates, so both must exist before any LiveData delivers.
 */
package com.tornerex.diantu.ui.founds.topic.user

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils.readStringData
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.TopicPaggingRequest
import com.tornerex.diantu.databinding.ActivityTopicUserBinding
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus

class TopicUserActivity : BaseActivity<ActivityTopicUserBinding>() {

    lateinit var mViewModel: TopicUserViewModel
    lateinit var mAdapter: TopicUserAdapter
    lateinit var helper: QuickAdapterHelper
    /**
     * One-based page number. It only grows in onLoad, so retries and empty-view taps ask for the
     * same page again.
     */
    private var page = 1
    private val row = 10
    /**
     * Keeps its default when the intent has no "topic" extra.
     */
    private var currentTopic: String = ""
    override fun initData() {
        mViewModel = getViewModel(TopicUserViewModel::class.java)
        intent.getStringExtra("topic").also {
            if (it != null) {
                currentTopic = it
            }
        }
        // Loads the first page as soon as the view model exists.
        mViewModel.topicUser(TopicPaggingRequest(readStringData("user_id"), page, row, currentTopic))
        //网络异常回调
        mViewModel.noNetworkMessage.observe(this) {
            // Network failures reuse the adapter's empty view and swap in the failure icon and
            // text. The same view is changed again below when a first page comes back with no
            // rows.
            mAdapter.isEmptyViewEnable = true
            mAdapter.emptyView?.let { aaSobj ->

                aaSobj.findViewById<ImageView>(R.id.public_empty_iv)?.let {
                    it.setImageResource(R.drawable.icon_log_out)
                }
                aaSobj.findViewById<TextView>(R.id.public_empty_tv)?.let {
                    it.setText(R.string.tips_net_request_fail)
                }
            }
        }
        mViewModel.topicUserList.observe(this) {
            // Page 1 replaces whatever is shown, so reloading the first page does not duplicate
            // rows. Later pages append.
            if (1 == page) {
                mAdapter.submitList(it)
                // The empty state is decided by the server's total, not by the size of the list
                // just received.
                if (mViewModel.total == 0) {//无数据
                    mAdapter.isEmptyViewEnable = true
                    mAdapter.emptyView?.let { aaSObj ->

                        aaSObj.findViewById<ImageView>(R.id.public_empty_iv)?.let { imageView ->
                            imageView.setImageResource(R.drawable.icon_empty_text)
                        }
                        aaSObj.findViewById<TextView>(R.id.public_empty_tv)?.let { tvSobj ->
                            tvSobj.setText(R.string.empty_topic_user_text)
                        }
                    }
                }
            } else {
                mAdapter.addAll(it)
            }
            // The footer asks for the next page until the pages loaded cover the total.
            helper.trailingLoadState = LoadState.NotLoading(row * page >= mViewModel.total)
        }
        //点击关注监听
        mViewModel.attentionPosition.observe(this) { position ->
            mAdapter.getItem(position)?.let {
                // isAttention 1 means the row was followed before the request, so this response
                // means the unfollow succeeded and the row moves to 2. Any other value is treated
                // as a successful follow and the row moves to 1.
                if (it.isAttention == 1) {//取消关注
                    mAdapter.getItem(mViewModel.attentionPosition.value!!)?.let { currentItem ->
                        currentItem.isAttention = 2
                        mAdapter.set(mViewModel.attentionPosition.value!!, currentItem)
                    }

                    val mToast = resources.getString(R.string.cancel_follow_successfully)
                    toast(mToast)
                    // Listeners on "refresh_single_follow" receive "userId,state", for example
                    // "42,2" after unfollowing user 42.
                    LiveEventBus.get("refresh_single_follow", String::class.java).post("${mAdapter.getItem(position)?.userId},2")
                } else {//关注
                    mAdapter.getItem(mViewModel.attentionPosition.value!!)?.let { currentItem ->
                        currentItem.isAttention = 1
                        mAdapter.set(mViewModel.attentionPosition.value!!, currentItem)
                    }

                    val mToast = resources.getString(R.string.follow_successfully)
                    toast(mToast)
                    LiveEventBus.get("refresh_single_follow", String::class.java).post("${mAdapter.getItem(position)?.userId},1")
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.ivBack.setOnClickListener {
            // 返回
            finish()
        }
        mViewBiding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(this)
            mAdapter = TopicUserAdapter()
            // emptyView is read right after this, so the layout has to be set first.
            mAdapter.setEmptyViewLayout(this, R.layout.custom_public_empty_view)
            mAdapter.emptyView?.let {
                // Tapping the empty view requests the current page again, which lets the user
                // retry after a network failure or an empty result.
                it.setOnClickListener {
                    mViewModel.topicUser(
                        TopicPaggingRequest(
                            readStringData("user_id"), page, row, currentTopic
                        )
                    )
                }
            }
            mAdapter.addOnItemChildClickListener(R.id.item_topic_user_follow_or_cancel) { adapter, view, position ->
                mAdapter.getItem(position)?.let {
                    // Unfollowing asks for confirmation first. Only the R.string.btn_here action
                    // sends the request with "2"; the other action does nothing.
                    if (it.isAttention == 1) {//弹出dialog询问
                        HisignDialog.MessageDialogBuilder(this)
                            .setMessage(R.string.msg_cancel_attention)
                            .addAction(R.string.install_alert_dialog_title) { _, _ -> }
                            .addAction(0, R.string.btn_here, 2) { _, _ ->
                                mViewModel.attentionOrCancelAuthor(
                                    AttentionOrCancelAuthorRequest(
                                        mAdapter.getItem(position)?.userId.toString(),
                                        readStringData("user_id"),
                                        "2"
                                    ), position
                                )
                            }.show()
                    } else {
                        // Following sends the request with "1" straight away. The row changes only
                        // when attentionPosition fires.
                        mViewModel.attentionOrCancelAuthor(
                            AttentionOrCancelAuthorRequest(
                                mAdapter.getItem(position)?.userId.toString(),
                                readStringData("user_id"),
                                "1"
                            ), position
                        )
                    }
                }
            }
            // Opens the profile screen for the tapped user and passes the id and the current
            // follow state.
            mAdapter.addOnItemChildClickListener(R.id.item_topic_user_avatar) { adapter, view, position ->
                Intent(
                    this@TopicUserActivity,
                    ScrawlOthersActivity::class.java
                ).putExtra("userId", mAdapter.getItem(position)?.userId.toString()).putExtra("isAttention", mAdapter.getItem(position)?.isAttention)
                    .let {
                        startActivity(
                            it
                        )
                    }
            }
            helper = QuickAdapterHelper.Builder(mAdapter)
                .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        // This uses the same end test as the list observer. With total 25 and row
                        // 10, page 3 gives 30 >= 25, so the footer shows the end instead of
                        // requesting page 4.
                        if ((row * page) >= mViewModel.total) {//加载加载状态
                            helper.trailingLoadState = LoadState.NotLoading(true)
                        } else {
                            // The page is increased before the request so that the observer
                            // appends the response instead of replacing the list.
                            page+=1
                            mViewModel.topicUser(
                                TopicPaggingRequest(
                                    readStringData("user_id"), page, row, currentTopic
                                )
                            )
                            helper.trailingLoadState = LoadState.Loading
                        }
                    }

                    // Requests the page that failed again, without changing page.
                    override fun onFailRetry() {
                        mViewModel.topicUser(
                            TopicPaggingRequest(
                                readStringData("user_id"), page, row, currentTopic
                            )
                        )
                    }

                    override fun isAllowLoading(): Boolean {
                        return true
                    }
                }).build()
            // The helper's adapter wraps mAdapter with the trailing load footer, so the
            // RecyclerView is given that adapter rather than mAdapter.
            it.adapter = helper.adapter
        }
    }

    override fun getViewBiding(): ActivityTopicUserBinding {
        return ActivityTopicUserBinding.inflate(layoutInflater)
    }

}
