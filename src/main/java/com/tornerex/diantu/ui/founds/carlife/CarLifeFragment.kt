/*
 * Shows a logged-in user's car-life page: a horizontal strip of recommended circles ending in a
 * footer item, and a tab pager with one group fragment per group type 1 entry. initView builds the
 * strip and its click routing, initData creates mViewModel and subscribes to its results, and
 * onResume asks again for recommendations. onResume and the join handler both use mViewModel, so
 * initData must have run before them. Login-gated actions go through invalidateLogin, which opens
 * LoginActivity instead when no user is stored.
 */
package com.tornerex.diantu.ui.founds.carlife

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.adapter.BaseFragmentPagerAdapter
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.ClubRecommendRequestBody
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.response.ClubResponse
import com.tornerex.diantu.databinding.FragmentCarlifeBinding
import com.tornerex.diantu.ui.founds.carlife.circle.CarCircleActivity
import com.tornerex.diantu.ui.founds.carlife.circle.detail.CarCircleDetailActivity
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.ReleaseDynamicActivity
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupFragment
import com.tornerex.diantu.ui.login.login.LoginActivity
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.QuickAdapterHelper
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast
import com.ixdarex.czh.common.ext.toastLong
import com.jeremyliao.liveeventbus.LiveEventBus

class CarLifeFragment : BaseFragment<FragmentCarlifeBinding>() {
    lateinit var carCircleAdapter: CarCircleAdapter
    lateinit var helper: QuickAdapterHelper
    lateinit var carCircleFooterAdapter: CarCircleFooterAdapter
    lateinit var mViewModel: CarLifeViewModel

