/*
 * Shows a three-tab order list, pairing each title with an OrderListFragment built with the
 * matching index 0, 1 or 2. Search text is not handed to the fragments directly. It is broadcast
 * over LiveEventBus under the key "order_search_changed", either when the keyboard search action
 * fires or when the clear button empties the field. Anything observing that key then receives the
 * current query.
 */
package com.tornerex.diantu.ui.shop.order.list

import android.graphics.Color
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.Fragment
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.common.utils.BarUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ActivityOrderListBinding
import com.ixdarex.czh.common.base.view.BaseActivity
import com.jeremyliao.liveeventbus.LiveEventBus

//订单列表
class OrderListActivity : BaseActivity<ActivityOrderListBinding>() {

    override fun getViewBiding(): ActivityOrderListBinding {
        return ActivityOrderListBinding.inflate(layoutInflater)
    }

    override fun initData() {

    }

    override fun initView(savedInstanceState: Bundle?) {
        BarUtils.setStatusBarColor(this,Color.WHITE)
        initFragments()
        mViewBiding.ivBack.setOnClickListener {
            finish()
        }
        // The event is posted only for IME_ACTION_SEARCH. Returning false in every case leaves the
        // editor action to its default handling.
        mViewBiding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH){
                LiveEventBus.get<String>("order_search_changed").post(mViewBiding.etSearch.text.toString())
            }
            false
        }
        // Clearing posts the emptied query so listeners see the same value as searching with a
        // blank field would send.
        mViewBiding.ivClear.setOnClickListener { mViewBiding.etSearch.setText(""); LiveEventBus.get<String>("order_search_changed").post("") }
    }

    private fun initFragments(){
        // The order of the titles must match the order of the fragments below, since the pager
        // pairs them by index.
        val titles = listOf(resources.getString(R.string.status_for_payment), resources.getString(R.string.status_purchased), resources.getString(R.string.status_all))
        val fragments = mutableListOf<Fragment>()
        val orderFragment0 =OrderListFragment(0)
        val orderFragment1 =OrderListFragment(1)
        val orderFragment2 =OrderListFragment(2)
        fragments.add(orderFragment0)
        fragments.add(orderFragment1)
        fragments.add(orderFragment2)
        val baseFragmentPagerAdapter =  BaseFragmentPagerAdapter(supportFragmentManager,fragments, titles)
        mViewBiding.viewPager.adapter=baseFragmentPagerAdapter
        // A limit equal to the page count keeps all three fragments retained when off-screen
        // rather than recreated on swipe.
        mViewBiding.viewPager.offscreenPageLimit=titles.size
        mViewBiding.tabLayout.setViewPager(mViewBiding.viewPager)
    }
}
