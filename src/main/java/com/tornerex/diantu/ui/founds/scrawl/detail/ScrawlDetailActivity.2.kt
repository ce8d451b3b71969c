package com.tornerex.diantu.ui.founds.scrawl.detail

import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.DownloadOrEditNumRequest
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.PaggingRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.data.bean.request.PaggingScrawlPageOtherRequest
import com.tornerex.diantu.data.bean.request.ScrawlDetailRequest
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.ActivityScrawlDetailBinding
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment.DynamicFirstCommentAdapter
import com.tornerex.diantu.utils.InputMethodHelper
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity

class ScrawlDetailActivity : BaseActivity<ActivityScrawlDetailBinding>() {
    lateinit var mAdapter: ScrawlDetailAdapter

    //下拉刷新分页
    private val row: Int = 5
    private var page = 1
    private lateinit var currentCommentScrawl: ScrawlResponse
    private lateinit var currentScrawlId: String
    private var currentCommentNum: Int = 0
    private lateinit var currentFirstCommentId: String
    private lateinit var currentSecondCommentId: String
    private lateinit var currentScrawUserId: String

    //dynamics分页刷新
    private var paggingMeRequestBody: PaggingRequestBody? = null
    private var othersRequestBody: PaggingScrawlPageOtherRequest ?=null
    private lateinit var paggingScrawRequestBody: PaggingScrawRequestBody

    private var softKeyboardHelper: InputMethodHelper? = null

