/*
 * Shows a paged list of the user's orders, filtered by a status and by a goods-name search.
 * initData asks the view model for page 1 and observes its results, while initView builds the
 * adapter, the click routes and a trailing load-more helper. The page and row fields are shared
 * state. Every request sends them, and the orderList observer compares them with the view model's
 * total to decide whether to replace or append rows and whether more pages remain. Both observers
 * use mAdapter and helper, so initView must have set them before any result arrives.
 */
package com.tornerex.diantu.ui.shop.order.list

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.OrderPageRequest
import com.tornerex.diantu.databinding.FragmentOrderListBinding
import com.tornerex.diantu.ui.personal.custom.CustomServiceActvity
import com.tornerex.diantu.ui.shop.address.AddressListActivity
import com.tornerex.diantu.ui.shop.order.detail.OrderDetailActivity
import com.tornerex.diantu.ui.shop.order.write.OrderWriteActivity
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.LoadState
import com.chad.library.adapter4.loadState.trailing.TrailingLoadStateAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.delay

class OrderListFragment(var status: Int = 0) : BaseFragment<FragmentOrderListBinding>() {

    lateinit var mViewModel: OrderListViewModel
    lateinit var helper: QuickAdapterHelper
    lateinit var mAdapter: OrderListAdapter
    /**
     * Page size. row * page is how many items have been asked for so far: page 3 gives 60, so
     * loading stops once the total is 60 or less.
     */
    private val row = 20
    private var page: Int = 1
    /**
     * Search text that goes with every request. It is kept here so later pages and refreshes use
     * the same filter.
     */
    var currentGoodsName = ""

    init {
        // The status rides in the arguments too: a fragment that the system rebuilds comes back
        // through the no-argument constructor, and only its arguments keep the value.
        arguments = Bundle().apply { putInt("status", status) }
    }

