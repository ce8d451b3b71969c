/*
 * Shows one topic's posts. It reads the topic from the launching intent, then asks TopicViewModel
 * for the topic's counts and avatars and for its posts page by page. The posts go into a
 * two-column staggered grid through ScrawlAdapter, which QuickAdapterHelper wraps with a trailing
 * load-more adapter. The page and row fields drive paging: the scrawlList observer replaces the
 * shown rows when page is 1 and appends them otherwise. A like tap stores the tapped view and
 * calls giveLike with the position; the successMessage observer then animates, flips the item's
 * like state and posts it on LiveEventBus. The observers use lateinit fields that initView
 * assigns, so those fields must be set before any observer delivers.
 */
package com.tornerex.diantu.ui.founds.topic

import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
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
import com.tornerex.diantu.data.bean.request.TopicRequest
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.databinding.ActivityTopicBinding
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailActivity
import com.tornerex.diantu.ui.founds.topic.user.TopicUserActivity
import com.tornerex.diantu.ui.personal.gallery.ScrawlAdapter
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

/**
 * Paging, sorting, liking and the topic header all live here and share page, row, currentTopic,
 * scrawlAdapter, helper and currentClickView.
 */
class TopicActivity : BaseActivity<ActivityTopicBinding>() {
    lateinit var mViewModel: TopicViewModel


    /**
     * Page size sent with every request. It is also multiplied by page to detect the end of the
     * list: with row 20 and page 3, 60 >= a total of 55 means no more pages.
     */
    private val row = 20
    /**
     * One-based page number. Only onLoad increments it, and only the refresh_single_scrawl handler
     * resets it to 1. The scrawlList observer reads it to choose between replacing and appending,
     * so it must hold the requested page before the response arrives.
     */
    private var page = 1

    lateinit var scrawlAdapter: ScrawlAdapter

    lateinit var helper: QuickAdapterHelper
    /**
     * Stays empty when the intent carries no topic. Every page request sends it as searchKey, and
     * the user list screen receives it as its topic.
     */
    private var currentTopic = ""

    /**
     * Sorts the view model's latest scrawlList value, not the adapter's current items, and submits
     * the result in place of what is shown. A type equal to neither resource string changes
     * nothing. A null value submits null.
     */
    private fun sortList(type: String) {
        // Matching is by the localized resource text, so callers must pass exactly these strings,
        // as the listener in initView does.
        if (type == resources.getString(R.string.up_to_date)) {
            scrawlAdapter.submitList(mViewModel.scrawlList.value?.sortedByDescending { it.createTime })
        } else if (type == resources.getString(R.string.most_popular)) {
            scrawlAdapter.submitList(mViewModel.scrawlList.value?.sortedByDescending { it.likeNum })
        }
    }