    /**
     * page and row go unchanged into every ClubRecommendRequestBody, so the strip always asks for
     * page 1 with row 3.
     */
    var page: Int = 1
    var row: Int = 3

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): FragmentCarlifeBinding {
        return FragmentCarlifeBinding.inflate(inflater, container, attachToRoot)
    }

    // Returns true when a user is logged in; otherwise shows a hint and opens the login screen.
    private fun invalidateLogin(): Boolean {
        // A missing or empty "user_info" entry counts as logged out, since TextUtils.isEmpty is
        // true for both null and "".
        val userInfo = DataStoreUtils.readStringData("user_info")
        if (TextUtils.isEmpty(userInfo)) {
            resources.getString(R.string.please_log_in_first).toastLong()
            startActivity(Intent(context, LoginActivity::class.java))
            return false
        }
        return true
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.renew.setOnClickListener(this@CarLifeFragment::onReleaseEntryClick)
        mViewBiding.more.setOnClickListener(this@CarLifeFragment::onCircleEntryClick)
        mViewBiding.circleRecycler.run {
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )
            carCircleAdapter = CarCircleAdapter().apply {
                // Opening a circle's detail needs no login, unlike the join button and footer
                // below.
                setOnItemClickListener { adapter, view, position ->
                    onCarCircleItemClick(this@run, adapter, view, position)
                }
                addOnItemChildClickListener(
                    R.id.group_add
                ) { _, _, position ->
                    if (invalidateLogin()) {
                        val item = carCircleAdapter.getItem(position)
                        // Only an item with join equal to 0 triggers clubAddUser; a null item
                        // gives null, which is not 0, so nothing is sent.
                        if (item?.join == 0) {
                            mViewModel.clubAddUser(IdRequest(carCircleAdapter.getItem(position)?.id.toString()))
                        }
                    }
                }
            }
            // The helper wraps carCircleAdapter, and the footer is appended after it, so the
            // RecyclerView gets the combined helper.adapter, not carCircleAdapter itself.
            helper = QuickAdapterHelper.Builder(carCircleAdapter).build()
            carCircleFooterAdapter = CarCircleFooterAdapter()
                .apply {
                    // Tapping the footer opens the full circle list, behind the same login check
                    // as the "more" entry.
                    setOnItemClickListener { adapter, view, position ->
                        onCircleItemChildClick(this@run, adapter, view, position)
                    }
                }
            helper.addAfterAdapter(carCircleFooterAdapter)
            adapter = helper.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the strip is reloaded after returning from detail, release or
        // login screens.
        mViewModel.clubRecommend(ClubRecommendRequestBody(page, row))
    }

    override fun initData() {
        mViewModel = getViewModel(CarLifeViewModel::class.java)
        mViewModel.noNetworkMessage.observe(this) {
            mViewBiding.loadAgain.visibility = View.VISIBLE
            mViewBiding.noNetworkImg.setImageResource(R.drawable.network_no)
            mViewBiding.noNetworkText.setText(R.string.no_network)
            mViewBiding.retry.setOnClickListener(this@CarLifeFragment::onRetryClick)
        }
        mViewModel.groupList(
            GroupTypeRequest(
                type = 1
            )
        )
        // These lists are created once and shared by every groupList emission; the observer
        // appends to them and never clears them.
        val titles = ArrayList<String>()
        val fragments = ArrayList<Fragment>()
        mViewModel.groupList.observe(this) {
            it?.forEach { groupListResponse ->
                if (groupListResponse != null) {
                    titles.add(groupListResponse.groupName.toString())
                    fragments.add(CarLifeGroupFragment(groupListResponse))
                }
            }
            mViewBiding.viewpager.adapter =
                BaseFragmentPagerAdapter(childFragmentManager, fragments, titles)
            // Setting the limit to the page count keeps every group fragment alive instead of
            // recreating them while swiping.
            mViewBiding.viewpager.offscreenPageLimit = titles.size
            mViewBiding.tabLayout.setViewPager(mViewBiding.viewpager)
            // Selects the first tab after each rebuild; with zero groups the pager has no pages.
            mViewBiding.tabLayout.currentTab = 0

        }
        mViewModel.groupListEmpty.observe(this) {
            // Only "Empty" shows the reload panel and "NotEmpty" hides it; any other value leaves
            // the panel as it is.
            if (it == "Empty") {
                mViewBiding.loadAgain.visibility = View.VISIBLE
                mViewBiding.retry.setOnClickListener(this@CarLifeFragment::onRetryClick)
            } else if (it == "NotEmpty") {
                mViewBiding.loadAgain.visibility = View.GONE
            }
        }
        mViewModel.clubRecommendList.observe(this@CarLifeFragment) {
            carCircleAdapter.submitList(it)
        }
        // successMessage is watched after joining a circle: page goes back to 1 and the strip is
        // fetched again so the join state shown is current.
        mViewModel.successMessage.observe(this@CarLifeFragment) {
            it.toast()
            page = 1
            mViewModel.clubRecommend(ClubRecommendRequestBody(page, row))
        }
        LiveEventBus.get<Any>("refresh_single_carcircle")
            .observe(this) {
                // The event payload is cast to ClubResponse; every strip item whose id matches is
                // replaced and redrawn, and the loop keeps going after a match.
                for (i in 0 until carCircleAdapter.items.size) {
                    if ((it as ClubResponse).id == carCircleAdapter.getItem(i)?.id) {
                        carCircleAdapter[i] = it
                        carCircleAdapter.notifyItemChanged(i)
                    }
                }
            }
    }

    fun onReleaseEntryClick(view: View) {
        if (!invalidateLogin()) return
        startActivity(
            Intent(
                context,
                ReleaseDynamicActivity::class.java
            )
        )
    }

    fun onCircleEntryClick(view: View) {
        if (!invalidateLogin()) return
        startActivity(
            Intent(
                context,
                CarCircleActivity::class.java
            )
        )
    }

    fun onCarCircleItemClick(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<ClubResponse, *>,
        view: View,
        position: Int
    ) {
        startActivity(
            Intent(
                recyclerView.context,
                CarCircleDetailActivity::class.java
            ).putExtra("ClubResponse", adapter.getItem(position))
        )
    }

    fun onCircleItemChildClick(
        recyclerView: RecyclerView,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        if (!invalidateLogin()) return
        startActivity(
            Intent(
                recyclerView.context,
                CarCircleActivity::class.java
            )
        )
    }

    fun onRetryClick(view: View) {
        // Retry repeats both initial loads, group type 1 for the tabs and the current page of
        // recommendations, since either may have failed.
        mViewModel.groupList(GroupTypeRequest(1))
        mViewModel
            .clubRecommend(ClubRecommendRequestBody(page, row))
    }

}
