/*
 * Shows the paged list of users who liked one dynamic and lets the viewer follow or unfollow them
 * from that list. initData creates the view model and requests page 1, and its observers use
 * likedAdapter and helper, which initView assigns. Page 1 replaces the list and later pages are
 * appended; the trailing footer asks for more until row * page reaches giveLikeTotal. A follow
 * change goes through attentionOrCancelAuthor, the view model reports the row position, and the
 * fragment flips isAttention and posts a refresh_single_follow event that this fragment also
 * observes to update every row with the same user id.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.liked

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.GiveLikeListRequestBody
import com.tornerex.diantu.data.bean.response.DynamicGiveLikeResponse
import com.tornerex.diantu.data.bean.response.DynamicResponse
import com.tornerex.diantu.databinding.FragmentDynamicLikedBinding
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailViewModel
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus

class DynamicLikedFragment() :
    BaseFragment<FragmentDynamicLikedBinding>() {
    /** Kept in the arguments, so the fragment the system recreates from them shows the same dynamic. */
    constructor(dynamicId: String) : this() {
        arguments = Bundle().apply { putString("dynamicId", dynamicId) }
    }

    /**
     * Empty string when no dynamicId was put in the arguments, for example when only the
     * no-argument constructor was used.
     */
    val dynamicId: String get() = requireArguments().getString("dynamicId", "")
    lateinit var mViewModel: DynamicDetailViewModel
    lateinit var likedAdapter: DynamicLikedAdapter
    lateinit var helper: QuickAdapterHelper

    /**
     * Page size; page below is the 1-based last requested page, advanced before a next-page
     * request and set back to 1 when the dynamic changes.
     */
    private val row: Int = 20
    private var page: Int = 1

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentDynamicLikedBinding {
        return FragmentDynamicLikedBinding.inflate(inflater, container, attachToParent)
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.apply {

            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            likedAdapter = DynamicLikedAdapter()
            // With the empty view enabled, an empty result shows car_life_list_empty instead of a
            // blank list.
            likedAdapter.isEmptyViewEnable = true
            likedAdapter.setEmptyViewLayout(
                recyclerView.context,
                R.layout.car_life_list_empty
            )
            // Both child-click handlers receive the adapter position of the row whose
            // itemFollowBtn or itemImg was tapped.
            likedAdapter.addOnItemChildClickListener(
                R.id.itemFollowBtn,
                this@DynamicLikedFragment::onAttentionClick
            )  //关注
            likedAdapter.addOnItemChildClickListener(
                R.id.itemImg,
                this@DynamicLikedFragment::openUserProfile
            ) //打开用户主页

            // The helper wraps likedAdapter together with a trailing load-state footer, so the
            // RecyclerView must be given helper.adapter rather than likedAdapter.
            helper = QuickAdapterHelper.Builder(likedAdapter)
                .setTrailingLoadStateAdapter(object :
                    TrailingLoadStateAdapter.OnTrailingListener {
                    override fun onLoad() {
                        // Example: with row 20 and giveLikeTotal 45, page 1 covers 20 and page 2
                        // covers 40, so page 3 is requested; at page 3, 60 >= 45 marks the end
                        // without sending a request.
                        if (row * page >= mViewModel.giveLikeTotal) {
                            helper.trailingLoadState =
                                LoadState.NotLoading(true) // 标记数据全部加载完毕，无需继续触发加载更多
                        } else {
                            // page is incremented before the request, so the list observer sees a
                            // page above 1 and appends the result instead of replacing the list.
                            page++
                            mViewModel.dynamicGiveLikeList(
                                GiveLikeListRequestBody(
                                    dynamicId,
                                    page,
                                    page,
                                    row,
                                    "1"
                                )
                            )
                            helper.trailingLoadState =
                                LoadState.Loading // 数据未全部加载完毕
                        }
                    }

                    // Requests the current page again without changing page, so a failed page is
                    // retried rather than skipped.
                    override fun onFailRetry() {
                        mViewModel.dynamicGiveLikeList(
                            GiveLikeListRequestBody(
                                dynamicId,
                                page,
                                page,
                                row,
                                "1"
                            )
                        )
                    }

                    // Loading is never blocked here; the end of the data is signalled through
                    // trailingLoadState instead.
                    override fun isAllowLoading(): Boolean {
                        return true
                    }

                })
                .build()
            recyclerView.adapter = helper.adapter // 设置为 Adapter

        }
    }

    override fun initData() {
        // mViewModel must be assigned before the footer's onLoad runs, since onLoad reads
        // mViewModel.giveLikeTotal.
        mViewModel = getViewModel(DynamicDetailViewModel::class.java)
        mViewModel.dynamicGiveLikeList(
            GiveLikeListRequestBody(
                dynamicId,
                page,
                page,
                row,
                "1"
            )
        ) //点赞列表

        //点赞列表
        mViewModel.dynamicGiveLikeList.observe(this) {
            // Page 1, whether from the first load or after refresh_single_dynamic, replaces the
            // whole list; any later page extends it.
            when (page) {
                1 -> {
                    likedAdapter.submitList(it)
                }

                else -> {
                    likedAdapter.addAll(it)
                }
            }
            // The footer asks for the next page until the pages loaded cover the total.
            helper.trailingLoadState = LoadState.NotLoading(row * page >= mViewModel.giveLikeTotal)
        }
        /**
         * 关注或取关作者
         */
        mViewModel.attentionPosition.observe(this) {
            // The view model reports the position of the row whose follow request it handled; that
            // item's current isAttention picks the new state: 1 becomes 2 (unfollowed), and any
            // other value becomes 1.
            likedAdapter.getItem(it)?.let { item ->
                if (item.isAttention == 1) {
                    // The item object is changed in place, and set then binds the row again so the
                    // button switches its text and style.
                    likedAdapter.getItem(mViewModel.attentionPosition.value!!)?.apply {
                        isAttention = 2
                        likedAdapter.set(mViewModel.attentionPosition.value!!, this)
                    }
                    // The posted payload is "giveLikeUserId,state", for example "42,2"; the
                    // refresh_single_follow observer below splits it at the comma, so rows for the
                    // same user on this page are updated, along with any other observer of that
                    // key.
                    toast(resources.getString(R.string.cancel_follow_successfully))

                    //发生关注或取关事件
                    LiveEventBus.get(
                        "refresh_single_follow",
                        String::class.java
                    )
                        .post("${likedAdapter.getItem(it)?.giveLikeUserId},2")
                } else {
                    // Same in-place change as above, this time marking the row followed.
                    likedAdapter.getItem(mViewModel.attentionPosition.value!!)?.apply {
                        isAttention = 1
                        likedAdapter.set(mViewModel.attentionPosition.value!!, this)
                    }
                    toast(resources.getString(R.string.follow_successfully))

                    //发生关注或取关事件
                    LiveEventBus.get(
                        "refresh_single_follow",
                        String::class.java
                    )
                        .post("${likedAdapter.getItem(it)?.giveLikeUserId},1")
                }
            }
        }

        //接收请求关注或取关事件
        LiveEventBus.get("refresh_single_follow", String::class.java)
            .observe(this) {
                // Every row whose giveLikeUserId matches is updated, so repeated rows for one user
                // all change; the payload must be "id,state" with an integer state, because
                // split()[1] and toInt throw otherwise.
                for (item in 0 until likedAdapter.items.size) {
                    if (it.split(",")[0] == likedAdapter.getItem(item)?.giveLikeUserId) {
                        likedAdapter.set(
                            item,
                            likedAdapter.getItem(item)!!.apply { isAttention = it.split(",")[1].toInt() })
                    }
                }
            }

        //接收到修改事件
        LiveEventBus.get("refresh_single_dynamic", DynamicResponse::class.java)
            .observe(this) {
                // After the dynamic changes, the like list is reloaded from its first page.
                page = 1
                // Because page is 1 again, the list observer replaces the list instead of
                // appending to it.
                mViewModel.dynamicGiveLikeList(
                    GiveLikeListRequestBody(
                        dynamicId,
                        page,
                        page,
                        row,
                        "1"
                    )
                )
            }

    }

    /**
     * Returns true when user_info in DataStoreUtils is non-empty; otherwise it shows a prompt,
     * opens LoginActivity and returns false, and the follow handler acts only when it gets true.
     */
    private fun invalidateLogin(): Boolean {
        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) {
            return true
        }
        toastLong(resources.getString(R.string.please_log_in_first))
        startActivity(Intent(context, LoginActivity::class.java))
        return false
    }

    //TODO==================================点击事件处理模块======================================================================

    /**
     * 关注按钮点击
     */
    private fun onAttentionClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // A follow is sent at once with type "1"; an unfollow (isAttention == 1) first asks for
        // confirmation and is then sent with type "2" by confirmCancelAttention.
        if (invalidateLogin()) {
            likedAdapter.getItem(position)?.let {
                if (it.isAttention == 1) {
                    // Choosing app_no runs an empty action; app_yes passes the position from the
                    // original click to confirmCancelAttention.
                    HisignDialog.MessageDialogBuilder(mViewBiding.recyclerView.context)
                        .setMessage(R.string.are_you_sure_cancel_follow)
                        .addAction(R.string.app_no) { _, _ -> }
                        .addAction(0, R.string.app_yes, 2) { _, _ ->
                            confirmCancelAttention(position)
                        }
                        .show()
                } else {
                    // The position is sent along with the request so the view model can report it
                    // back through attentionPosition.
                    mViewModel.attentionOrCancelAuthor(
                        AttentionOrCancelAuthorRequest(
                            likedAdapter.getItem(position)?.giveLikeUserId.toString(),
                            DataStoreUtils.readStringData("user_id"), "1"
                        ), position
                    )
                }
            }
        }
    }

    //confirm点击事件
    private fun confirmCancelAttention(position: Int) {
        // Looks up the row at the position recorded when the dialog opened and sends it as the
        // unfollow target.
        likedAdapter.getItem(position).let {
            mViewModel.attentionOrCancelAuthor(
                AttentionOrCancelAuthorRequest(
                    it?.giveLikeUserId.toString(),
                    DataStoreUtils.readStringData("user_id"), "2"
                ), position
            )
        }
    }

    /**
     * 头像点击
     */
    private fun openUserProfile(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Opens ScrawlOthersActivity for the tapped liker, passing its user id and current
        // isAttention; unlike the follow button, this path makes no login check.
        startActivity(
            Intent(
                mViewBiding.recyclerView.context,
                ScrawlOthersActivity::class.java
            ).putExtra(
                "userId",
                (adapter.getItem(position) as DynamicGiveLikeResponse?)?.giveLikeUserId.toString()
            ).putExtra(
                "isAttention",
                (adapter.getItem(position) as DynamicGiveLikeResponse?)?.isAttention
            )
        )
    }
}