    override fun initData() {
        mViewModel = getViewModel(TopicViewModel::class.java)
        // Without a "topic" extra, neither the title nor topicInfo is requested, but the first
        // page request below still goes out.
        val topic = intent.getStringExtra("topic")
        if (topic != null) {
            mViewBiding.o.text = topic
            currentTopic = topic
            mViewModel.topicInfo(TopicRequest(topic))
        }
        // Fills the post, browse and user counts, each a number followed by a localized label,
        // then the avatar row.
        mViewModel.topicInfo.observe(this){
            mViewBiding.n.text = "${it.scrawlNum} ${resources.getString(R.string.posts)}"
            mViewBiding.m.text = "${it.viewCount} ${resources.getString(R.string.browse)}"
            mViewBiding.p.text = "${it.topicUserNum} ${resources.getString(R.string.user)}"
            // Avatar indexes 0 to 5 go to views b to g, and each view is made visible before
            // loading. At index 6 the lambda returns, so seven or more avatars still show only
            // six. Views whose index is absent keep their earlier visibility.
            it.avatarList?.let {
                it.forEachIndexed { index, s ->
                    when (index) {
                        0 -> {
                            mViewBiding.b.visibility = View.VISIBLE
                            // Each avatar is cropped to a circle with a white border of width 1,
                            // and b's current drawable serves as the placeholder.
                            Glide.with(this).load(s)
                                .apply(
                                    RequestOptions()
                                        .transform(
                                            CropCircleWithBorderTransformation(
                                                1,
                                                resources.getColor(R.color.white)
                                            )
                                        )
                                )
                                .placeholder(mViewBiding.b.drawable)
                                .into(mViewBiding.b)
                        }

                        1 -> {
                            mViewBiding.c.visibility = View.VISIBLE
                            Glide.with(this).load(s)
                                .apply(
                                    RequestOptions()
                                        .transform(
                                            CropCircleWithBorderTransformation(
                                                1,
                                                resources.getColor(R.color.white)
                                            )
                                        )
                                )
                                .placeholder(mViewBiding.b.drawable)
                                .into(mViewBiding.c)
                        }

                        2 -> {
                            mViewBiding.d.visibility = View.VISIBLE
                            Glide.with(this).load(s)
                                .apply(
                                    RequestOptions()
                                        .transform(
                                            CropCircleWithBorderTransformation(
                                                1,
                                                resources.getColor(R.color.white)
                                            )
                                        )
                                )
                                .placeholder(mViewBiding.b.drawable)
                                .into(mViewBiding.d)
                        }

                        3 -> {
                            mViewBiding.e.visibility = View.VISIBLE
                            Glide.with(this).load(s)
                                .apply(
                                    RequestOptions()
                                        .transform(
                                            CropCircleWithBorderTransformation(
                                                1,
                                                resources.getColor(R.color.white)
                                            )
                                        )
                                )
                                .placeholder(mViewBiding.b.drawable)
                                .into(mViewBiding.e)
                        }

                        4 -> {
                            mViewBiding.f.visibility = View.VISIBLE
                            Glide.with(this).load(s)
                                .apply(
                                    RequestOptions()
                                        .transform(
                                            CropCircleWithBorderTransformation(
                                                1,
                                                resources.getColor(R.color.white)
                                            )
                                        )
                                )
                                .placeholder(mViewBiding.b.drawable)
                                .into(mViewBiding.f)
                        }

                        5 -> {
                            mViewBiding.g.visibility = View.VISIBLE
                            Glide.with(this).load(s)
                                .apply(
                                    RequestOptions()
                                        .transform(
                                            CropCircleWithBorderTransformation(
                                                1,
                                                resources.getColor(R.color.white)
                                            )
                                        )
                                )
                                .placeholder(mViewBiding.b.drawable)
                                .into(mViewBiding.g)
                        }

                        // return@observe leaves the whole observer lambda, not just this
                        // iteration, so nothing after the sixth avatar is handled.
                        6 -> {
                            return@observe
                        }
                    }
                }
            }
        }

        // First page request. page is still 1 here, so the list observer will replace rather than
        // append.
        mViewModel.scrawlPage(
            PaggingScrawRequestBody(
                DataStoreUtils.readStringData("user_id"),
                2,
                page = page,
                row = row,
                searchKey = currentTopic
            )
        )

        // Switches the empty view to the no-network image and text; tapping it retries through the
        // listener set in initView.
        mViewModel.noNetworkMessage.observe(this) {
            scrawlAdapter.isEmptyViewEnable = true
            scrawlAdapter.emptyView?.findViewById<ImageView>(R.id.empty_image)
                ?.setImageResource(R.drawable.no_network)
            scrawlAdapter.emptyView?.findViewById<TextView>(R.id.empty_text)?.setText(R.string.no_network)
        }

        // Applies each page the view model delivers, ordered by likes when i is checked and by
        // createTime otherwise, to match the choice made in initView.
        mViewModel.scrawlList.observe(this) {
            // Page 1 replaces everything shown, which also covers the first-page reload triggered
            // by refresh_single_scrawl.
            if (1 == page) {
                if (mViewBiding.i.isChecked) {
                    scrawlAdapter.submitList(it.sortedByDescending { it.likeNum })
                } else {
                    scrawlAdapter.submitList(it.sortedByDescending { it.createTime })
                }
                // An empty first page switches the empty view to the empty-list image and text.
                if (scrawlAdapter.itemCount == 0) {
                    scrawlAdapter.isEmptyViewEnable = true
                    scrawlAdapter.emptyView?.findViewById<ImageView>(R.id.empty_image)
                        ?.setImageResource(R.drawable.empty_scrawl_list)
                    scrawlAdapter.emptyView?.findViewById<TextView>(R.id.empty_text)
                        ?.setText(R.string.empty_scrawl_list)
                }
            } else {
                // Each later page is sorted on its own and added after the rows already shown.
                if (mViewBiding.i.isChecked) {
                    scrawlAdapter.addAll(it.sortedByDescending { it.likeNum })
                } else {
                    scrawlAdapter.addAll(it.sortedByDescending { it.createTime })
                }
            }
            // End detection, the same check onLoad makes. With row 20 and page 2, a total of 35
            // gives 40 >= 35 and marks the end with NotLoading(true). A total of 50 gives
            // NotLoading(false), which allows another load.
            if (row * page >= mViewModel.total) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }


        // The message is read as the adapter position that the like tap passed to giveLike.
        mViewModel.successMessage.observe(this){msg->
            lifecycleScope.launch {
                // The animation depends on the item's state before the flip: a liked item (1)
                // plays the unlike frames, any other value plays the like frames.
                val currentPosition = msg.toInt()
                val scrawlData = scrawlAdapter.getItem(currentPosition)
                if (scrawlData?.isGiveLike == 1) {
                    startUnlikeAnimation(currentClickView)
                } else {
                    startLikeAnimation(currentClickView)
                }
                // Waits 1000 ms, the same length as both animations, so the data and icon change
                // after the last frame.
                delay(1000)
                // Only if the position still holds the tapped item: a reload or a re-sort in the
                // meantime may have put another one there.
                scrawlAdapter.getItem(currentPosition)?.takeIf { it === scrawlData }?.let {
                    // Flips the state. A liked item with likeNum 10 becomes 2 with 9; any other
                    // state becomes 1 with one more like.
                    if (it.isGiveLike == 1) {
                        it.isGiveLike = 2
                        it.likeNum -= 1
                    } else {
                        it.isGiveLike = 1
                        it.likeNum += 1
                    }
                    // Rebinds only this row. Change animations are switched off in initView, so
                    // the row updates without a cross-fade.
                    scrawlAdapter.notifyItemChanged(currentPosition)
                    // This activity also observes this key, so its own post leads to a first-page
                    // reload once it is resumed.
                    LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java)
                        .post(it)
                }

            }
        }