    private fun initCommentView(
        scrawlId: String, firstCommentId: String,
        secondCommentId: String, uid: String, scrawlResponse: ScrawlResponse, commentNum: Int
    ) {
        // Each opening restarts the first-level comments at page 1 and clears the second-level
        // list.
        mViewModel.firstPageNum = 1
        currentCommentNum = commentNum
        newSecondCommentList = ArrayList()
        val commentNumVal = commentNum.toInt()
        currentScrawlId = scrawlId
        currentFirstCommentId = firstCommentId
        currentSecondCommentId = secondCommentId
        currentScrawUserId = uid
        currentCommentScrawl = scrawlResponse
        mViewBiding.k.visibility = View.VISIBLE
        mViewBiding.n0.setOnClickListener { mViewBiding.k.visibility = View.GONE }
        //总评论数
        mViewBiding.K.text =
            resources.getString(2131755246) + "(" + commentNumVal + ")"
        mViewBiding.D.setOnClickListener {
            //弹起键盘
            showKeyboard()
            mViewBiding.h.setText("")
            mViewBiding.h.setHint(2131755244)
            // This replaces Z's listener on every tap of D, so only one listener is active. Empty
            // input sends nothing.
            mViewBiding.Z.setOnClickListener { //创建一级评论请求参数
                if (!TextUtils.isEmpty(mViewBiding.h.text)){
                    //显示输入评论按钮
                    mViewBiding.D.visibility = View.VISIBLE
                    mViewBiding.b.visibility = View.GONE
                    //隐藏键盘
                    softKeyboardHelper?.hideKeyboard(mViewBiding.h)
                    mViewModel.addFirstComment(AddFirstCommentRequestBody(mViewBiding.h.text.toString(),currentScrawlId,"scrawl"))
                    mViewBiding.h.setText("")
                }
            }
        }
        //初始化评论的一级评论adapter
        val firstCommentsView = mViewBiding.z
        firstCommentsView.layoutManager = LinearLayoutManager(this)
        firstCommentAdapter =
            DynamicFirstCommentAdapter(object : DynamicFirstCommentAdapter.OnSecondCommentClickListener {
                override fun onSecondCommentClick(
                    firstCommentResponse: FirstCommentResponse,
                    secondCommentResponse: SecondCommentResponse
                ) {

                    showSecondCommentClick(secondCommentResponse)
                }
            })

        // The empty layout is shown only when the passed count is zero.
        if (commentNumVal == 0) {
            firstCommentAdapter.isEmptyViewEnable = true
        } else {
            firstCommentAdapter.isEmptyViewEnable = false
        }

        firstCommentAdapter.setEmptyViewLayout(
            firstCommentsView.context,
            2131493282
        )
        firstCommentAdapter.setOnItemClickListener { adapter, _, position ->
            val firstCommentItem: FirstCommentResponse? = adapter.getItem(position)
            firstCommentItem?.let {
                showFirstCommentClick(it)
            }
        }
        firstCommentAdapter.addOnItemChildClickListener(R.id.ic_item_comment_first_reply) { adapter, _, position ->
            val firstCommentItem: FirstCommentResponse ?= adapter.getItem(position)
            firstCommentItem?.let {
                showFirstCommentClick(it)
            }
        }


        //点击加载更多二级评论
        firstCommentAdapter.addOnItemChildClickListener(R.id.ic_item_comment_first_more_second) { adapter, _, position ->
            var loadMoreSecondPageNum = 1
            // Only when more than two replies are loaded is the next page worked out from the
            // count, in pages of five. For example, 7 loaded gives 1 + 7 / 5 = 2, and 2 or fewer
            // always asks for page 1.
            if (2 < adapter.getItem(position)?.secondComments?.size ?: 0) {
                val loadMoreSecondNum =
                    adapter.getItem(position)?.secondComments?.size ?: 1
                loadMoreSecondPageNum = 1 + loadMoreSecondNum / 5
            }
            val commentSecondRequest = SecondCommentRequestBody(
                adapter.getItem(position)?.id.toString(),
                loadMoreSecondPageNum,
                loadMoreSecondPageNum,
                5
            )
            mViewModel.commentSecondPage(commentSecondRequest)
        }

        val loadMoreAdapter = CustomLoadMoreAdapter()
        loadMoreAdapter.setOnLoadMoreListener(object :
            TrailingLoadStateAdapter.OnTrailingListener {
            // A retry repeats the current page without moving it forward.
            override fun onFailRetry() {
                val commentFirstRequest = FirstCommentRequestBody(
                    firstCommentId,
                    scrawlId,
                    mViewModel.firstPageNum,
                    mViewModel.firstPageNum,
                    mViewModel.firstPageSize,
                    secondCommentId,
                    "scrawl"
                )
                mViewModel.commentFirstPage(commentFirstRequest)
            }

            override fun onLoad() {
                val pageNum =
                    mViewModel.firstPageNum
                val pageSize = mViewModel.firstPageSize
                // The end is reached once the loaded pages cover the total. For example, page 3 of
                // size 10 against a total of 25 gives 30 >= 25, so the footer shows that there is
                // nothing more.
                if (pageNum * pageSize >= mViewModel.firstTotal) {
                    firstHelper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    //load more
                    mViewModel.firstPageNum += 1
                    val commentFirstRequest = FirstCommentRequestBody(
                        firstCommentId,
                        scrawlId,
                        mViewModel.firstPageNum,
                        mViewModel.firstPageNum,
                        mViewModel.firstPageSize,
                        secondCommentId,
                        "scrawl"
                    )
                    mViewModel.commentFirstPage(commentFirstRequest)
                    firstHelper.trailingLoadState = LoadState.NotLoading(false)
                }
            }

            override fun isAllowLoading(): Boolean {
                //控制列表是否允许分页加载
                return true
            }
        })
        // The list is given the helper's adapter, so the trailing load footer is included. Setting
        // firstCommentAdapter directly would drop the footer.
        firstHelper = QuickAdapterHelper.Builder(firstCommentAdapter)
            .setTrailingLoadStateAdapter(loadMoreAdapter)
            .build()
        firstCommentsView.adapter = firstHelper.adapter

        //第一次进来刷新
        mViewModel.commentFirstPage(
            FirstCommentRequestBody(
                firstCommentId,
                scrawlId,
                mViewModel.firstPageNum,
                mViewModel.firstPageNum,
                mViewModel.firstPageSize,
                secondCommentId,
                "scrawl"
            )
        )
    }

    private lateinit var newSecondCommentList: List<SecondCommentResponse?>

    // Shows the list handed over on opening and scrolls back to the position passed in the intent
    private fun onScrawlPageRestored(list: List<ScrawlResponse>?) {
        mAdapter.submitList(list)
        if (intent.getIntExtra("currentPosition", 0) != 0) {
            mViewBiding.A.scrollToPosition(intent.getIntExtra("currentPosition", 0))
            // The scroll is repeated 100 ms later, so the target position also applies after the
            // submitted list has been laid out. A position of 0 needs no scroll.
            mViewBiding.A.postDelayed({
                mViewBiding.A.scrollToPosition(intent.getIntExtra("currentPosition", 0))
            }, 100L)
        }
        // The page and total come from the intent, so paging continues from where the opener left
        // off.
        page = intent.getIntExtra("currentPage", 1)
        mViewModel.total = intent.getIntExtra("currentTotal", 0)
        // With row 5, page 3 and a total of 15, 15 >= 15 stops paging. The default total of 0 also
        // stops paging, since any page times 5 is at least 0.
        if (page * row >= mViewModel.total) {
            helper.trailingLoadState = LoadState.NotLoading(true)
        } else {
            helper.trailingLoadState = LoadState.NotLoading(false)
        }
    }

