/*
 * Shows a paged, swipe-to-refresh list of dynamic posts in one of several host screens: a group
 * feed, a topic, one user's space, your own space or search results, chosen by the constructor
 * flags. Each load calls CarLifeGroupViewModel.dynamicPage with the shared page and row values.
 * Results come back on dynamicList, where page 1 replaces the list and later pages append to it,
 * and the trailing footer's state decides when paging stops. Observers registered in initData use
 * mAdapter and helper, which initView creates, so they must not get values before initView has
 * run. Many LiveEventBus channels either patch single rows, matched by post id or author userId,
 * or trigger a full reload.
 */
package com.tornerex.diantu.ui.founds.carlife.group

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.data.bean.response.GroupListResponse
import com.tornerex.diantu.databinding.FragmentCarlifeGroupBinding
import com.tornerex.diantu.ui.founds.carlife.circle.detail.CarCircleDetailActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.topic.DynamicTopicActivity
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.ui.founds.search.SearchResultActivity
import com.tornerex.diantu.ui.founds.search.user.SearchResultUserHeaderAdapter
import com.tornerex.diantu.ui.homepage.HomePageActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.gallery.DynamicAdapter
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * groupValue is sent as the request type, and a value of 0 together with an empty userId means
 * there is nothing to load, so every load path returns early in that case. userId is a var because
 * refreshList can fill it from the stored user_id in your own space.
 */
