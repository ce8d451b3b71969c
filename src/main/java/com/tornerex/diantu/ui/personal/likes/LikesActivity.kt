/*
 * Shows the signed-in user's likes in a paged RecyclerView and lets them follow or unfollow each
 * listed author. initView sets up the adapter, the follow and avatar taps, and a trailing
 * load-more footer. initData fetches the first page and observes the view model. Every fetch goes
 * through mViewModel.giveLike with the stored user_id, page and row. The likesList observer then
 * replaces or appends items depending on page and sets the footer state from total. Follow changes
 * come back through attentionPosition, which flips that row's isAttention locally.
 */
package com.tornerex.diantu.ui.personal.likes

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.PaggingCurrentLoginUserIdRequest
import com.tornerex.diantu.databinding.ActivityLikesBinding
import com.tornerex.diantu.ui.founds.scrawl.others.ScrawlOthersActivity
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast

class LikesActivity : BaseActivity<ActivityLikesBinding>() {
    lateinit var mViewModel: LikesViewModel
    /**
     * Page size; the value of row * page is compared with total to decide whether more rows
     * remain.
     */
    private val row = 10
    /**
     * One-based index of the last requested page; it is set back to 1 on an empty-view retry and
     * raised only in onLoad.
     */
    private var page = 1
    lateinit var mAdapter: LikesAdapter
    lateinit var helper: QuickAdapterHelper

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.mBack.setOnClickListener {
            finish()
        }
        val rv = mViewBiding.mRecyclerView
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = LikesAdapter()
        mAdapter.setEmptyViewLayout(this, R.layout.view_content_empty)
        // Tapping the empty view reloads from the first page, so the likesList observer replaces
        // the list instead of appending to it.
        mAdapter.emptyView?.setOnClickListener {
            page = 1
            mViewModel.giveLike(
                PaggingCurrentLoginUserIdRequest(
                    DataStoreUtils.readStringData("user_id"),
                    page,
                    page,
                    row
                )
            )
        }
        // An isAttention of 1 means the author is already followed, so unfollowing needs
        // confirmation and sends action "2", while a follow is sent at once as "1". The position
        // goes with the request so the attentionPosition observer can update that row.
        mAdapter.addOnItemChildClickListener(R.id.mFollowButton) { _, _, position ->
            val item = mAdapter.getItem(position)
            if (item != null) {
                if (item.isAttention == 1) {
                    // Already followed: ask before unfollowing
                    HisignDialog.MessageDialogBuilder(this)
                        .setMessage(R.string.is_cancel_follow)
                        .addAction(R.string.cancel) { _, _ -> }
                        .addAction(0, R.string.confirm, 2) { _, _ ->
                            mViewModel.attentionOrCancelAuthor(
                                AttentionOrCancelAuthorRequest(
                                    mAdapter.getItem(position)?.userId.toString(),
                                    DataStoreUtils.readStringData("user_id"),
                                    "2"
                                ),
                                position
                            )
                        }
                        .show()
                } else {
                    mViewModel.attentionOrCancelAuthor(
                        AttentionOrCancelAuthorRequest(
                            mAdapter.getItem(position)?.userId.toString(),
                            DataStoreUtils.readStringData("user_id"),
                            "1"
                        ),
                        position
                    )
                }
            }
        }
        // Opens the author's page and passes along the current follow state.
        mAdapter.addOnItemChildClickListener(R.id.mCircleAvatar) { _, _, position ->
            startActivity(
                Intent(rv.context, ScrawlOthersActivity::class.java)
                    .putExtra("userId", mAdapter.getItem(position)?.userId.toString())
                    .putExtra("isAttention", mAdapter.getItem(position)?.isAttention)
            )
        }
        val adapter: TrailingLoadStateAdapter<*> = CustomLoadMoreAdapter().apply {
            setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                // Requests the same page again without changing page.
                override fun onFailRetry() {
                    mViewModel.giveLike(
                        PaggingCurrentLoginUserIdRequest(
                            DataStoreUtils.readStringData("user_id"),
                            page,
                            page,
                            row
                        )
                    )
                }

                override fun onLoad() {
                    // Every row is loaded once row * page reaches total. For example, with total
                    // 25, page 2 gives 20, so page 3 is requested; the next call gives 30 and
                    // marks the end.
                    if (row * page >= mViewModel.total) {
                        helper.trailingLoadState = LoadState.NotLoading(true)
                    } else {
                        page += 1
                        mViewModel.giveLike(
                            PaggingCurrentLoginUserIdRequest(
                                DataStoreUtils.readStringData("user_id"),
                                page,
                                page,
                                row
                            )
                        )
                        // The footer stays open here; the likesList observer sets its final state
                        // when the data arrives.
                        helper.trailingLoadState = LoadState.NotLoading(false)
                    }
                }

                override fun isAllowLoading(): Boolean {
                    return true
                }
            })
        }
        // helper is assigned after the listeners that read it were built, and those listeners only
        // run once loading starts.
        helper = QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(adapter)
            .build()
        rv.adapter = helper.adapter
    }

    override fun initData() {
        // mViewModel is assigned here, while the listeners created in initView read it only when
        // they are invoked, so they rely on initData having run before any tap or load.
        mViewModel = getViewModel(LikesViewModel::class.java)
        mViewModel.giveLike(
            PaggingCurrentLoginUserIdRequest(
                DataStoreUtils.readStringData("user_id"),
                page,
                page,
                row
            )
        )
        // When there is no network, the empty view switches to the error image and text, and
        // tapping it retries through the listener set in initView.
        mViewModel.noNetworkMessage.observe(this) {
            mAdapter.isEmptyViewEnable = true
            mAdapter.emptyView?.findViewById<ImageView>(R.id.mEmptyImage)
                ?.setImageResource(R.mipmap.network_error)
            mAdapter.emptyView?.findViewById<TextView>(R.id.mEmptyTitle)
                ?.setText(R.string.network_unavailable_tip)
        }
        mViewModel.likesList.observe(this) {
            // A null or empty result only enables the empty view and leaves the current items in
            // place.
            if (it == null || it.isEmpty()) {
                mAdapter.isEmptyViewEnable = true
            } else {
                // Holds only when page is 1, since row * (1 - 1) is 0: the first page replaces the
                // list and later pages are appended.
                if (0 == row * (page - 1)) {
                    mAdapter.submitList(it)
                    // When the reported total is 0, the empty view shows the no-likes image and
                    // text instead of the default one.
                    if (mViewModel.total == 0) {
                        mAdapter.isEmptyViewEnable = true
                        mAdapter.emptyView?.findViewById<ImageView>(R.id.mEmptyImage)
                            ?.setImageResource(R.mipmap.not_bring_anything)
                        mAdapter.emptyView?.findViewById<TextView>(R.id.mEmptyTitle)
                            ?.setText(R.string.you_dont_have_any_likes)
                    }
                } else {
                    mAdapter.addAll(it)
                }
            }
            // The footer shows the end state only when total is positive and the pages loaded so
            // far cover it. For example, row 10, page 3 and total 25 give 30 ≥ 25, so it ends; a
            // total of 0 keeps load-more open.
            if (row * page >= mViewModel.total && mViewModel.total > 0) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }
        // it is the adapter position sent with the follow request. The value flips between 1 and
        // 2, matching the "1" and "2" actions sent, and notifyItemChanged rebinds the button.
        mViewModel.attentionPosition.observe(this) {
            mAdapter.getItem(it)?.apply {
                if (isAttention == 1) {
                    isAttention = 2
                    toast(resources.getString(R.string.cancel_follow_successfully))
                } else {
                    isAttention = 1
                    toast(resources.getString(R.string.follow_successfully))
                }
                mAdapter.notifyItemChanged(it)
            }
        }
    }

    override fun getViewBiding(): ActivityLikesBinding {
        return ActivityLikesBinding.inflate(layoutInflater)
    }

}
