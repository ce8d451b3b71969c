/*
 * Shows a paged list of notices for the circle whose id comes in the "id" extra. Requests go
 * through CarCircleNoticeViewModel.clubListNotice, and results come back on the noticeResponseList
 * LiveData: page 1 replaces the list and later pages are appended. The page field is shared by the
 * observer, the trailing-load listener and the reset points (onResume and the empty-view tap), so
 * each reset sets page to 1 before it asks for data. The "userType" extra decides whether the add
 * button shows and whether tapping a notice opens the editor.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.notice

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.IdPaggingRequestBody
import com.tornerex.diantu.databinding.ActivityCarcircleNoticeBinding
import com.tornerex.diantu.ui.founds.carlife.circle.edit.CarCircleEditActivity
import com.ixdarex.czh.common.base.view.BaseActivity

class CarCircleNoticeActivity : BaseActivity<ActivityCarcircleNoticeBinding>() {


    private lateinit var mViewModel: CarCircleNoticeViewModel
    /**
     * 1-based number of the last page requested. Each observer callback reads it to choose between
     * replacing and appending.
     */
    private var page = 1
    /**
     * Page size sent with every request. Together with page, it decides whether more pages remain.
     */
    private val row = 20

    private lateinit var mAdapter: CarCircleNoticeAdapter
    lateinit var helper: QuickAdapterHelper

    override fun initData() {
        mViewModel = getViewModel(CarCircleNoticeViewModel::class.java)

        // A missing "id" extra is sent as the text "null", because toString on a null String?
        // gives that text.
        mViewModel.clubListNotice(IdPaggingRequestBody((intent.getStringExtra("id") as String?).toString(),page,page, row))

        // On a network failure the empty view shows the error image and message. Tapping it then
        // reloads page 1.
        mViewModel.noNetworkMessage.observe(this) {
            mAdapter.isEmptyViewEnable = true
            mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_state)?.setImageResource(R.drawable.error)
            mAdapter.emptyView?.findViewById<TextView>(R.id.tv_state)?.setText(R.string.unknowError)
        }
        mViewModel.noticeResponseList.observe(this) {
            // Page 1 replaces the whole list, so a reload from onResume does not duplicate items.
            if (page == 1){
                mAdapter.submitList(it)
                // The empty hint appears only when the server total is 0, not when a single page
                // comes back short.
                if (mViewModel.total == 0){
                    mAdapter.isEmptyViewEnable = true
                    mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_state)?.setImageResource(R.drawable.empty)
                    mAdapter.emptyView?.findViewById<TextView>(R.id.tv_state)?.setText(R.string.emptyListHint)

                }
            }else
                mAdapter.addAll(it)
            // The footer asks for the next page until the pages loaded cover the total.
            helper.trailingLoadState = LoadState.NotLoading(row * page >= mViewModel.total)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {

        // The back control just closes the screen.
        mViewBiding.b.setOnClickListener {
            finish()
        }

        val mRecyclerView = mViewBiding.d
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mAdapter = CarCircleNoticeAdapter()
        mAdapter.setEmptyViewLayout(this,R.layout.layout_common_status)
        // The retry starts over from page 1, so the observer replaces the list instead of
        // appending to it.
        mAdapter.emptyView?.setOnClickListener {
            page = 1
            mViewModel.clubListNotice(
                IdPaggingRequestBody(
                    (intent.getStringExtra("id") as String?)
                    .toString(),
                page,page,
                row))
        }
        // Only creators and admins open the editor. It receives the circle id, the tapped notice's
        // id and its text, and a null item passes the text "null" for both.
        mAdapter.setOnItemClickListener { adapter, _, position ->
            if ((intent.getStringExtra("userType") as String?).toString() == "creator" || (intent.getStringExtra("userType") as String?).toString() == "admin"){
                startActivity(
                    Intent(this@CarCircleNoticeActivity, CarCircleEditActivity::class.java)
                        .putExtra("type", "notice")
                        .putExtra("id", (intent.getStringExtra("id") as String?).toString()).putExtra("noticeId",adapter.getItem(position)?.id.toString())
                        .putExtra("notice",adapter.getItem(position)?.notice.toString())
                )
            }
        }
        // Wraps the adapter with a trailing load footer. Its listener drives paging by moving page
        // forward and asking the view model for more.
        helper = QuickAdapterHelper.Builder(mAdapter)
            .setTrailingLoadStateAdapter(object : TrailingLoadStateAdapter.OnTrailingListener {
                override fun onLoad() {
                    // With row 20 and total 45: after page 2, 40 < 45, so page 3 is requested.
                    // After page 3, 60 >= 45, so the footer shows the end state.
                    if (row * page >= mViewModel.total) {
                        helper.trailingLoadState = LoadState.NotLoading(true)
                    } else {
                        // Page goes up before the request, so the observer sees a page above 1 and
                        // appends.
                        page++
                        mViewModel.clubListNotice(IdPaggingRequestBody((intent.getStringExtra("id") as String?).toString(),page,page,
                            row))
                        // The footer stays in the loading state until the observer sets
                        // NotLoading.
                        helper.trailingLoadState = LoadState.Loading
                    }
                }

                // Retries the same page without changing page.
                override fun onFailRetry() {
                    mViewModel.clubListNotice(IdPaggingRequestBody((intent.getStringExtra("id") as String?).toString(),page,page,
                        row))
                }

                override fun isAllowLoading(): Boolean {
                    return true
                }

            }).build()
        // The helper's wrapped adapter is attached instead of mAdapter, so the trailing footer is
        // part of the list.
        mRecyclerView.adapter = helper.adapter

        // Only circle creators and admins may add notices; other user types keep the layout's default
        when((intent.getStringExtra("userType") as String?).toString()){
            "admin", "creator" -> {
                mViewBiding.c.visibility = View.VISIBLE
            }

            "user", "null", "" -> {
                // The "null" case covers a missing extra, which toString turns into that text.
                mViewBiding.c.visibility = View.GONE
            }

        }

        // Opens the editor to add a notice: type and circle id only, no noticeId.
        mViewBiding.c.setOnClickListener {
            startActivity(Intent(this@CarCircleNoticeActivity, CarCircleEditActivity::class.java).putExtra("type", "notice")
                    .putExtra("id", (intent.getStringExtra("id") as String?).toString()))
        }

    }

    /**
     * Reloads from page 1 each time the screen returns, so notices added or changed in the editor
     * appear.
     */
    override fun onResume() {
        super.onResume()
        page = 1
        mViewModel.clubListNotice(IdPaggingRequestBody((intent.getStringExtra("id") as String?).toString(),page,page,
            row))
    }



    override fun getViewBiding() = ActivityCarcircleNoticeBinding.inflate(layoutInflater)
}