class CarLifeGroupFragment(
    val groupListResponse: GroupListResponse = GroupListResponse(),
    val topic: String = "",
    var userId: String = "",
    val isMe: Boolean = false,
    val isSearch: Boolean = false,
    val isOthers: Boolean = false,
) : BaseFragment<FragmentCarlifeGroupBinding>() {

    /**
     * Page size. Together with page it marks the end of the data: with total 12, page 3 gives 5 *
     * 3 = 15 >= 12, so no more pages are requested.
     */
    private val row = 5//一页几个
    /**
     * One-based. It is reset to 1 by every full reload and only onLoad increases it, so
     * onFailRetry asks for the same page again.
     */
    private var page = 1
    /**
     * Set when the fragment first becomes visible. resetList returns while it is true, and
     * onFragmentVisibleChange clears it after calling resetList.
     */
    var isFirst = false
    /**
     * resetList reloads only while this is true. The code here only sets it back to false after a
     * request, so something outside this class must set it to true to cause a reload.
     */
    var isChange = false
    var isVisiable = false
    lateinit var mViewModel: CarLifeGroupViewModel
    lateinit var helper: QuickAdapterHelper
    lateinit var mAdapter: DynamicAdapter
    /**
     * Set by the like click handler before dynamicGiveLike is called, so it refers to the row that
     * was tapped most recently.
     */
    lateinit var currentClickView: TextView
    /**
     * Both animators are replaced on every start and stay uninitialised until the first like or
     * unlike, which is why onPause checks isInitialized.
     */
    lateinit var likeAnim: ValueAnimator
    lateinit var unlikeAnim: ValueAnimator

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean,
    ): FragmentCarlifeGroupBinding {
        return FragmentCarlifeGroupBinding.inflate(inflater, container, b)
    }

    override fun initData() {
        mViewModel = getViewModel(CarLifeGroupViewModel::class.java)
        // On a login change, the group feed and your own space reload from page 1. If groupValue
        // is non-zero and isMe is true, both blocks run and the same request is sent twice.
        LiveEventBus.get<String>("login_changed").observe(this) {
            if (groupListResponse.groupValue != 0) {
                mViewBiding.refreshLayout.isRefreshing = true
                page = 1
                mViewModel.dynamicPage(
                    PaggingDynamicRequestBody(
                        pageNum = page,
                        pageSize = row,
                        type = groupListResponse.groupValue,
                        topic = topic
                    ), userId, isSearch, isMe
                )
                isChange = false
            }
            if (isMe) {
                mViewBiding.refreshLayout.isRefreshing = true
                page = 1
                mViewModel.dynamicPage(
                    PaggingDynamicRequestBody(
                        pageNum = page,
                        pageSize = row,
                        type = groupListResponse.groupValue,
                        topic = topic
                    ), userId, isSearch, isMe
                )
                isChange = false
            }
        }
        // Shows the no-network image and text. isOthers feeds keep the defaults of their middle
        // empty layout.
        mViewModel.noNetworkMessage.observe(this) {
            // Defers hiding the refresh spinner until the fragment is resumed, so the binding is
            // not touched while the fragment is in the background.
            lifecycleScope.launchWhenResumed {
                mViewBiding.refreshLayout.isRefreshing = false
            }
            mAdapter.isEmptyViewEnable = true
            if (!isOthers) {
                mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_no_data_image)
                    ?.setImageResource(R.drawable.ic_no_network)
                mAdapter.emptyView?.findViewById<TextView>(R.id.tv_no_data_toast)
                    ?.setText(R.string.found_no_network)
            }
        }
        // The page value at the moment the result arrives decides whether the result replaces the
        // list or is appended to it.
        mViewModel.dynamicList.observe(this) {
            //刷新首页，一个列表
            if (1 == page) {
                // The empty view is switched to the no-data image only for a first page with a
                // total of 0.
                if (mViewModel.total == 0) {
                    mAdapter.isEmptyViewEnable = true
                    if (!isOthers) {
                        mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_no_data_image)
                            ?.setImageResource(R.drawable.ic_no_data)
                        mAdapter.emptyView?.findViewById<TextView>(R.id.tv_no_data_toast)
                            ?.setText(R.string.found_no_data)
                    }
                }
                mAdapter.submitList(it)
                // Jumps back to the top when there are results, and always in search, so that a
                // new query is not shown at the old scroll position.
                if (mViewModel.total > 0 || isSearch) mViewBiding.recyclerView.scrollToPosition(0)
            } else {
                mAdapter.addAll(it)//滑动加载的数据
            }
            lifecycleScope.launchWhenResumed {
                mViewBiding.refreshLayout.isRefreshing = false
            }
            // NotLoading(true) shows the end-of-list footer. With row 5, page 2 and total 10, 10
            // >= 10 ends paging. A total of 0 gives NotLoading(false), so an empty list shows no
            // end footer.
            helper.trailingLoadState =
                if (row * page >= mViewModel.total && mViewModel.total > 0) LoadState.NotLoading(
                    true
                ) else {
                    LoadState.NotLoading(false)
                }
        }
        // Only stops the spinner. The list and page are left as they are.
        mViewModel.errorMessage.observe(this) {
            lifecycleScope.launchWhenResumed {
                mViewBiding.refreshLayout.isRefreshing = false
            }
        }
        mViewModel.giveLikePosition.observe(this) {
            lifecycleScope.launch {
                // currentClickView is set by the like click handler before the request is sent.
                // toggleLike plays the animation, then flips the row's like state and count.
                toggleLike(it)
            }
        }
        // The payload is "postId,count". For example, "abc,7" sets transmitNum to 7 on every row
        // whose id is abc.
        LiveEventBus.get<String>("share_response").observe(this) {
            for (i in 0 until mAdapter.items.size) {
                if (it.split(",")[0].equals(mAdapter.getItem(i)?.id)) {
                    mAdapter.getItem(i)?.let { response ->
                        response.transmitNum = it.split(",")[1].toInt()
                        mAdapter[i] = response
                    }
                }
            }
        }
        // Swaps in the whole updated post object and redraws that row.
        LiveEventBus.get("refresh_single_dynamic", DynamicResponse::class.java).observe(this@CarLifeGroupFragment) {
            for (i in 0 until mAdapter.items.size) {
                if ((it).id.equals(mAdapter.getItem(i)?.id)) {
                    mAdapter[i] = it
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
        // The value is the adapter position sent with the follow request. The row's current
        // isAttention tells which way the follow went: 1 (following) becomes 2 and a cancel
        // message is shown, anything else becomes 1. The new state is then posted as
        // "userId,state".
        mViewModel.attentionPosition.observe(this@CarLifeGroupFragment) {
            mAdapter.getItem(it)?.let { response ->
                if (response.isAttention == 1) {
                    mAdapter.getItem(mViewModel.attentionPosition.value!!)?.let { item ->
                        item.isAttention = 2
                        mAdapter[mViewModel.attentionPosition.value!!] = item
                    }
                    resources.getString(R.string.cancel_follow_successfully).toast()
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${mAdapter.getItem(it)?.userId},2")
                } else {
                    mAdapter.getItem(mViewModel.attentionPosition.value!!)?.let { item ->
                        item.isAttention = 1
                        mAdapter[mViewModel.attentionPosition.value!!] = item
                    }
                    resources.getString(R.string.follow_successfully).toast()
                    LiveEventBus.get("refresh_single_follow", String::class.java)
                        .post("${mAdapter.getItem(it)?.userId},1")
                }
            }
        }
        // Receives both this fragment's own follow posts and those from other screens, and updates
        // every row by that author. For example, "u1,2" sets isAttention to 2 on each row whose
        // userId is u1.
        LiveEventBus.get("refresh_single_follow", String::class.java).observe(this) {
            for (i in 0 until mAdapter.items.size) {
                if (it.split(",")[0].equals(mAdapter.getItem(i)?.userId)) {
                    mAdapter[i] = mAdapter.getItem(i)!!.apply {
                        isAttention = it.split(",")[1].toInt()
                    }
                }
            }
        }
        // Adds the rewarded integral to rewardNum on the matching post, then redraws that row.
        LiveEventBus.get("reward_num_add", AdmireRequest::class.java).observe(this) {
            for (i in 0 until mAdapter.items.size) {
                if (it.admirerObjectId.equals(mAdapter.getItem(i)?.id)) {
                    mAdapter[i] = mAdapter.getItem(i)!!.apply {
                        rewardNum += it.integral.toInt()
                    }
                    mAdapter.notifyItemChanged(i)
                }
            }
        }
        //监听动态删除
        LiveEventBus.get<String>("dynamic_remove").observe(this) {
            // Removes the row whose id equals the posted post id.
            for (i in 0 until mAdapter.items.size) {
                if (it.equals(mAdapter.getItem(i)?.id)) mAdapter.removeAt(i)
            }
        }
        //监听动态可见不可见
        LiveEventBus.get<DynamicResponse>("dynamic_everyone_see")
            .observe(this@CarLifeGroupFragment) {
                // A post visible to everyone is updated in place. A private post stays, updated,
                // only in your own space and is removed from every other feed.
                for (i in 0 until mAdapter.items.size) {
                    if ((it).id.equals(mAdapter.getItem(i)?.id)) {
                        if (it.isEveryoneSee == 1) mAdapter[i] = it
                        else {
                            if (isMe) mAdapter[i] = it
                            else mAdapter.removeAt(i)
                        }
                    }
                }
            }
        //监听动态详情
        LiveEventBus.get<DynamicResponse>("dynamic_detail")
            .observe(this@CarLifeGroupFragment) {
                // Replaces the matching row with the post returned from the detail screen.
                for (i in 0 until mAdapter.items.size) {
                    if ((it).id.equals(mAdapter.getItem(i)?.id)) {
                        mAdapter[i] = it
                        mAdapter.notifyItemChanged(i)
                    }
                }
            }
        //个人空间刷新数据
        LiveEventBus.get<String>("refresh_my_dynamic")
            .observe(this@CarLifeGroupFragment) {
                // Only your own space reacts to this channel. refresh_dynamic and blacklist_change
                // reload every instance.
                if (isMe) refreshList()
            }
        LiveEventBus.get<String>("refresh_dynamic")
            .observe(this@CarLifeGroupFragment) {
                refreshList()
            }
        //监听登录超时
        LiveEventBus.get("login_overtime", String::class.java)
            .observe(this@CarLifeGroupFragment) {
                // Clears your own space after a login timeout. If this fragment is active, setting
                // dynamicList to an empty list also runs the dynamicList observer with page 1 and
                // total 0.
                if (isMe) {
                    page = 1
                    mViewModel.total = 0
                    mViewModel.dynamicList.value = ArrayList()
                    mAdapter.isEmptyViewEnable = true
                    mAdapter.submitList(ArrayList())
                }
            }
        LiveEventBus.get<String>("blacklist_change").observe(this) {
            refreshList()
        }
        // Sticky observation delivers the latest query even if it was posted before this fragment
        // was created. The reload waits until the fragment is resumed.
        if (isSearch) LiveEventBus.get<String>("scrawl_search_changed").observeSticky(this) {
            mViewModel.searchText = it
            lifecycleScope.launchWhenResumed {
                page = 1
                refreshList()
            }
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        initRefreshLayout()
        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(mViewBiding.recyclerView.context)
        // Item animations are turned off so that rows replaced by the event handlers do not replay
        // an entry animation.
        mAdapter = DynamicAdapter().apply {
            animationEnable = false
            isAnimationFirstOnly = false
            // isOthers uses the middle empty layout. Every other case uses the standard no-data
            // layout, whose image and text the observers change.
            if (isOthers) setEmptyViewLayout(
                mViewBiding.recyclerView.context,
                R.layout.layout_empty_view_no_data_middle
            )
            else setEmptyViewLayout(mViewBiding.recyclerView.context, R.layout.layout_empty_view_no_data)
        }
        // Your own space shows its empty view from the start. The other feeds enable it only after
        // a result or a network error.
        if (isMe) mAdapter.isEmptyViewEnable = true
        // Search hides the retry tip. Other non-isOthers feeds treat a tap on the empty view as a
        // retry and also post refresh_network.
        if (isSearch) mAdapter.emptyView?.findViewById<TextView>(R.id.no_data_tips)?.visibility =
            View.GONE
        else if (!isOthers) mAdapter.emptyView?.setOnClickListener {
            refreshList()
            LiveEventBus.get<String>("refresh_network").post("refresh_network")
        }
        // 数据条目点击事件分发
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(mViewBiding.recyclerView.context, DynamicDetailActivity::class.java)
                    .putExtra("dynamic", adapter.getItem(position) as Parcelable?)
            )
        }
        // Opens the same detail screen with from set to "comment".
        mAdapter.addOnItemChildClickListener(R.id.tv_action_comment) { adapter, view, position ->
            startActivity(
                Intent(mViewBiding.recyclerView.context, DynamicDetailActivity::class.java)
                    .putExtra("dynamic", adapter.getItem(position) as Parcelable?)
                    .putExtra("from", "comment")
            )
        }
        // The flags select the host activity whose dialog is used, and the cast assumes the
        // fragment sits in that activity. For example, a search feed with an empty userId goes to
        // SearchResultActivity, a feed with a userId goes to ScrawlOthersActivity, and your own
        // space or a plain group feed goes to HomePageActivity.
        mAdapter.addOnItemChildClickListener(R.id.tv_more) { adapter, view, position ->
            adapter.getItem(position)?.let { item ->
                if (!isMe && (!TextUtils.isEmpty(topic) || !TextUtils.isEmpty(userId) || isSearch || isMe)) {
                    // With no userId, search takes priority over topic, and a feed with neither
                    // belongs to CarCircleDetailActivity.
                    if (TextUtils.isEmpty(userId)) {
                        if (isSearch) {
                            (activity as SearchResultActivity).showDynamicDialog(item)
                        } else if (!TextUtils.isEmpty(topic)) {
                            (activity as DynamicTopicActivity).showDynamicDialog(item)
                        } else {
                            (activity as CarCircleDetailActivity).showDynamicDialog(item)
                        }
                    } else {
                        (activity as ScrawlOthersActivity).showDynamicDialog(item)
                    }
                } else {
                    (activity as HomePageActivity).showDynamicDialog(item)
                }
            }
        }
        // Needs a login. Unfollowing (isAttention 1) asks for confirmation first and sends type
        // "2". Following sends type "1" at once. The position is passed along so that the
        // attentionPosition observer can find the row.
        mAdapter.addOnItemChildClickListener(R.id.tv_attention) { adapter, view, position ->
            if (invalidateLogin()) {
                mAdapter.getItem(position)?.let { item ->
                    if (item.isAttention == 1) {
                        HisignDialog.MessageDialogBuilder(mViewBiding.recyclerView.context)
                            .setMessage(R.string.is_cancel_follow)
                            .addAction(R.string.cancel) { dialog, index -> }
                            .addAction(0, R.string.confirm, 2) { dialog, index ->
                                mViewModel.attentionOrCancelAuthor(
                                    AttentionOrCancelAuthorRequest(
                                        mAdapter.getItem(position)?.userId.toString(),
                                        DataStoreUtils.readStringData("user_id"),
                                        "2"
                                    ), position
                                )
                            }
                            .show()
                    } else {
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
        // Sends type "2" to undo a like when isGiveLike is 1, otherwise type "1".
        mAdapter.addOnItemChildClickListener(R.id.tv_action_like) { adapter, view, position ->
            if (invalidateLogin()) {
                currentClickView = view as TextView
                adapter.getItem(position)?.let { item ->
                    val type = if (item.isGiveLike == 1) "2" else "1"
                    mViewModel.dynamicGiveLike(DynamicGiveLikeRequestBody(type, item.id, "1"), position)
                }
            }
        }
        // Your own space and a plain feed use HomePageActivity, and search uses
        // SearchResultActivity. ScrawlOthersActivity gets this fragment's userId instead of the
        // row's author.
        mAdapter.addOnItemChildClickListener(R.id.tv_action_share) { adapter, view, position ->
            if (isMe) {
                (activity as HomePageActivity).showSharedDialog(
                    adapter.getItem(position)?.userId.toString(),
                    adapter.getItem(position)?.id.toString()
                )
            } else if (TextUtils.isEmpty(userId)) {
                if (isSearch) {
                    (activity as SearchResultActivity).showSharedDialog(
                        adapter.getItem(position)?.userId.toString(),
                        adapter.getItem(position)?.id.toString()
                    )
                } else {
                    (activity as HomePageActivity).showSharedDialog(
                        adapter.getItem(position)?.userId.toString(),
                        adapter.getItem(position)?.id.toString()
                    )
                }
            } else {
                (activity as ScrawlOthersActivity).showSharedDialog(
                    userId,
                    adapter.getItem(position)?.id.toString()
                )
            }
        }
        // Tapping another author's avatar opens that author's space. Tapping the avatar of this
        // space's own user opens the post detail instead.
        mAdapter.addOnItemChildClickListener(R.id.iv_dynamic_profile) { adapter, view, position ->
            if (userId != adapter.getItem(position)?.userId) {
                startActivity(
                    Intent(mViewBiding.recyclerView.context, ScrawlOthersActivity::class.java)
                        .putExtra("userId", adapter.getItem(position)?.userId.toString())
                        .putExtra("isAttention", adapter.getItem(position)?.isAttention)
                )
            } else {
                startActivity(
                    Intent(mViewBiding.recyclerView.context, DynamicDetailActivity::class.java)
                        .putExtra("dynamic", adapter.getItem(position) as Parcelable?)
                )
            }
        }
        val loadMoreAdapter = CustomLoadMoreAdapter()
        loadMoreAdapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                // The same end test as in the dynamicList observer, but without the total > 0
                // check. With page 1, row 5 and total 0, paging is marked as finished.
                if (row * page >= mViewModel.total) helper.trailingLoadState = LoadState.NotLoading(
                    true
                )
                else {
                    // page is increased before the request, so the dynamicList observer treats the
                    // result as an append.
                    page += 1
                    mViewModel.dynamicPage(
                        PaggingDynamicRequestBody(
                            pageNum = page,
                            pageNo = page,
                            pageSize = row, type = groupListResponse.groupValue,
                            topic = topic
                        ), userId, isSearch, isMe
                    )
                    helper.trailingLoadState = LoadState.Loading
                }
            }

            override fun onFailRetry() {
                mViewModel.dynamicPage(
                    PaggingDynamicRequestBody(
                        pageNum = page, pageSize = row, type = groupListResponse.groupValue,
                        topic = topic
                    ), userId, isSearch, isMe
                )
            }

            // Blocks loading more while a refresh is running, so a page-1 reload and an append
            // cannot change page at the same time.
            override fun isAllowLoading(): Boolean {
                return !mViewBiding.refreshLayout.isRefreshing
            }
        })
        // The RecyclerView must get helper.adapter, which wraps mAdapter with the load-more footer
        // and, in search, the user header.
        helper = QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(loadMoreAdapter)
            .build()
        if (isSearch) {
            // Puts the search user header at index 0, above the posts.
            helper.addBeforeAdapter(0, SearchResultUserHeaderAdapter())
        }
        mViewBiding.recyclerView.adapter = helper.adapter
        (mViewBiding.recyclerView.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations =
            false
        (mViewBiding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        // All durations are set to zero so that the frequent row replacements redraw at once.
        mViewBiding.recyclerView.itemAnimator?.changeDuration = 0L
        mViewBiding.recyclerView.itemAnimator?.addDuration = 0L
        mViewBiding.recyclerView.itemAnimator?.moveDuration = 0L
        mViewBiding.recyclerView.itemAnimator?.removeDuration = 0L
    }

    /**
     * Nothing is loaded when there is neither a group type nor a user. Search sets isFirst but
     * waits for scrawl_search_changed to deliver the query.
     */
    override fun onFragmentFirstVisible() {
        if (groupListResponse.groupValue == 0 && TextUtils.isEmpty(userId)) return
        isFirst = true
        if (isSearch) return
        mViewBiding.refreshLayout.isRefreshing = true
        page = 1
        mViewModel.dynamicPage(
            PaggingDynamicRequestBody(
                pageNum = page,
                pageSize = row,
                type = groupListResponse.groupValue,
                topic = topic
            ), userId, isSearch, isMe
        )
    }

    /**
     * Each time the fragment becomes visible, resetList may reload. Clearing isFirst afterwards
     * lets later visibility changes reload once isChange is set.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            isVisiable = true
            resetList()
            isFirst = false
        } else isVisiable = false
    }

    /**
     * Stops a running frame animation so it does not keep changing the like view while the
     * fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        if (this::likeAnim.isInitialized) likeAnim.cancel()
        if (this::unlikeAnim.isInitialized) unlikeAnim.cancel()
    }

    private fun initRefreshLayout() {
        mViewBiding.refreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189))
        mViewBiding.refreshLayout.setOnRefreshListener { refreshList() }
    }

    /**
     * Returns true when stored user info exists. Otherwise it shows a login prompt, opens
     * LoginActivity and returns false, so callers skip their action.
     */
    private fun invalidateLogin(): Boolean {
        return if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) {
            true
        } else {
            resources.getString(R.string.please_log_in_first).toastLong()
            startActivity(Intent(context, LoginActivity::class.java))
            false
        }
    }

    /**
     * Reloads from page 1. Without a group type or userId, your own space takes the stored user_id
     * as userId. Any other case only shows the spinner for one second and sends no request.
     */
    fun refreshList() {
        mViewBiding.refreshLayout.isRefreshing = true
        if (groupListResponse.groupValue == 0 && TextUtils.isEmpty(userId)) {
            if (isMe && !TextUtils.isEmpty(DataStoreUtils.readStringData("user_id"))) {
                userId = DataStoreUtils.readStringData("user_id")
            } else {
                lifecycleScope.launchWhenResumed {
                    delay(1000L)
                    mViewBiding.refreshLayout.isRefreshing = false
                }
                return
            }
        }
        page = 1
        mViewModel.dynamicPage(
            PaggingDynamicRequestBody(
                pageNum = page, pageSize = row, type = groupListResponse.groupValue,
                topic = topic
            ), userId, isSearch, isMe
        )
    }

    /**
     * Reloads only when there is something to load, a change was flagged, the fragment is visible
     * and this is not its first appearance.
     */
    private fun resetList() {
        if (groupListResponse.groupValue == 0 && TextUtils.isEmpty(userId)) return
        if (!isChange || !isVisiable || isFirst) return
        mViewBiding.refreshLayout.isRefreshing = true
        page = 1
        mViewModel.dynamicPage(
            PaggingDynamicRequestBody(
                pageNum = page,
                pageSize = row,
                type = groupListResponse.groupValue,
                topic = topic
            ), userId, isSearch, isMe
        )
        isChange = false
    }

    /**
     * Plays 20 frames in 900 ms with a linear interpolator, so each frame lasts about 45 ms. Each
     * frame becomes the left compound drawable of the given TextView.
     */
    fun startLikeAnimation(imageView: TextView) {
        val likeAnimationList = listOf(
            R.drawable.ic_like_1,
            R.drawable.ic_like_2,
            R.drawable.ic_like_3,
            R.drawable.ic_like_4,
            R.drawable.ic_like_5,
            R.drawable.ic_like_6,
            R.drawable.ic_like_7,
            R.drawable.ic_like_8,
            R.drawable.ic_like_9,
            R.drawable.ic_like_10,
            R.drawable.ic_like_11,
            R.drawable.ic_like_12,
            R.drawable.ic_like_13,
            R.drawable.ic_like_14,
            R.drawable.ic_like_15,
            R.drawable.ic_like_16,
            R.drawable.ic_like_17,
            R.drawable.ic_like_18,
            R.drawable.ic_like_19,
            R.drawable.ic_like_20
        )
        // ofInt(0, 19) yields frame indexes that stay within the list. Each call replaces
        // likeAnim, so only the newest animator is cancelled in onPause.
        likeAnim = ValueAnimator.ofInt(0, likeAnimationList.size - 1).apply {
            duration = 900
            startDelay = 0
            repeatCount = 0
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                resources.getDrawable(likeAnimationList[value]).apply {
                    // setCompoundDrawables uses the drawable's bounds as they are, so the bounds
                    // are set here at twice the drawable's minimum size.
                    this.setBounds(
                        0,
                        0,
                        2 * this.minimumWidth,
                        2 * this.minimumHeight
                    )
                }
                    .also { dr -> imageView.setCompoundDrawables(dr, null, null, null) }
            }
        }
        likeAnim.start()
    }

    /**
     * The same 20-frame, 900 ms playback as startLikeAnimation, using the unlike frames.
     */
    fun startUnlikeAnimation(imageView: TextView) {
        val unlikeAnimationList = listOf(
            R.drawable.ic_unlike_1,
            R.drawable.ic_unlike_2,
            R.drawable.ic_unlike_3,
            R.drawable.ic_unlike_4,
            R.drawable.ic_unlike_5,
            R.drawable.ic_unlike_6,
            R.drawable.ic_unlike_7,
            R.drawable.ic_unlike_8,
            R.drawable.ic_unlike_9,
            R.drawable.ic_unlike_10,
            R.drawable.ic_unlike_11,
            R.drawable.ic_unlike_12,
            R.drawable.ic_unlike_13,
            R.drawable.ic_unlike_14,
            R.drawable.ic_unlike_15,
            R.drawable.ic_unlike_16,
            R.drawable.ic_unlike_17,
            R.drawable.ic_unlike_18,
            R.drawable.ic_unlike_19,
            R.drawable.ic_unlike_20
        )
        // Replaces unlikeAnim on every call. Indexes run from 0 to 19.
        unlikeAnim = ValueAnimator.ofInt(0, unlikeAnimationList.size - 1).apply {
            duration = 900
            startDelay = 0
            repeatCount = 0
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()
            addUpdateListener {
                val value = it.animatedValue as Int
                resources.getDrawable(
                    unlikeAnimationList[value]
                ).apply {
                    // Twice the minimum size, matching the like frames so the icon does not change
                    // size between the two animations.
                    this.setBounds(
                        0,
                        0,
                        2 * this.minimumWidth,
                        2 * this.minimumHeight
                    )
                }.also { dr -> imageView.setCompoundDrawables(dr, null, null, null) }
            }
        }
        unlikeAnim.start()
    }

}
