/*
 * Shows the users who rewarded one dynamic as a paged list, with a follow or unfollow button on
 * each row. Requests go through the shared DynamicDetailViewModel. Its dynamicAdmireList LiveData
 * fills the adapter and its attentionPosition LiveData reports finished follow changes. Follow
 * changes are also broadcast on the "refresh_single_follow" bus as "userId,state" and applied from
 * it. The observers set up in initData use rewardAdapter and helper, which initView creates, so
 * initView must have run before any result arrives.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail.reward

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.databinding.FragmentDynamicRewardBinding
import com.tornerex.diantu.ui.founds.carlife.dynamic.detail.DynamicDetailViewModel
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus

class DynamicRewardFragment() : BaseFragment<FragmentDynamicRewardBinding>() {
    /** Kept in the arguments, so the fragment the system recreates from them shows the same dynamic. */
    constructor(dynamicId: String) : this() {
        arguments = Bundle().apply { putString("dynamicId", dynamicId) }
    }

    /**
     * If the arguments lack the key, this gives an empty string. If there are no arguments at all,
     * as with the no-arg constructor used alone, requireArguments throws.
     */
    val dynamicId: String get() = requireArguments().getString("dynamicId", "")
    lateinit var mViewModel: DynamicDetailViewModel

    lateinit var rewardAdapter: DynamicRewardAdapter
    lateinit var helper: QuickAdapterHelper
    /**
     * page is 1-based and counts the pages requested so far; row is the page size.
     */
    private var page = 1
    private val row = 20

    override fun initData() {
        mViewModel = getViewModel(DynamicDetailViewModel::class.java)
        mViewModel.dynamicAdmireList(AdmireListRequestBody(dynamicId,1,1,row))
        mViewModel.dynamicAdmireList.observe(this, Observer {
            // The first page replaces the list, which also clears it after a reload; later pages
            // are appended.
            if (page == 1)
                rewardAdapter.submitList(it)
            else
                rewardAdapter.addAll(it)
            // The footer asks for the next page until the pages loaded cover the total.
            helper.trailingLoadState = LoadState.NotLoading(row * page >= mViewModel.dynamicAdmireTotal)
        })

        // The value is read as an adapter position. The row there flips: 1 becomes 2 (unfollowed)
        // and anything else becomes 1. The new state is then broadcast so other rows and screens
        // for the same user update.
        mViewModel.attentionPosition.observe(this, Observer {
            rewardAdapter.getItem(it)?.let { item ->
                if (item.isAttention == 1){
                    rewardAdapter.getItem(mViewModel.attentionPosition.value!!)?.let { attentionItem ->
                        attentionItem.isAttention = 2
                        rewardAdapter.set(mViewModel.attentionPosition.value!!, attentionItem)
                    }
                    resources.getString(R.string.cancel_follow_successfully).toast()
                    LiveEventBus.get("refresh_single_follow", String::class.java).post("${rewardAdapter.getItem(it)?.admirerUserId},2")
                }else{
                    rewardAdapter.getItem(mViewModel.attentionPosition.value!!)?.let { attentionItem ->
                        attentionItem.isAttention = 1
                        rewardAdapter.set(mViewModel.attentionPosition.value!!, attentionItem)
                    }
                    resources.getString(R.string.follow_successfully).toast()
                    LiveEventBus.get("refresh_single_follow", String::class.java).post("${rewardAdapter.getItem(it)?.admirerUserId},1")
                }
            }
        })

        // The message "42,1" sets isAttention to 1 on every row whose admirerUserId is "42",
        // duplicates included. The part after the comma must parse as an Int.
        LiveEventBus.get("refresh_single_follow", String::class.java).observe(this) { s ->
            for (index in  0 until rewardAdapter.items.size){
                if (s.split(",")[0] == rewardAdapter.getItem(index)?.admirerUserId){
                    rewardAdapter.set(index,rewardAdapter.getItem(index)!!.apply { isAttention = s.split(",")[1].toInt()})
                }
            }
        }
        // A new reward resets paging and reloads page 1, so the observer replaces the list rather
        // than appending to it.
        LiveEventBus.get("reward_num_add", AdmireRequest::class.java).observe(this){
            page = 1
            mViewModel.dynamicAdmireList(AdmireListRequestBody(dynamicId,1,1,row))
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        val recyclerView = mViewBiding.recyclerView
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        rewardAdapter = DynamicRewardAdapter()
        rewardAdapter.isEmptyViewEnable = true
        rewardAdapter.setEmptyViewLayout(recyclerView.context, R.layout.dynamic_empty_layout)

        // Nothing is sent without a login. Unfollowing (state "2") first asks for confirmation in
        // a dialog. Following (state "1") is sent at once. The position travels with the request
        // so the attentionPosition observer can update this row.
        rewardAdapter.addOnItemChildClickListener(R.id.tvFollow){ _, _, position ->
            if (invalidateLogin()) {
                val item = rewardAdapter.getItem(position)
                if (item != null) {
                    if (item.isAttention == 1) {
                        HisignDialog.MessageDialogBuilder(recyclerView.context).setMessage(R.string.un_attention_info)
                            .addAction(R.string.cancel) { _, _ -> }
                            .addAction(0, R.string.confirm, 2) { _, _ ->
                                val attentionOrCancelAuthorRequest = AttentionOrCancelAuthorRequest(rewardAdapter.getItem(position)?.admirerUserId.toString()
                                    ,DataStoreUtils.readStringData("user_id"),"2")
                                mViewModel.attentionOrCancelAuthor(attentionOrCancelAuthorRequest,position)
                            }.show()
                    } else {
                        val attentionOrCancelAuthorRequest = AttentionOrCancelAuthorRequest(rewardAdapter.getItem(position)?.admirerUserId.toString()
                            ,DataStoreUtils.readStringData("user_id"),"1")
                        mViewModel.attentionOrCancelAuthor(attentionOrCancelAuthorRequest,position)
                    }
                }
            }
        }
        // Opening a profile needs no login. It passes the row's user id and current follow state.
        rewardAdapter.addOnItemChildClickListener(R.id.imgHead){ adapter, _, position ->
            val intent = Intent(recyclerView.context, ScrawlOthersActivity::class.java).putExtra("userId", adapter.getItem(position)?.admirerUserId.toString())
                .putExtra("isAttention", adapter.getItem(position)?.isAttention)
            startActivity(intent)
        }
        // The helper adds a trailing load-more footer. The RecyclerView must use helper.adapter,
        // not rewardAdapter, or the footer never appears.
        helper = QuickAdapterHelper.Builder(rewardAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() {
                    // With a total of 45, page 1 covers 20, so page 2 is requested. Page 3 covers
                    // 60, which is at least 45, so the footer then shows the end state.
                    if (row * page >= mViewModel.dynamicAdmireTotal){
                        helper.trailingLoadState = LoadState.NotLoading(true)
                    }else{
                        // page is raised before the request so the observer sees a page above 1
                        // and appends.
                        page += 1
                        mViewModel.dynamicAdmireList(AdmireListRequestBody(dynamicId,page,page,row))
                        helper.trailingLoadState = LoadState.Loading
                    }
                }

                // A retry asks for the same page again without changing the counter.
                override fun onFailRetry() {
                    mViewModel.dynamicAdmireList(AdmireListRequestBody(dynamicId,page,page,row))
                }

                override fun isAllowLoading(): Boolean {
                    return true
                }
            }).build()
        recyclerView.adapter = helper.adapter
    }

    /**
     * Returns true when a stored "user_info" is present. Otherwise it shows a toast, opens the
     * login screen and returns false.
     */
    private fun invalidateLogin(): Boolean {
        if (!TextUtils.isEmpty(DataStoreUtils.readStringData("user_info"))) {
            return true
        }
        resources.getString(R.string.please_log_in_first).toastLong()
        startActivity(Intent(context,LoginActivity::class.java))
        return false
    }

    override fun getViewBiding(inflater: LayoutInflater, container: ViewGroup?, b: Boolean): FragmentDynamicRewardBinding {
        return FragmentDynamicRewardBinding.inflate(inflater, container, b)
    }
}