        LiveEventBus.get("refresh_single_scrawl", ScrawlResponse::class.java).observe(this){
            // The reload waits until the activity is resumed, so an event posted while the detail
            // screen is on top runs after returning. It starts again from the first page, which
            // the list observer puts in place of the rows shown.
            lifecycleScope.launchWhenResumed {
                page = 1
                mViewModel.scrawlPage(
                    PaggingScrawRequestBody(
                        DataStoreUtils.readStringData("user_id"),
                        2,
                        page = page,
                        row = row,
                        searchKey = currentTopic
                    )
                )
            }

        }

        // Reloads the current page without resetting page; when page is above 1, the list observer
        // appends the result.
        LiveEventBus.get("refresh_single_follow", String::class.java).observe(this){
            mViewModel.scrawlPage(
                PaggingScrawRequestBody(
                    DataStoreUtils.readStringData("user_id"),
                    2,
                    page = page,
                    row = row,
                    searchKey = currentTopic
                )
            )
        }
    }


    override fun initView(savedInstanceState: Bundle?) {

        // Closes the screen.
        mViewBiding.h.setOnClickListener {
            finish()
        }

        // Whichever of j or i is checked becomes bold and the other normal. The list is then
        // re-sorted newest first for j or by likes for i.
        mViewBiding.k.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == mViewBiding.j.id) {
                mViewBiding.j.setTypeface(null, Typeface.BOLD);
                mViewBiding.i.setTypeface(null, Typeface.NORMAL);
                val type = resources.getString(R.string.up_to_date)
                sortList(type)
            } else if (checkedId == mViewBiding.i.id) {
                mViewBiding.i.setTypeface(null, Typeface.BOLD);
                mViewBiding.j.setTypeface(null, Typeface.NORMAL);
                val type = resources.getString(R.string.most_popular)
                sortList(type)
            }
        }

        // Two vertical columns. GAP_HANDLING_NONE stops the layout manager from moving items
        // between columns to fill gaps.
        mViewBiding.l.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }

        scrawlAdapter = ScrawlAdapter()

        // The empty layout provides empty_image and empty_text, which the observers fill in for
        // the no-network and empty-list cases.
        scrawlAdapter.setEmptyViewLayout(
            this,
            R.layout.layout_empty
        )
        // Tapping the empty view retries the current page with the same paging values.
        scrawlAdapter.emptyView?.setOnClickListener {
            mViewModel.scrawlPage(
                PaggingScrawRequestBody(
                    DataStoreUtils.readStringData("user_id"),
                    2,
                    page = page,
                    row = row,
                    searchKey = currentTopic
                )
            )
        }
        // Posts the adapter's items on a bus key ending in the current timestamp and passes that
        // timestamp as dataKey. It also passes the position and the paging state, including the
        // request body, page, row and total, to the detail screen.
        scrawlAdapter.setOnItemClickListener { _, _, position ->
            val time = TimeUtil.getCurrentTimeStamp()
            LiveEventBus.get<Any>("scrawl_detail_data$time").post(scrawlAdapter.items)
            startActivity(
                Intent(
                    this@TopicActivity,
                    ScrawlDetailActivity::class.java
                ).putExtra("page", page)
                    .putExtra("position", position)
                    .putExtra(
                        "PaggingScrawRequestBody",
                        PaggingScrawRequestBody(
                            DataStoreUtils.readStringData("user_id"),
                            2,
                            page = page,
                            row = row,
                            searchKey = currentTopic
                        )
                    )
                    .putExtra("currentPosition", position)
                    .putExtra("currentTotal", mViewModel.total)
                    .putExtra("currentPage", page)
                    .putExtra("dataKey", time)
            )
        }

        // Like taps send "2" for an item already liked (isGiveLike 1) and "1" otherwise. The
        // position rides along so that successMessage can find the row again.
        scrawlAdapter.addOnItemChildClickListener(
            R.id.image_like_scrawl
        ) { _, view, position ->
            val data = scrawlAdapter.getItem(position)
            if (data != null) {
                // Stored for the successMessage observer. A second tap before the response arrives
                // replaces it, so the animation then plays on the newer view.
                currentClickView = view as ImageView
                if (data.isGiveLike == 1) {
                    mViewModel.giveLike(
                        GiveLikeRequest(
                            DataStoreUtils.readStringData("user_id"),
                            "2",
                            data.scrawlTitle,
                            data.scrawlId, "4",
                            data.userId
                        ), position
                    )
                } else {
                    mViewModel.giveLike(
                        GiveLikeRequest(
                            DataStoreUtils.readStringData("user_id"),
                            "1",
                            data.scrawlTitle,
                            data.scrawlId,
                            "4",
                            data.userId
                        ), position
                    )
                }
            }
        }

        // Trailing adapter that triggers onLoad when the list's end is reached.
        val adapter = CustomLoadMoreAdapter()
        adapter.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun onLoad() {
                // Same end check as the list observer. With row 20, page 1 and a total of 20, it
                // marks the end instead of requesting page 2.
                if (row * page >= mViewModel.total) {
                    helper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    // page grows before the request so the response is appended rather than
                    // replacing the list.
                    page++
                    mViewModel.scrawlPage(
                        PaggingScrawRequestBody(
                            DataStoreUtils.readStringData("user_id"),
                            2,
                            page = page,
                            row = row,
                            searchKey = currentTopic
                        )
                    )
                    // Loading is set after the request is issued; the list observer then sets
                    // NotLoading once the data arrives.
                    helper.trailingLoadState = LoadState.Loading
                }
            }

            // Retries the same page without changing page.
            override fun onFailRetry() {
                mViewModel.scrawlPage(
                    PaggingScrawRequestBody(
                        DataStoreUtils.readStringData("user_id"),
                        2,
                        page = page,
                        row = row,
                        searchKey = currentTopic
                    )
                )
            }

            // Returns true unconditionally, so onLoad may be triggered.
            override fun isAllowLoading(): Boolean {
                return true
            }
        })
        // The RecyclerView gets helper.adapter, which combines scrawlAdapter with the trailing
        // adapter, not scrawlAdapter alone. Change animations are disabled and changeDuration set
        // to 0 so the like update rebinds without flicker.
        helper = QuickAdapterHelper.Builder(scrawlAdapter)
            .setTrailingLoadStateAdapter(adapter)
            .build()
        mViewBiding.l.adapter = helper.adapter
        (mViewBiding.l.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (mViewBiding.l.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        mViewBiding.l.itemAnimator?.changeDuration = 0
        // Opens the user list for the same topic string that is used as the search key.
        mViewBiding.p.setOnClickListener {
            startActivity(
                Intent(
                    this@TopicActivity,
                    TopicUserActivity::class.java
                ).putExtra("topic",currentTopic)
            )
        }
    }

    /**
     * Written by the like tap and read by the successMessage observer, so a response can only be
     * animated after a tap has set it.
     */
    lateinit var currentClickView: ImageView
    /**
     * Replaced on every like animation; the earlier animator is not cancelled.
     */
    lateinit var likeAnim: ValueAnimator
    /**
     * Plays a 20-frame sequence over 1000 ms with linear timing, so each frame shows for about 50
     * ms. Frames are shown in list order.
     */
    private fun startLikeAnimation(view: ImageView) {
        val meAnimList = listOf(
            R.drawable.referral_0000, R.drawable.referral_0011, R.drawable.referral_0013,
            R.drawable.referral_0014, R.drawable.referral_0015, R.drawable.referral_0016,
            R.drawable.referral_0017, R.drawable.referral_0018, R.drawable.referral_0019,
            R.drawable.referral_0001, R.drawable.referral_0002, R.drawable.referral_0003,
            R.drawable.referral_0004, R.drawable.referral_0005, R.drawable.referral_0006,
            R.drawable.referral_0007, R.drawable.referral_0008, R.drawable.referral_0009,
            R.drawable.referral_0010, R.drawable.referral_0012
        )
        // The range 0 to size-1 keeps every animated value a valid index into the list.
        likeAnim = ValueAnimator.ofInt(0, meAnimList.size - 1)
        likeAnim.apply {
            //设置时长
            duration = 1000
            //设置延迟时间
            startDelay = 0
            //重复次数
            repeatCount = 0
            repeatMode = ValueAnimator.RESTART
            //设置动画变换器
            interpolator = LinearInterpolator()
            //动画变换监听
            addUpdateListener { onLikeFrame(view, meAnimList, it) }
        }.start()
    }

    /**
     * Shows the frame whose index is the animator's current integer value.
     */
    private fun onLikeFrame(view: ImageView, meAnimList: List<Int>, animator: ValueAnimator) {
        val animValue = animator.animatedValue
        val index = (animValue as Int)
        view.setImageResource(meAnimList[index])
    }

    /**
     * Replaced on every unlike animation, like likeAnim.
     */
    lateinit var unlikeAnim: ValueAnimator
    /**
     * Same timing and frame handling as startLikeAnimation, using the unlike drawable list.
     */
    private fun startUnlikeAnimation(view: ImageView) {
        val meAnimList = listOf(
            R.drawable.cancel_referral_00000,
            R.drawable.cancel_referral_00011,
            R.drawable.cancel_referral_00013,
            R.drawable.cancel_referral_00014,
            R.drawable.cancel_referral_00015,
            R.drawable.cancel_referral_00016,
            R.drawable.cancel_referral_00017,
            R.drawable.cancel_referral_00018,
            R.drawable.cancel_referral_00019,
            R.drawable.cancel_referral_00001,
            R.drawable.cancel_referral_00002,
            R.drawable.cancel_referral_00003,
            R.drawable.cancel_referral_00004,
            R.drawable.cancel_referral_00005,
            R.drawable.cancel_referral_00006,
            R.drawable.cancel_referral_00007,
            R.drawable.cancel_referral_00008,
            R.drawable.cancel_referral_00009,
            R.drawable.cancel_referral_00010,
            R.drawable.cancel_referral_00012
        )
        // 0 to size-1 keeps the index within the 20-entry list.
        unlikeAnim = ValueAnimator.ofInt(0, meAnimList.size - 1)
        unlikeAnim.apply {
            //设置时长
            duration = 1000
            //设置延迟时间
            startDelay = 0
            //重复次数
            repeatCount = 0
            repeatMode = ValueAnimator.RESTART
            //设置动画变换器
            interpolator = LinearInterpolator()
            //动画变换监听
            addUpdateListener { onUnlikeFrame(view, meAnimList, it) }
        }.start()
    }

    /**
     * Shows the unlike frame at the animator's current integer index.
     */
    private fun onUnlikeFrame(view: ImageView, meAnimList: List<Int>, animator: ValueAnimator) {
        val animValue = animator.animatedValue
        val index = (animValue as Int)
        view.setImageResource(meAnimList[index])
    }

    /**
     * Inflates the view binding that the base class exposes as mViewBiding.
     */
    override fun getViewBiding(): ActivityTopicBinding {
        return ActivityTopicBinding.inflate(layoutInflater)
    }


}
