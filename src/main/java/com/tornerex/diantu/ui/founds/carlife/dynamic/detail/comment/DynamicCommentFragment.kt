/*
 * Shows one dynamic's top-level comments page by page, with their replies, through a
 * DynamicDetailViewModel scoped to the host activity. initView builds the comment adapter, its
 * click listeners and a trailing load-more footer, all wrapped in QuickAdapterHelper. initData
 * requests the first page and observes the view model's results. Each observer patches rows in
 * place: page lists replace or append rows, a new reply is appended to its parent row, reply pages
 * are merged by id, and deletions remove a row or a reply. The observers use firstCommentAdapter
 * and helper, so a result must not arrive before initView has assigned them.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.SecondCommentRequestBody
import com.tornerex.diantu.data.bean.response.FirstCommentResponse
import com.tornerex.diantu.data.bean.response.SecondCommentResponse
import com.tornerex.diantu.databinding.FragmentDynamicCommentBinding
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailViewModel
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.tornerex.library.commondialog.DisplayUtil
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast

class DynamicCommentFragment() :
    BaseFragment<FragmentDynamicCommentBinding>() {
    /** Kept in the arguments, so the fragment the system recreates from them shows the same comments. */
    constructor(dynamicId: String, firstCommentId: String = "", secondCommentId: String = "") : this() {
        arguments = Bundle().apply {
            putString("dynamicId", dynamicId)
            putString("firstCommentId", firstCommentId)
            putString("secondCommentId", secondCommentId)
        }
    }

    /**
     * Each getter reads the arguments again on every access, and a missing key yields an empty
     * string. If the no-argument constructor was used and no arguments were set, requireArguments
     * throws.
     */
    val dynamicId: String get() = requireArguments().getString("dynamicId", "")
    val firstCommentId: String get() = requireArguments().getString("firstCommentId", "")
    val secondCommentId: String get() = requireArguments().getString("secondCommentId", "")
    lateinit var mViewModel: DynamicDetailViewModel
    lateinit var firstCommentAdapter: DynamicFirstCommentAdapter
    /**
     * Grows by one for each reply whose success result this fragment observes, and is never
     * cleared here.
     */
    var newSecondCommentList: MutableList<SecondCommentResponse> = mutableListOf()
    /**
     * Its trailingLoadState drives the footer: the list observer and onLoad below set it to
     * Loading, to NotLoading or to end-of-list.
     */
    lateinit var helper: QuickAdapterHelper

    override fun initData() {
        // The view model is keyed to the activity, so paging fields such as firstPageNum,
        // firstPageSize and firstTotal are shared with anything else using the same
        // activity-scoped instance.
        mViewModel = ViewModelProvider(requireActivity(), ViewModelProvider.NewInstanceFactory())[DynamicDetailViewModel::class.java]
        // Requests whatever page the shared view model currently holds, and uses that same number
        // and size for each row's reply page. The result comes back through firstCommentPageList.
        mViewModel.commentFirstPage(
            FirstCommentRequestBody(
                firstCommentId = firstCommentId,
                dynamicId = dynamicId,
                firstPageNum = mViewModel.firstPageNum,
                secondPageNum = mViewModel.firstPageNum,
                secondPageSize = mViewModel.firstPageSize,
                secondCommentId = secondCommentId
            )
        )
        mViewModel.firstCommentPageList.observe(this) {
            // Page 1 replaces the whole list, and any later page is appended. The page number is
            // read when the result arrives, not when it was requested.
            if (1 == mViewModel.firstPageNum) {
                if (mViewModel.firstTotal == 0) {
                    // The empty view is switched on again only when the server reports zero
                    // comments.
                    firstCommentAdapter.isEmptyViewEnable = true
                }
                firstCommentAdapter.submitList(it)
                if (mViewModel.firstTotal > 0) {
                    mViewBiding.childPresenter.scrollToPosition(0)
                }
            } else {
                firstCommentAdapter.addAll(it)
            }
            // Worked example: on page 2 with size 10 and a total of 15, 20 >= 15, so the footer
            // shows the end. With a total of 0 the end is never marked, and the empty view shows
            // instead.
            if (mViewModel.firstPageNum * mViewModel.firstPageSize >= mViewModel.firstTotal && mViewModel.firstTotal > 0) {
                helper.trailingLoadState =
                    LoadState.NotLoading(endOfPaginationReached = true) //显示已全部加载完毕false显示等待
            } else {
                helper.trailingLoadState = LoadState.NotLoading(endOfPaginationReached = false)
            }
        }

        //评论成功
        mViewModel.addFirstCommentResult.observe(this) {
            resources.getString(R.string.comment_successful).toast()
            // Resetting to page 1 makes the list observer take the replace branch, so the new
            // comment appears in the order the server returns.
            mViewModel.firstPageNum = 1
            mViewModel.commentFirstPage(
                FirstCommentRequestBody(
                    firstCommentId = firstCommentId,
                    dynamicId = dynamicId,
                    firstPageNum = mViewModel.firstPageNum,
                    secondPageNum = mViewModel.firstPageNum,
                    secondPageSize = mViewModel.firstPageSize,
                    secondCommentId = secondCommentId
                )
            )
            mViewModel.dynamicDetail(IdRequest(dynamicId))
        }
        //回复成功
        mViewModel.addSecondCommentResult.observe(this) {
            resources.getString(R.string.comment_successful).toast()
            // Kept as a reply added here; once its row shows it, reply-page loads skip it there.
            newSecondCommentList.add(it)
            // 在某条数据新增回复
            val firstCommentListSize = firstCommentAdapter.items.size
            // Finds the parent row by id and stops at the first match. If the parent isn't on a
            // loaded page, the list is left unchanged and only the detail is reloaded.
            for (index in 0 until firstCommentListSize) {
                if (it.firstCommentId == firstCommentAdapter.getItem(index)!!.id) {
                    // A fresh list holding the old replies plus the new one is assigned, so the
                    // row's previous list object is not changed in place.
                    val secondCommentList = mutableListOf<SecondCommentResponse>()
                    secondCommentList.addAll(firstCommentAdapter.getItem(index)!!.secondComments)
                    secondCommentList.add(it)
                    firstCommentAdapter.getItem(index)!!.secondComments = secondCommentList
                    firstCommentAdapter.notifyItemChanged(index)
                    break
                }
            }
            mViewModel.dynamicDetail(IdRequest(dynamicId))
        }
        //分页查询二级评论成功
        mViewModel.secondCommentPageList.observe(this) {
            // The parent row is identified from the first reply only, so an empty page cannot be
            // matched and is ignored.
            if (it.size > 0) {
                val firstCommentListSize = firstCommentAdapter.items.size
                for (index in 0 until firstCommentListSize) {
                    // 通过第一条来判断刷新的是哪条一级评论
                    if (it[0].firstCommentId == firstCommentAdapter.getItem(index)!!.id) {
                        // Worked example: a row previewing 2 replies gets page 1 of size 5, and
                        // its list is simply replaced by those 5 replies.
                        if (2 >= firstCommentAdapter.getItem(index)!!.secondComments.size) { //二级回复数没超过2条，则重新赋值显示
                            firstCommentAdapter.getItem(index)!!.secondComments = it
                            firstCommentAdapter.notifyItemChanged(index)
                            break
                        }
                        // With more than 2 replies shown, the page is merged: old replies keep
                        // their order and new ones are appended after them. Each incoming reply is
                        // compared against every shown one.
                        val secondCommentList = mutableListOf<SecondCommentResponse>()
                        secondCommentList.addAll(firstCommentAdapter.getItem(index)!!.secondComments)  // 先加入原数据
                        // 再加入新数据中本条已显示回复里没有的
                        if (secondCommentList.size > 0) {
                            // Skips replies whose id the row already shows, so neither a locally
                            // added reply nor a page asked for again (page 1 while three or four
                            // replies are shown) is shown twice.
                            for (second in it) {
                                var found = false
                                for (shown in secondCommentList) {
                                    if (shown.id == second.id) {
                                        found = true
                                        break
                                    }
                                }
                                if (!found) {
                                    secondCommentList.add(second)
                                }
                            }

                        } else {
                            secondCommentList.addAll(it)
                        }

                        firstCommentAdapter.getItem(index)!!.secondComments =
                            secondCommentList
                        firstCommentAdapter.notifyItemChanged(index)
                        break
                    }
                }
            }
        }
        // 删除一级评论成功
        mViewModel.removeFirstCommentResult.observe(this) {
            resources.getString(R.string.successfully_deleted).toast()
            val firstCommentListSize = firstCommentAdapter.items.size
            for (index in 0 until firstCommentListSize) {
                if (firstCommentAdapter.getItem(index)?.id.equals(it)) {
                    firstCommentAdapter.removeAt(index)
                    break
                }
            }
            mViewModel.dynamicDetail(IdRequest(dynamicId))
        }
        // 删除二级评论成功
        mViewModel.removeSecondCommentResult.observe(this) {
            resources.getString(R.string.successfully_deleted).toast()
            mViewModel.dynamicDetail(IdRequest(dynamicId))
            val firstCommentListSize = firstCommentAdapter.items.size
            for (index in 0 until firstCommentListSize) {// 分页创建数据时，有可能某级评论的评论列表为空
                if (firstCommentAdapter.getItem(index)?.secondComments == null) {// 则不需要处理
                    continue
                }
                if (firstCommentAdapter.getItem(index)?.secondComments!!.size > 0) {
                    val secondCommentListSize = firstCommentAdapter.getItem(index)?.secondComments!!.size
                    for (index2 in 0 until secondCommentListSize) {
                        // 删除某条数据中的二级评论
                        if (firstCommentAdapter.getItem(index)?.secondComments!![index2].id == it) {
                            val secondCommentList = mutableListOf<SecondCommentResponse>()
                            secondCommentList.addAll(firstCommentAdapter.getItem(index)?.secondComments!!)
                            secondCommentList.removeAt(index2)
                            firstCommentAdapter.getItem(index)?.secondComments =
                                secondCommentList
                            firstCommentAdapter.notifyItemChanged(index)
                            return@observe
                        }
                    }
                }
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Posted so it runs after the view is attached. The list's minimum height becomes the full
        // screen height.
        mViewBiding.childPresenter.post {
            //列表自适应高度
            mViewBiding.childPresenter.minimumHeight = DisplayUtil.getScreenHeight(context)
            mViewBiding.childPresenter.requestLayout()
        }
        mViewBiding.childPresenter.layoutManager =
            LinearLayoutManager(mViewBiding.childPresenter.context)
        firstCommentAdapter =
            DynamicFirstCommentAdapter(object : DynamicFirstCommentAdapter.OnSecondCommentClickListener {
                override fun onSecondCommentClick(
                    firstCommentResponse: FirstCommentResponse,
                    secondCommentResponse: SecondCommentResponse
                ) {
                    mViewModel.secondCommentClick.value = secondCommentResponse
                }
            })
        // The empty layout is installed up front, so an empty first page shows it without any
        // further setup.
        firstCommentAdapter.isEmptyViewEnable = true
        firstCommentAdapter.setEmptyViewLayout(
            mViewBiding.childPresenter.context,
            R.layout.diantu_widget_empty
        )
        // Tapping a row and tapping its author avatar, below, both publish the same
        // firstCommentClick value.
        firstCommentAdapter.setOnItemClickListener { adapter, _, position ->
            mViewModel.firstCommentClick.value = adapter.getItem(position)
        }
        // Tapping the reply-count tag asks for one more page of replies for that row. The result
        // is merged by the secondCommentPageList observer.
        firstCommentAdapter.addOnItemChildClickListener(
            R.id.tvCommentCountTag,
            object : OnItemChildClickListener<FirstCommentResponse> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<FirstCommentResponse, *>,
                    view: View, position: Int
                ) {
                    // Worked example with 5 per page and integer division: with 2 or fewer replies
                    // shown it asks for page 1. With 3 it asks for 1 + 3/5 = 1, with 7 for 1 + 1 =
                    // 2, and with 12 for 3. A null reply list counts as 0.
                    var page = 1
                    // 已有回复超过两条时，按每页5条计算要请求的页
                    if (adapter.getItem(position)?.secondComments?.size ?: 0 > 2) { // 总数大于前两条就表示超出
                        page =
                            1 + (adapter.getItem(position)?.secondComments?.size ?: 1) / 5
                    }
                    mViewModel.commentSecondPage(
                        SecondCommentRequestBody(
                            firstCommentId = adapter.getItem(position)?.id.toString(),
                            pageNum = page,
                            pageNo = page,
                            pageSize = 5,
                            secondCommentId = secondCommentId
                        )
                    )
                }
            })
        firstCommentAdapter.addOnItemChildClickListener(
            R.id.ivCommentAutherAvatar,
            object : OnItemChildClickListener<FirstCommentResponse> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<FirstCommentResponse, *>, view: View,
                    position: Int
                ) {
                    mViewModel.firstCommentClick.value = adapter.getItem(position)
                }
            })
        // 创建 LoadMoreAdapter
        val loadMoreAdapter = CustomLoadMoreAdapter()
        loadMoreAdapter.setOnLoadMoreListener(object :
            TrailingLoadStateAdapter.OnTrailingListener {
            // Retries the page number currently held, without changing it. Each row's reply page
            // is fixed at 1.
            override fun onFailRetry() {
                mViewModel.commentFirstPage(
                    FirstCommentRequestBody(
                        firstCommentId = firstCommentId,
                        dynamicId = dynamicId,
                        firstPageNum = mViewModel.firstPageNum,
                        secondPageNum = 1,
                        secondPageSize = mViewModel.firstPageSize,
                        secondCommentId = secondCommentId
                    )
                )
            }

            override fun onLoad() {
                // Worked example: on page 1 with size 10 and a total of 25, 10 < 25, so the page
                // number becomes 2 and it is requested. On page 3, 30 >= 25, so only the end is
                // marked.
                if (mViewModel.firstPageNum * mViewModel.firstPageSize >= mViewModel.firstTotal) {
                    helper.trailingLoadState =
                        LoadState.NotLoading(endOfPaginationReached = true) //显示已全部加载完毕false显示等待
                } else {
                    mViewModel.firstPageNum++
                    mViewModel.commentFirstPage(
                        FirstCommentRequestBody(
                            firstCommentId = firstCommentId,
                            dynamicId = dynamicId,
                            firstPageNum = mViewModel.firstPageNum,
                            secondPageNum = 1,
                            secondPageSize = mViewModel.firstPageSize,
                            secondCommentId = secondCommentId
                        )
                    )
                    // The footer stays in Loading until the list observer sets it back to
                    // NotLoading.
                    helper.trailingLoadState = LoadState.Loading
                }
            }

            // Loading is never blocked here, so every trailing trigger reaches onLoad.
            override fun isAllowLoading(): Boolean {
                return true
            }
        })
        // Built after the adapter and its listeners. helper must exist before onLoad or the list
        // observer write its trailingLoadState.
        helper = QuickAdapterHelper.Builder(firstCommentAdapter)
            .setTrailingLoadStateAdapter(loadMoreAdapter)
            .build()
        // The list gets the helper's combined adapter rather than firstCommentAdapter, so the
        // load-more footer follows the comment rows.
        mViewBiding.childPresenter.adapter = helper.adapter
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        b: Boolean
    ): FragmentDynamicCommentBinding {
        // Inflates the fragment layout, attaching it to the container only when b is true.
        return FragmentDynamicCommentBinding.inflate(inflater, container, b)
    }
}
