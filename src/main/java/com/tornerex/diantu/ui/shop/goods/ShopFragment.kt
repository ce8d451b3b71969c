/*
 * Shows a two-column, paged goods grid with pull-to-refresh, search, a clear button and load-more.
 * Each user action calls mViewModel.pageGoods with the search text, page and row. Results come
 * back through three LiveData observers, which replace or append items, set the trailing load
 * state and stop the spinner after a delay. The page field is shared by all of these paths:
 * refresh and search reset it to 1, and load-more increments it. The observers use mAdapter and
 * helper, which are lateinit and assigned in initView, so both must be set before any result
 * arrives.
 */
package com.tornerex.diantu.ui.shop.goods

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.PageGoodsRequest
import com.tornerex.diantu.databinding.FragmentShopBinding
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.tornerex.diantu.ui.shop.detail.GoodsDetailActivity
import com.tornerex.diantu.ui.shop.order.write.OrderWriteActivity
import com.tornerex.diantu.ui.template.TemplateActivity
import com.tornerex.diantu.utils.brvah.CustomLoadMoreAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.layoutmanager.QuickGridLayoutManager
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toastLong
import kotlinx.coroutines.delay

class ShopFragment:BaseFragment<FragmentShopBinding>() {

    lateinit var mViewModel: ShopViewModel

    /**
     * 1-based and shared by every request; page 1 replaces the list, higher pages append.
     */
    private var page = 1      // 当前页面

    private val row = 10  // 一页加载多少条数据

    var isFirst = false   // 是否是第一次加载

    /**
     * Nothing in this class sets it to true; resetList reloads only when it is true and then
     * clears it.
     */
    var isChange = false    // 数据是否发生改变

    lateinit var mAdapter: ShopGoodsAdapter

    // 用于控制 adapter 递增加载更多
    lateinit var helper: QuickAdapterHelper

    var isVisiable = false // 当前fragment是否可见

    override fun getViewBiding(inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean): FragmentShopBinding {
        return FragmentShopBinding.inflate(inflater, container, false)
    }

    override fun initData() {
        mViewModel = getViewModel(ShopViewModel::class.java)
        // Request failed without network: show the network-error empty view.
        mViewModel.noNetworkMessage.observe(this) {
            // The spinner stop is deferred one second and only proceeds while the fragment is
            // resumed.
            lifecycleScope.launchWhenResumed {
                delay(1 * 1000.toLong())
                mViewBiding.f.isRefreshing = false
            }
            mAdapter.isEmptyViewEnable = true

            mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_state)?.setImageResource(R.drawable.svg_empty_network_error)
            mAdapter.emptyView?.findViewById<TextView>(R.id.tv_state)?.setText(R.string.network_error)
        }

        mViewModel.goodsList.observe(this) {
            // Page 1 replaces the list, and a total of 0 switches the empty view to the no-data
            // state.
            if (1 == page) {
                if (mViewModel.total == 0) {
                    mAdapter.isEmptyViewEnable = true
                    mAdapter.emptyView?.findViewById<ImageView>(R.id.iv_state)?.setImageResource(R.drawable.svg_empty_no_data)
                    mAdapter.emptyView?.findViewById<TextView>(R.id.tv_state)?.setText(R.string.no_data)
                }
                mAdapter.submitList(it)
            } else {
                mAdapter.addAll(it)
            }
            // End-of-list check, e.g. row 10, page 3, total 25 gives 30 >= 25, so the footer shows
            // "no more". A total of 0 keeps NotLoading(false).
            if (row * page >= mViewModel.total && mViewModel.total > 0) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
            lifecycleScope.launchWhenResumed {
                delay(1 * 1000.toLong())
                mViewBiding.f.isRefreshing = false
            }
        }