    // Shows the list handed over on opening and scrolls back to the position passed in the intent
    private fun onScrawlListRestored(list: List<ScrawlResponse>?) {
        mAdapter.submitList(list)
        if (intent.getIntExtra("currentPosition", 0) != 0) {
            mViewBiding.A.scrollToPosition(intent.getIntExtra("currentPosition", 0))
            mViewBiding.A.postDelayed({
                mViewBiding.A.scrollToPosition(intent.getIntExtra("currentPosition", 0))
            }, 100L)
        }
        page = intent.getIntExtra("currentPage", 1)
        mViewModel.total = intent.getIntExtra("currentTotal", 0)
        if (page * row >= mViewModel.total) {
            helper.trailingLoadState = LoadState.NotLoading(true)
        } else {
            helper.trailingLoadState = LoadState.NotLoading(false)
        }
    }

    private fun onScrawlDeleted(scrawlId: String?) {
        // This loops over a copy, because remove changes mAdapter.items while the loop runs. Every
        // item with a matching id is removed, not only the first.
        for (response in mAdapter.items.toList()) {
            if (response.scrawlId.equals(scrawlId)) {
                mAdapter.remove(response)
            }
        }
    }

    private fun onScrawlDetailLoaded(response: ScrawlResponse?) {
        // The update waits until the activity is resumed. If the scrawl is no longer in the list,
        // or the response is null, nothing changes.
        lifecycleScope.launchWhenResumed {
            val position = mAdapter.items.indexOfFirst { it.scrawlId == response?.scrawlId }
            if (position != -1 && response != null) {
                mAdapter[position] = response
            }
        }
    }

    // The value is "userId,attention"
    private fun onAttentionChanged(attentionInfo: String) {
        for (i in 0 until mAdapter.items.size) {
            // The value must hold a comma followed by an integer, or split()[1] or toInt() throws.
            // Every item by that user gets the new attention value.
            val userId = attentionInfo.split(",")[0]
            if (userId.equals(mAdapter.getItem(i)?.userId)) {
                mAdapter[i] = mAdapter.getItem(i)!!.apply {
                    attention = attentionInfo.split(",")[1].toInt()
                }
            }
        }
    }

    private fun onScrawlEditRequested(scrawlId: String) {
        mViewModel.scrawlDetailEdit(
            ScrawlDetailRequest(DataStoreUtils.readStringData("user_id"), scrawlId)
        )
    }

    // Reloads the first page after a user was put on the blacklist
    private fun onBlacklistUserChanged(userId: String) {
        mViewModel.currentBlacklistUserid = userId
        page = 1
        // Only one request kind is reloaded, checked in this order. The pageSize is reset to row
        // only for the general scrawl request.
        if (paggingMeRequestBody != null) {
            val requestBody = paggingMeRequestBody!!
            requestBody.pageNum = page
            mViewModel.scrawlPageMe(requestBody)
        } else if (othersRequestBody != null) {
            val requestBody = othersRequestBody!!
            requestBody.pageNum = page
            mViewModel.scrawlPageOther(requestBody)
        } else if (::paggingScrawRequestBody.isInitialized) {
            paggingScrawRequestBody.pageNum = page
            paggingScrawRequestBody.pageSize = row
            mViewModel.scrawlPage(paggingScrawRequestBody)
        }
    }

    private fun increaseEditNum(position: Int?) {
        // A null position throws at the !! below. A position of -1 sends nothing.
        if (position != -1) {
            if (mAdapter.getItem(position!!) != null) {
                mViewModel.downloadOrEditNum(
                    DownloadOrEditNumRequest(mAdapter.getItem(position)?.scrawlId.toString(), 2),
                    position
                )
            }
        }
    }

    private fun onScrawlEditSelected(scrawlId: String) {
        mViewModel.scrawlDetailEdit(
            ScrawlDetailRequest(DataStoreUtils.readStringData("user_id"), scrawlId)
        )
    }

}
