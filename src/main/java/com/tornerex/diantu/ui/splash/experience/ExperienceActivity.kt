/*
 * Shows a two-column staggered list of scrawl items loaded through ExperienceViewModel. initView
 * builds the RecyclerView, the adapter with its empty view, and a QuickAdapterHelper that adds a
 * trailing load-state footer. initData then requests page 1 and observes two LiveData streams. A
 * result either replaces the list when page is 1 or is appended to it, and the footer is then
 * told, from row, page and the view model's total, whether the end has been reached. A network
 * failure switches the empty view to a no-network image and text, and tapping the empty view
 * repeats the request.
 */
package com.tornerex.diantu.ui.splash.experience

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.databinding.ActivityExperienceBinding
import com.tornerex.diantu.ui.personal.gallery.ScrawlAdapter
import com.tornerex.diantu.ui.splash.SplashActivity
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.tornerex.library.commondialog.HisignDialog
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseActivity

class ExperienceActivity : BaseActivity<ActivityExperienceBinding>() {
    lateinit var mViewModel: ExperienceViewModel
    lateinit var scrawlAdapter: ScrawlAdapter
    lateinit var staggeredGridLayoutManager: StaggeredGridLayoutManager
    lateinit var helper: QuickAdapterHelper
    /**
     * Current page number, starting at 1; the result observer treats 1 as a full refresh and any
     * other value as an append.
     */
    private var page = 1
    /**
     * Page size sent with every request, and also used to work out whether all items have been
     * loaded.
     */
    private val row = 20

    /**
     * The observers below use scrawlAdapter and helper, which are lateinit properties assigned in
     * initView, so both must be set before any LiveData value arrives.
     */
    override fun initData() {
        this.mViewModel = this.getViewModel(ExperienceViewModel::class.java)
        // The empty view's click handler builds this same request body again, with child fixed at
        // 2 and the user id read from DataStoreUtils.
        this.mViewModel.scrawlPage(
            PaggingScrawRequestBody(
                userId = DataStoreUtils.readStringData("user_id"),
                child = 2,
                page = this.page,
                row = row
            )
        )


        // Only the empty view's image and text change here; the list contents stay as they are.
        this.mViewModel.noNetworkMessage.observe(this@ExperienceActivity) {
            this.scrawlAdapter.isEmptyViewEnable = true
            this.scrawlAdapter.emptyView
                ?.findViewById<ImageView>(R.id.iv_empty_view)
                ?.setImageResource(R.mipmap.player_list_no_net)
            this.scrawlAdapter.emptyView
                ?.findViewById<TextView>(R.id.tv_empty_text)
                ?.setText(R.string.general_check_net)
        }

        this.mViewModel.scrawlList.observe(this@ExperienceActivity) {
            if (1 == this.page) {
                if (0 == this.mViewModel.total) {
                    // 数据为空
                    this.scrawlAdapter.isEmptyViewEnable = true
                    this.scrawlAdapter.emptyView
                        ?.findViewById<ImageView>(R.id.iv_empty_view)
                        ?.setImageResource(R.mipmap.ai_recorrect_empty)
                    this.scrawlAdapter.emptyView?.findViewById<TextView>(R.id.tv_empty_text)
                        ?.setText(R.string.no_data)
                }
                //刷新
                this.scrawlAdapter.submitList(it)
            } else {
                //追加
                this.scrawlAdapter.addAll(it)
            }
            // With row 20 on page 1: total 15 gives 20 >= 15, so the footer shows the end; total
            // 45 gives 20 < 45, so more items may follow; total 0 fails the second test and leaves
            // the end unmarked.
            if (row * this.page >= this.mViewModel.total && this.mViewModel.total > 0) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        this.mViewBiding.tvBack.setOnClickListener {
            finish()
        }
        // Two spans in vertical orientation (1); GAP_HANDLING_NONE stops the manager from moving
        // items between columns to close gaps.
        this.staggeredGridLayoutManager = StaggeredGridLayoutManager(2, 1).apply {
            gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
        }
        this.mViewBiding.recyclerView.layoutManager = staggeredGridLayoutManager
        this.scrawlAdapter = ScrawlAdapter()
        this.scrawlAdapter.setEmptyViewLayout(this@ExperienceActivity, R.layout.empty_view)
        // Repeats the request for the current page with the same parameters that initData uses.
        this.scrawlAdapter.emptyView?.setOnClickListener {
            //点击刷新当前页面新内容
            this.mViewModel.scrawlPage(
                PaggingScrawRequestBody(
                    userId = DataStoreUtils.readStringData("user_id"),
                    child = 2,
                    page = this.page,
                    row = row
                )
            )
        }
        this.scrawlAdapter.animationEnable = false
        this.scrawlAdapter.isAnimationFirstOnly = false
        //增加加载更多
        val loadAdapter = CustomLoadMoreAdapter()
        loadAdapter.onLoadMoreListener = object : TrailingLoadStateAdapter.OnTrailingListener {
            override fun isAllowLoading(): Boolean {
                return false
            }

            override fun onFailRetry() {

            }

            // Marks the footer as having reached the end instead of requesting another page.
            override fun onLoad() {
                helper.trailingLoadState = LoadState.NotLoading(true)
            }
        }
        this.helper =
            QuickAdapterHelper.Builder(scrawlAdapter).setTrailingLoadStateAdapter(loadAdapter)
                .build()
        // The helper's adapter, which chains scrawlAdapter with the load-state footer, is attached
        // instead of scrawlAdapter itself; without it the footer would not appear. Change
        // animations are then turned off and their duration is set to zero.
        this.mViewBiding.recyclerView.adapter = this.helper.adapter
        (this.mViewBiding.recyclerView.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        (this.mViewBiding.recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        this.mViewBiding.recyclerView.itemAnimator?.changeDuration = 0
    }

    override fun getViewBiding(): ActivityExperienceBinding {
        return ActivityExperienceBinding.inflate(layoutInflater)
    }

    /**
     * Asks for confirmation in a dialog that cannot be cancelled or closed by an outside touch.
     * Confirming opens SplashActivity and finishes this one, and cancelling only closes the
     * dialog.
     */
    private fun showExitDialog() {
        HisignDialog.MessageDialogBuilder(this)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .setMessage(R.string.return_homepage)
            .addAction(R.string.return_cancel) { _, _ ->
            }
            .addAction(R.string.return_ok) { _, _ ->
                startActivity(Intent(this, SplashActivity::class.java))
                finish()
            }
            .show()
    }
}
