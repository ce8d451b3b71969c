/*
 * Shows one group's scrawls in a two-column staggered list that loads page by page, and keeps that
 * list in step with app-wide events. Results from ScrawlGroupViewModel.scrawlPage reach the
 * scrawlList observer, which replaces the list on page 1 and appends on later pages. The load-more
 * callbacks move page forward, and the error observers move it back. Event handlers clear the list
 * and set isChange, and resetList reloads only when isChange, isVisiable and !isFirst all hold. A
 * like tap goes through giveLike, and the success observer then plays a frame animation and flips
 * the item's like state.
 */
package com.tornerex.diantu.ui.founds.scrawl.group

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.TimeUtil
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.response.GroupListResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.FragmentScrawlGroupBinding
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.personal.gallery.ScrawlAdapter
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * groupListResponse supplies groupType, groupValue and groupName for every page request and for
 * the detail screen. isSearch is passed to each scrawlPage call, turns on the
 * scrawl_search_changed listener and changes what the empty view offers.
 */
class ScrawlGroupFragment(val groupListResponse: GroupListResponse = GroupListResponse(),val isSearch:Boolean = false) : BaseFragment<FragmentScrawlGroupBinding>() {

    /**
     * mViewModel is set in initData. scrawlAdapter, staggeredGridLayoutManager and helper are set
     * in initView, and the observers use them, so none of the observers may fire before initView
     * has run.
     */
    lateinit var mViewModel: ScrawlGroupViewModel
    lateinit var scrawlAdapter: ScrawlAdapter
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    lateinit var helper: QuickAdapterHelper//加载更多
    /**
     * page is the last page requested, counting from 1. Each request asks for row items, so page
     * and row together decide when the list has reached the end.
     */
    private var page = 1
    /**
     * loadingMorePage is the page that onLoad asked for and is still waiting on. It is 0 when no
     * load-more request is pending, and rollbackLoadMorePage uses it to undo a failed page step.
     */
    private var loadingMorePage = 0
    private val row = 20
    var isVisiable = false
    /**
     * isFirst is true from the first load until the next visibility change. While it is true,
     * resetList does nothing.
     */
    var isFirst = false
    /**
     * isChange marks a list that was cleared and still needs a reload. resetList clears it once
     * the reload has been sent.
     */
    var isChange = false
    /**
     * scrawlSize and scrawlSearch are filters sent with every request, and both are empty until
     * their events arrive.
     */
    var scrawlSize = ""
    var scrawlSearch = ""
    /**
     * currentClickView is set on each like tap and read later by the successMessage observer. It
     * must be set before that observer first runs, or the lateinit read throws.
     */
    lateinit var currentClickView: ImageView
    lateinit var likeAnim: ValueAnimator  // 点赞动画
    lateinit var unlikeAnim: ValueAnimator  // 取消点赞动画
    override fun getViewBiding(inflater: LayoutInflater, container: ViewGroup?,
                               flag: Boolean
    ): FragmentScrawlGroupBinding = FragmentScrawlGroupBinding.inflate(inflater,container,flag)
    override fun initData() {
        mViewModel = getViewModel(ScrawlGroupViewModel::class.java)
        //无网络
        mViewModel.noNetworkMessage.observe(this) {
            rollbackLoadMorePage()
            // launchWhenResumed waits while the fragment is not resumed. The one-second delay
            // keeps the refreshing flag on, and isAllowLoading blocks load-more for as long as it
            // is on.
            lifecycleScope.launchWhenResumed {
                kotlinx.coroutines.delay(1000)
                mViewBiding.c.isRefreshing = false
            }
            scrawlAdapter.isEmptyViewEnable = true
            scrawlAdapter.emptyView?.findViewById<ImageView>(R.id.imageRetry)?.setImageResource(R.drawable.no_network)
            scrawlAdapter.emptyView?.findViewById<TextView>(R.id.tvRetry)?.setText(R.string.no_network)
        }
        //列表
        mViewModel.scrawlList.observe(this) { it ->
            loadingMorePage = 0
            // Page 1 replaces the whole list. If total is 0, the empty view shows the empty-state
            // text. If total is above 0, the list scrolls back to the top.
            if (1 == page) {
                if (mViewModel.total == 0) {
                    scrawlAdapter.isEmptyViewEnable = true
                    scrawlAdapter.emptyView?.findViewById<ImageView>(R.id.imageRetry)?.setImageResource(R.drawable.bad_status)
                    scrawlAdapter.emptyView?.findViewById<TextView>(R.id.tvRetry)?.setText(R.string.empty_text)
                }
                if (mViewModel.total > 0) {
                    scrawlAdapter.isEmptyViewEnable = false
                }
                scrawlAdapter.submitList(it)
                if (mViewModel.total > 0) {  // 确保有数据才执行
                    mViewBiding.b.scrollToPosition(0)
                }
            } else {
                // Any later page is appended to the items already shown.
                scrawlAdapter.addAll(it)
            }
            lifecycleScope.launchWhenResumed {
                kotlinx.coroutines.delay(1000)
                mViewBiding.c.isRefreshing = false
            }
            //加载更多与无限加载更多停止加载
            if (row * page >= mViewModel.total && mViewModel.total > 0) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }
        //涂鸦删除成功
        LiveEventBus.get<String>("delete_scrawl_success").observeSticky(this) { gameId ->
            onScrawlDeleted(gameId)
        }
        //涂鸦尺寸改变
        LiveEventBus.get<String>("scrawl_size_changed").observe(this) {scrawlSize ->
            onScrawlSizeChanged(scrawlSize)
        }
        //登录过期
        LiveEventBus.get("login_overtime", String::class.java).observe(this) { onLoginOvertime(it) }
        //登录状态改变
        LiveEventBus.get<String>("login_changed").observe(this) {
            onLoginChanged(it)
        }
        // Only the search instance listens for search text changes. The sticky observer delivers
        // the current search text as soon as it registers.
        if(isSearch){
            //搜索页，涂鸦搜索改变
            LiveEventBus.get<String>("scrawl_search_changed").observeSticky(this) {
                onScrawlSearchChanged(it)
            }
        }
        //涂鸦点赞、取消点赞
        mViewModel.successMessage.observe(this) {
            lifecycleScope.launch {
                val position = it.toInt()
                if (scrawlAdapter.getItem(position)?.isGiveLike == 1) {
                    // 取消点赞：执行逆向动画
                    startUnlikeAnimation(currentClickView)
                } else {
                    // 点赞：执行正向动画
                    startLikeAnimation(currentClickView)
                }
                // The 1000 ms wait matches the animation length, so the item is re-bound only
                // after the last frame is shown.
                delay(1000)
                val gameResponse = scrawlAdapter.getItem(position)
                if (gameResponse != null) {
                    // The like state flips between 1 and 2, and likeNum moves by one in the same
                    // direction.
                    if (gameResponse.isGiveLike == 1) {
                        gameResponse.isGiveLike = 2
                        gameResponse.likeNum -= 1
                    } else {
                        gameResponse.isGiveLike = 1
                        gameResponse.likeNum = gameResponse.likeNum + 1
                    }
                    scrawlAdapter.set(position, gameResponse)
                    // The updated item is also posted on the bus, and this fragment's own
                    // refresh_single_scrawl observer receives it too.
                    LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java).post(gameResponse)
                }
            }

        }
        // 操作失败，重置状态
        mViewModel.errorMessage.observe(this) {
            // A failed request undoes any pending page step and clears the refreshing flag after a
            // one-second delay.
            rollbackLoadMorePage()
            lifecycleScope.launchWhenResumed {
                kotlinx.coroutines.delay(1000)
                mViewBiding.c.isRefreshing = false
            }
        }
        //刷新单个涂鸦
        LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java).observe(this) {
            onSingleScrawlRefreshed(it)
        }
        //关注状态改变
        LiveEventBus.get("refresh_single_follow", String::class.java).observe(this) {
            onFollowRefreshed(it)
        }
        //编辑数+1
        LiveEventBus.get("edit_num_add", String::class.java).observe(this) {
            onEditNumAdded(it)
        }
        //设置，屏蔽列表
        LiveEventBus.get<String>("blacklist_change").observe(this) { onBlacklistChanged(it) }

    }

    override fun onFragmentFirstVisible() {
        isFirst = true
        mViewBiding.c.isRefreshing = true
        // The first request is made with page 1, the current filters and the stored user_id.
        mViewModel.scrawlPage(PaggingScrawRequestBody(DataStoreUtils.readStringData("user_id"), groupListResponse.groupType, groupListResponse.groupValue, page = page, row = row, scrawlSize = scrawlSize, scrawlSearch = scrawlSearch),isSearch)
        val title = groupListResponse.groupName
    }
    /**
     * @param isVisible 是否可见
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        val title = groupListResponse.groupName
        // Each time the fragment becomes visible, resetList runs any reload that was put off while
        // it was hidden. isFirst is cleared only after that call.
        if (isVisible) {
            isVisiable = true
            resetList()
            isFirst = false
        }else{
            isVisiable = false
        }
    }
    /**
     * Every item is compared with the deleted id. On a match, the list is emptied, paging goes
     * back to page 1 and a reload is requested.
     */
    private fun onScrawlDeleted(s: String) {
        scrawlAdapter.items.forEach {
            if (it.scrawlId == s) {
                isChange = true
                scrawlAdapter.submitList(ArrayList())
                page = 1
                resetList()
            }
        }
    }
    /**
     * A size change empties the list and starts again from page 1 with the new size filter.
     */
    private fun onScrawlSizeChanged(scrawlSize: String) {
        this.scrawlSize = scrawlSize
        isChange = true
        scrawlAdapter.submitList(ArrayList())
        page = 1
        resetList()
    }
    private fun rollbackLoadMorePage() {
        // Only a failed load-more is undone. For example, if onLoad moved page from 2 to 3, then
        // page goes back to 2 and the next onLoad asks for page 3 again. A failure on page 1
        // leaves page unchanged.
        if (loadingMorePage > 1 && loadingMorePage == page) page -= 1
        loadingMorePage = 0
    }
    /**
     * This sets isChange, so the cleared list is reloaded when the tab is visible.
     */
    private fun onLoginOvertime(it: String) {
        page = 1
        isChange = true
        scrawlAdapter.submitList(ArrayList())
        resetList()
    }
    private fun onLoginChanged(it: String) {
        page = 1
        isChange = true
        scrawlAdapter.submitList(ArrayList())
        resetList()
    }
    /**
     * The current items are posted on a bus key made unique by a timestamp, and the same key goes
     * into the intent as dataKey. The intent also carries the request filters, the tapped
     * position, total and page.
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val packet = TimeUtil.getCurrentTimeStamp()
        LiveEventBus.get<Any>("scrawl_detail_data"+packet).post(scrawlAdapter.items)
        scrawlAdapter.getItem(position)?.let {
            startActivity(
                Intent(context, ScrawlDetailActivity::class.java
                ).putExtra(
                    "PaggingScrawRequestBody",
                    PaggingScrawRequestBody(DataStoreUtils.readStringData("user_id"), groupListResponse.groupType, groupListResponse.groupValue, page = page, row = 20, scrawlSize = scrawlSize, scrawlSearch = scrawlSearch)
                ).putExtra("groupName", groupListResponse.groupName
                ).putExtra("currentPosition", position
                ).putExtra("currentTotal", mViewModel.total
                ).putExtra("currentPage", page
                ).putExtra("dataKey", packet))
        }
    }
    private fun onScrawlSearchChanged(it: String) {
        this.scrawlSearch = it
        isChange = true
        scrawlAdapter.submitList(ArrayList())
        page = 1
        resetList()
    }
    /**
     * Unlike the other change handlers, this one reloads page 1 at once, whether or not the
     * fragment is visible.
     */
    private fun onBlacklistChanged(it: String) {
        refreshList()

    }
    /**
     * The message is read as "userId,value". For example, "u7,1" sets isAttention to 1 on every
     * item whose userId is "u7". The second part must parse as an Int, or toInt throws.
     */
    private fun onFollowRefreshed(it: String) {
        for (i in 0 until scrawlAdapter.items.size) {
            if (it.split(",")[0] == scrawlAdapter.getItem(i)?.userId) {
                val gameResponse = scrawlAdapter.getItem(i)
                gameResponse!!.isAttention = it.split(",")[1].toInt()
                scrawlAdapter.notifyItemChanged(i)
                scrawlAdapter.set(i, gameResponse)
            }
        }
    }
    /**
     * Each item whose scrawlId matches the message has its editNum raised by one.
     */
    private fun onEditNumAdded(it: String) {
        for (i in 0 until scrawlAdapter.items.size) {
            if (it == scrawlAdapter.getItem(i)?.scrawlId) {
                val gameResponse = scrawlAdapter.getItem(i)
                gameResponse!!.editNum = gameResponse.editNum + 1
                scrawlAdapter.set(i, gameResponse)
                scrawlAdapter.notifyItemChanged(i)
            }
        }
    }
    /**
     * The loop waits until the fragment is resumed, then replaces every item with the same
     * scrawlId with the posted object.
     */
    private fun onSingleScrawlRefreshed(it: ScrawlResponse) {
        lifecycleScope.launchWhenResumed {
            for (i in 0 until scrawlAdapter.items.size) {
                if (it.scrawlId == scrawlAdapter.getItem(i)?.scrawlId) {
                    scrawlAdapter.set(i, it)
                    scrawlAdapter.notifyItemChanged(i)
                }
            }
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        initRefreshLayout()
        //瀑布流
        staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // GAP_HANDLING_NONE stops the layout manager from moving items between the two columns to
        // fill gaps.
        staggeredGridLayoutManager.gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        mViewBiding.b.layoutManager = staggeredGridLayoutManager
        //设置适配器
        scrawlAdapter = ScrawlAdapter()
        scrawlAdapter.animationEnable = false//关闭默认的进入动画
        scrawlAdapter.isAnimationFirstOnly = false
        // The empty view inflated from R.layout.loading_view is the one that the observers later
        // fill with retry pictures and text.
        context?.let { scrawlAdapter.setEmptyViewLayout(it, R.layout.loading_view) }//设置空布局
        // On the search screen, tv_empty_refresh is hidden. Elsewhere, tapping the empty view
        // reloads page 1.
        if(isSearch){
            scrawlAdapter.emptyView?.findViewById<TextView>(R.id.tv_empty_refresh)?.visibility = View.GONE
        }else{
            scrawlAdapter.emptyView?.setOnClickListener {
                refreshList()
            }
        }
        scrawlAdapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemClick(
                adapter,
                view,
                position
            )
        }
        // Only taps on image_like_scrawl inside an item start the like flow.
        scrawlAdapter.addOnItemChildClickListener(R.id.image_like_scrawl){ adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            onItemChildClick(
                adapter,
                view,
                position
            )
        }
        val adapter = CustomLoadMoreAdapter()
        adapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            // 点击底部重试后触发的回调
            override fun onFailRetry() {
                // A retry sends the request for the current value of page again.
                mViewModel.scrawlPage(PaggingScrawRequestBody( DataStoreUtils.readStringData("user_id"), groupListResponse.groupType, groupListResponse.groupValue, page = page, row = row, scrawlSize = scrawlSize, scrawlSearch = scrawlSearch),isSearch)
            }
            // 底部加载更多触发
            override fun onLoad() {
                // When page already covers total, no request is sent and the end state is set.
                // Otherwise, page moves on, loadingMorePage records that page so a failure can
                // undo the step, and the next page is requested.
                if (row * page >= mViewModel.total) {
                    // 但数据加载完毕时，需要主动停止加载更多行为
                    helper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    page += 1
                    loadingMorePage = page
                    mViewModel.scrawlPage(PaggingScrawRequestBody(DataStoreUtils.readStringData("user_id"), groupListResponse.groupType, groupListResponse.groupValue, page = page, row = row, scrawlSize = scrawlSize, scrawlSearch = scrawlSearch),isSearch)
                    helper.trailingLoadState = LoadState.NotLoading(false)
                }
            }
            // 初始化及底部重试时触发判断可加载更多的回调
            override fun isAllowLoading(): Boolean {
                // Load-more is refused while the refreshing flag is set, so a reload and a
                // load-more are not sent together.
                return mViewBiding.c.isRefreshing.not()
            }
        })
        // The helper wraps scrawlAdapter with the trailing load-state footer, so the list must be
        // given helper.adapter and not scrawlAdapter.
        helper = QuickAdapterHelper.Builder(scrawlAdapter).setTrailingLoadStateAdapter(adapter).build()
        mViewBiding.b.adapter = helper.adapter
        //关闭局部刷新的变更动画
        (mViewBiding.b.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (mViewBiding.b.getItemAnimator() as SimpleItemAnimator).supportsChangeAnimations = false
        //用Adapter.notifyItemChanged(index)更新时，移除变更动画
        mViewBiding.b.itemAnimator?.changeDuration = 0

    }
    private fun initRefreshLayout() {
        mViewBiding.c.setColorSchemeColors(Color.rgb(0x2F, 0xDF, 0xBD))
        mViewBiding.c.setOnRefreshListener { onRefreshRequested() }
    }
    private fun onRefreshRequested() {
        refreshList()
    }
    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        //用户未登录时，提示登录
        if (invalidate()) {
            currentClickView = view as ImageView
            val gameResponse = scrawlAdapter.getItem(position)
            if (gameResponse != null) {
                // An item whose isGiveLike is 1 sends type "2", and any other item sends type "1".
                // Both requests carry the tapped position, which comes back in successMessage.
                if (gameResponse.isGiveLike == 1) {
                    mViewModel.giveLike(
                        GiveLikeRequest(
                            DataStoreUtils.readStringData("user_id"),
                            "2", gameResponse.scrawlTitle, gameResponse.scrawlId, "4",
                            gameResponse.userId
                        ), position
                    )
                } else {
                    mViewModel.giveLike(
                        GiveLikeRequest(
                            DataStoreUtils.readStringData("user_id"),
                            "1", gameResponse.scrawlTitle, gameResponse.scrawlId, "4",
                            gameResponse.userId
                        ), position
                    )
                }
            }
        }
    }
    private fun invalidate(): Boolean {
        // A user counts as logged in when the stored user_info is not empty. Otherwise, a toast is
        // shown, LoginActivity is started and false is returned.
        return if (TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) {
            resources.getString(R.string.please_log_in_first).toastLong()
            val intent = Intent(context, LoginActivity::class.java)
            startActivity(intent)
            false
        } else {
            true
        }
    }

    // 点赞动画回调
    private fun onLikeFrameUpdate(
        imageView: ImageView,
        meAnimList: List<Int>,
        animation: ValueAnimator
    ) {
        // animatedValue is an Int from 0 to the last index of the list, so it can be used as an
        // index into the list directly.
        val index = animation.animatedValue as Int  // 获取当前帧索引
        imageView.setImageResource(meAnimList[index])  // 更新图片
    }

    // 取消点赞动画回调
    private fun onUnlikeFrameUpdate(
        imageView: ImageView,
        unlikeAnimList: List<Int>,
        animation: ValueAnimator
    ) {
        val index = animation.animatedValue as Int  // 获取当前帧索引
        imageView.setImageResource(unlikeAnimList[index])  // 更新图片
    }
    /**
     * This reload happens at once, with no check on visibility or isChange, and it always asks for
     * page 1.
     */
    private fun refreshList() {
        page = 1
        mViewBiding.c.isRefreshing = true
        mViewModel.scrawlPage(PaggingScrawRequestBody(DataStoreUtils.readStringData("user_id"), groupListResponse.groupType, groupListResponse.groupValue, page = page, row = row, scrawlSize = scrawlSize, scrawlSearch = scrawlSearch),isSearch)
    }
    private fun resetList() {
        // While the fragment is hidden or on its first load, the reload waits, and isChange stays
        // set until a later call can send it.
        if (isChange && isVisiable && !isFirst) {
                    mViewBiding.c.isRefreshing = true
                    mViewModel.scrawlPage(PaggingScrawRequestBody(DataStoreUtils.readStringData("user_id"), groupListResponse.groupType, groupListResponse.groupValue, page = page, row = row, scrawlSize = scrawlSize, scrawlSearch = scrawlSearch),isSearch)
                    isChange = false
        }
    }
    // 开始点赞动画
    fun startLikeAnimation(imageView: ImageView) {

        val meAnimList = listOf(
            R.drawable.me_arrow_002,
            R.drawable.me_arrow_013,
            R.drawable.me_arrow_015,
            R.drawable.me_arrow_016,
            R.drawable.me_arrow_017,
            R.drawable.me_arrow_018,
            R.drawable.me_arrow_019,
            R.drawable.me_arrow_020,
            R.drawable.me_arrow_021,
            R.drawable.me_arrow_003,
            R.drawable.me_arrow_004,
            R.drawable.me_arrow_005,
            R.drawable.me_arrow_006,
            R.drawable.me_arrow_007,
            R.drawable.me_arrow_008,
            R.drawable.me_arrow_009,
            R.drawable.me_arrow_010,
            R.drawable.me_arrow_011,
            R.drawable.me_arrow_012,
            R.drawable.me_arrow_014
        )


        // With 20 frames over 1000 ms and a linear interpolator, each frame is shown for about 50
        // ms. A new animator is made on every call and stored in likeAnim.
        likeAnim = ValueAnimator.ofInt(0, meAnimList.size - 1).apply {
            duration = 1000 * 1L
            startDelay = 0
            repeatCount = 0
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()  // 确保匀速播放
            addUpdateListener { onLikeFrameUpdate(imageView, meAnimList, it) }  // 动画更新回调
        }
        likeAnim.start()
    }
    // 开始取消点赞动画
    fun startUnlikeAnimation(imageView: ImageView) {

        val unlikeAnimList = listOf(
            R.drawable.me_arrow_035,
            R.drawable.me_arrow_046,
            R.drawable.me_arrow_048,
            R.drawable.me_arrow_049,
            R.drawable.me_arrow_050,
            R.drawable.me_arrow_051,
            R.drawable.me_arrow_052,
            R.drawable.me_arrow_053,
            R.drawable.me_arrow_054,
            R.drawable.me_arrow_036,
            R.drawable.me_arrow_037,
            R.drawable.me_arrow_038,
            R.drawable.me_arrow_039,
            R.drawable.me_arrow_040,
            R.drawable.me_arrow_041,
            R.drawable.me_arrow_042,
            R.drawable.me_arrow_043,
            R.drawable.me_arrow_044,
            R.drawable.me_arrow_045,
            R.drawable.me_arrow_047
        )

        // The unlike animation has the same timing as the like animation: 20 frames in one pass
        // over one second.
        unlikeAnim = ValueAnimator.ofInt(0, unlikeAnimList.size - 1).apply {
            duration = 1000 * 1L
            startDelay = 0
            repeatCount = 0//将重复计数设置为 0 表示动画只播放一次，不会重复播放
            repeatMode = ValueAnimator.RESTART
            interpolator = LinearInterpolator()  // 确保匀速播放
            addUpdateListener { onUnlikeFrameUpdate(imageView, unlikeAnimList, it) }  // 动画更新回调
        }
        unlikeAnim.start()
    }
    override fun onPause() {
        super.onPause()
        // 释放动画资源
        if (::likeAnim.isInitialized) likeAnim.cancel()
        if (::unlikeAnim.isInitialized) unlikeAnim.cancel()

    }
}