    override fun initData() {
        mViewModel = getViewModel(OrderListViewModel::class.java)
        mViewModel.orderPage(
            OrderPageRequest(
                DataStoreUtils.readStringData("user_id"),
                currentGoodsName, page, row, status
            )
        )
        // On a network failure the spinner is cleared after a second, and the empty view is
        // switched to the no-network image and text.
        mViewModel.noNetworkMessage.observe(this) {
            lifecycleScope.launchWhenResumed {
                delay(1000)
                mViewBiding.swipeRefresh.isRefreshing = false
            }
            mAdapter.isEmptyViewEnable = true
            mAdapter.emptyView?.findViewById<ImageView>(R.id.emptyImage)?.setImageResource(R.drawable.image_no_network)
            mAdapter.emptyView?.findViewById<TextView>(R.id.emptyText)?.setText(R.string.no_network)
        }
        mViewModel.orderList.observe(this) {
            // Page 1 replaces the list, so a refresh or a new search drops the old rows. Later
            // pages append to them.
            if (1 == page) {
                mAdapter.submitList(it)
                // The empty view goes back to the order-empty image and text only when the server
                // reports no orders at all. Otherwise the last content set on it stays.
                if (mViewModel.total == 0) {
                    mAdapter.isEmptyViewEnable = true
                    mAdapter.emptyView?.findViewById<ImageView>(R.id.emptyImage)
                        ?.setImageResource(R.drawable.image_order_empty)
                    mAdapter.emptyView?.findViewById<TextView>(R.id.emptyText)
                        ?.setText(R.string.empty_view_title___order)
                }
            } else {
                mAdapter.addAll(it)
            }
            // With row 20, page 2 and total 35, 40 >= 35, so the trailing state reports the end.
            // With total 50 it stays open for page 3.
            if (row * page >= mViewModel.total) {
                helper.trailingLoadState = LoadState.NotLoading(true)
            } else {
                helper.trailingLoadState = LoadState.NotLoading(false)
            }
        }
        // Sticky, so a search posted before this observer was registered is still delivered, and
        // it triggers a reload with that text.
        LiveEventBus.get<String>("order_search_changed").observeSticky(this) {
            currentGoodsName = it
            refresh()
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Read back from the arguments, so a rebuilt fragment gets its status rather than the
        // default 0.
        status = requireArguments().getInt("status")
        initRefreshLayout()
        mViewBiding.recyclerView.run {
            layoutManager = LinearLayoutManager(context)
        }
        mAdapter = OrderListAdapter()
        mAdapter.isEmptyViewEnable = true
        // The empty view doubles as a retry button: tapping it reloads page 1.
        mAdapter.setEmptyViewLayout(mViewBiding.recyclerView.context, R.layout.empty_view_normal)
        mAdapter.emptyView?.setOnClickListener {
            refresh()
        }
        mAdapter.setOnItemClickListener { adapter, view, position ->
            startActivity(
                Intent(
                    mViewBiding.recyclerView.context,
                    OrderDetailActivity::class.java
                ).putExtra("orderId", mAdapter.getItem(position)?.orderId.toString())
            )
        }
        // The status label acts on the order's status: 1 opens the address list for that order, 4
        // opens customer service, and any other status does nothing.
        mAdapter.addOnItemChildClickListener(R.id.tvStatus) { adapter, view, position ->
            val item = mAdapter.getItem(position)
            if (item != null) {
                if (item.status == 1) {
                    startActivity(
                        Intent(
                            mViewBiding.recyclerView.context,
                            AddressListActivity::class.java
                        ).putExtra("orderId", item.orderId)
                    )
                }  else if (item.status == 4) {
                    startActivity(
                        Intent(
                            mViewBiding.recyclerView.context,
                            CustomServiceActvity::class.java
                        )
                    )
                }
            }
        }
        mAdapter.addOnItemChildClickListener(R.id.btnGoodsDetail) { _, _, position ->
            startActivity(
                Intent(
                    mViewBiding.recyclerView.context,
                    OrderWriteActivity::class.java
                ).putExtra("id", mAdapter.getItem(position)?.goodsId.toString())
            )
        }

        helper = QuickAdapterHelper.Builder(mAdapter).setTrailingLoadStateAdapter(object :
            TrailingLoadStateAdapter.OnTrailingListener {
            // Asks for the next page only while row * page is below total. page is raised before
            // the request, so the observer sees a page above 1 and appends.
            override fun onLoad() {
                if (row * page >= mViewModel.total) {
                    helper.trailingLoadState = LoadState.NotLoading(true)
                } else {
                    page++
                    mViewModel.orderPage(
                        OrderPageRequest(
                            DataStoreUtils.readStringData("user_id"),
                            currentGoodsName, page, row, status
                        )
                    )
                    helper.trailingLoadState = LoadState.Loading
                }
            }

            // Repeats the request for the current page without changing page, since onLoad has
            // already raised it.
            override fun onFailRetry() {
                mViewModel.orderPage(
                    OrderPageRequest(
                        DataStoreUtils.readStringData("user_id"),
                        currentGoodsName, page, row, status
                    )
                )
            }

            override fun isAllowLoading(): Boolean {
                return true
            }
        }).build()
        mViewBiding.recyclerView.adapter = helper.adapter
    }

    /**
     * 初始化SwipeRefreshLayout
     */
    private fun initRefreshLayout() {
        mViewBiding.swipeRefresh.run {
            setColorSchemeColors(Color.rgb(47, 223, 189))
            setOnRefreshListener {
                refresh()
            }
        }
    }


    /**
     * 刷新
     */
    private fun refresh() {
        // Shows the spinner and resets to page 1. stopRefreshing hides the spinner after a fixed
        // second, whether or not the response has arrived.
        mViewBiding.swipeRefresh.isRefreshing = true
        page = 1
        mViewModel.orderPage(
            OrderPageRequest(
                DataStoreUtils.readStringData("user_id"),
                currentGoodsName, page, row, status
            )
        )
        stopRefreshing()
    }

    private fun stopRefreshing() {
        // The delay and the hide run only while the fragment is resumed, so if it is paused the
        // spinner clears once it comes back.
        lifecycleScope.launchWhenResumed {
            delay(1000)
            mViewBiding.swipeRefresh.isRefreshing = false
        }
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentOrderListBinding {
        // Inflated unattached and added by hand only when attachToParent is set. bind then wraps
        // that same view.
        val view = inflater.inflate(R.layout.fragment_order_list, container, false)
        if (attachToParent) {
            // Throws if attachToParent is true while container is null.
            container!!.addView(view)
        }
        return FragmentOrderListBinding.bind(view)
    }

}