        mViewModel.errorMessage.observe(this) {
            lifecycleScope.launchWhenResumed {
                delay(1 * 1000.toLong())
                mViewBiding.f.isRefreshing = false
            }
            // Only a host-resolution failure enables the empty view; other errors just stop the
            // spinner.
            if (it.contains("Unable to resolve host")) {
                mAdapter.isEmptyViewEnable = true
            }
        }

    }

    override fun initView(savedInstanceState: Bundle?) {
        initRefreshLayout()

        mViewBiding.d.setOnClickListener {

            val intent = Intent(context, TemplateActivity::class.java)
            startActivity(intent)
        }

        mViewBiding.e.apply {
            layoutManager = QuickGridLayoutManager(context, 2)
            mAdapter = ShopGoodsAdapter()
            mAdapter.animationEnable = false
            mAdapter.setEmptyViewLayout(context, R.layout.empty_view_default)
            // Tapping the empty view reloads from page 1.
            mAdapter.emptyView?.setOnClickListener {
                refreshList()
            }
            mAdapter.addOnItemChildClickListener(R.id.goods_write_order) { _, _, position ->
                if (invalidateLogin()) {
                    startActivity(Intent(context, OrderWriteActivity::class.java).putExtra("id", mAdapter.getItem(position)?.id.toString()))
                }

            }

            mAdapter.setOnItemClickListener { _, _, position ->
                startActivity(Intent(context, GoodsDetailActivity::class.java).putExtra("id", mAdapter.getItem(position)?.id.toString()))

            }

            val loading = CustomLoadMoreAdapter()
            loading.setOnLoadMoreListener(object : TrailingLoadStateAdapter.OnTrailingListener {
                // Retry requests the current page again without changing it.
                override fun onFailRetry() {
                    mViewModel.pageGoods(PageGoodsRequest(mViewBiding.b.text.toString(), page, row))
                }

                override fun onLoad() {
                    // Example: page 2, row 10, total 20 gives 20 >= 20, so the list is complete.
                    // Otherwise page is advanced before the request, so a later retry reuses the
                    // advanced page.
                    if (row * page >= mViewModel.total) {
                        helper.trailingLoadState = LoadState.NotLoading(true)
                    } else {
                        page++
                        mViewModel.pageGoods(PageGoodsRequest(mViewBiding.b.text.toString(), page, row))
                        helper.trailingLoadState = LoadState.NotLoading(false)
                    }
                }

                // Load-more is blocked while pull-to-refresh is spinning, so a page-1 request and
                // a next-page request don't overlap.
                override fun isAllowLoading(): Boolean {
                    return !mViewBiding.f.isRefreshing
                }
            })
            helper = QuickAdapterHelper.Builder(mAdapter)
                .setTrailingLoadStateAdapter(loading)
                .build()
            // The RecyclerView uses the helper's wrapped adapter, which adds the load-more footer
            // after mAdapter's items.
            adapter = helper.adapter

        }

        // A search restarts at page 1 with the typed text. Returning false leaves the default IME
        // handling in place.
        mViewBiding.b.setOnEditorActionListener { v, actionId, event ->
            when (actionId) {
                EditorInfo.IME_ACTION_SEARCH -> {
                    page = 1
                    mViewModel.pageGoods(PageGoodsRequest(mViewBiding.b.text.toString(), page, row))
                }
            }
            false
        }

        // Clearing the box also reloads page 1 with the now-empty text.
        mViewBiding.c.setOnClickListener {
            mViewBiding.b.setText("")
            page = 1
            mViewModel.pageGoods(PageGoodsRequest(mViewBiding.b.text.toString(), page, row))
        }
    }

    /**
     * The first load shows the spinner and uses the current page, which starts at 1.
     */
    override fun onFragmentFirstVisible() {
        isFirst = true
        mViewBiding.f.isRefreshing = true
        mViewModel.pageGoods(PageGoodsRequest(mViewBiding.b.text.toString(), page, row))
    }

    /**
     * resetList runs before isFirst is cleared, so the first appearance does not trigger a second
     * load.
     */
    override fun onFragmentVisibleChange(isVisible: Boolean) {
        if (isVisible) {
            isVisiable = true
            resetList()
            isFirst = false
            mViewBiding.f.isRefreshing = false
        } else {
            isVisiable = false
            // 刷新布局,免得滚动条还在转动
            mViewBiding.f.isRefreshing = false
        }
    }

    private fun initRefreshLayout() {
        // 设置下拉颜色
        mViewBiding.f.setColorSchemeColors(
            Color.rgb(47, 223, 189)
        )
        //下拉监听
        mViewBiding.f.setOnRefreshListener { refreshList() }
    }

    private fun refreshList() {
        page = 1
        mViewBiding.f.isRefreshing = true
        mViewModel.pageGoods(PageGoodsRequest(mViewBiding.b.text.toString(), page, row))
    }

    /**
     * A reload needs all three conditions: data changed, fragment visible, and not the first load.
     * It requests the current page, not page 1.
     */
    private fun resetList() {
        if (isChange) {// 数据有修改,重新加载
            if (isVisiable) {// 当前帧可见
                if (!isFirst) {// 重新加载数据
                    mViewBiding.f.isRefreshing = true
                    mViewModel.pageGoods(PageGoodsRequest(mViewBiding.b.text.toString(), page, row))
                    isChange = false
                }
            }
        }
    }

    /**
     * A non-empty stored "user_info" counts as logged in. Otherwise the user gets a toast, the
     * login screen opens, and false is returned.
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

}
