/*
 * Shows a paged list of dynamic posts for one group type. It renders them in a RecyclerView
 * through a MultiTypeAdapter whose items are the shared mDynamicPostItems list. Pull-to-refresh,
 * load-more and the retry button call PostViewModel, and each clubPostListData result either
 * replaces or appends to that list, then toggles the empty-state container and stops the refresh
 * indicators. City changes, login success and a network reconnect while the list is empty all
 * trigger a page-1 refresh, and logout clears the list. Listeners registered during initData are
 * removed again in onDestroyView.
 */
package com.android.ddat.activity.homepage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.activity.databinding.ActivityFragmentHomepagePostBinding
import com.android.ddat.activity.dynamic.DynamicEntityViewBinder
import com.android.ddat.activityexport.ICityCacheManager
import com.android.ddat.activityexport.entity.CityEntity
import com.android.ddat.activityexport.entity.DynamicEntity
import com.android.ddat.app.export.IAccountInfoManager
import com.tornerex.library.utils.NetworkUtils
import com.tornerex.library.utils.OnNetworkStatusChangedListener
import com.tornerex.library.utils.hide
import com.tornerex.library.utils.show
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import network.NetworkStatusMonitor

class PostFragment : BaseFragment<ActivityFragmentHomepagePostBinding>(), OnNetworkStatusChangedListener,
    ICityCacheManager.ICityChangeListener, IAccountInfoManager.ILoginListener {
    companion object {
        private const val GROUP_TYPE = "GROUP_TYPE"
        /**
         * The group type travels in the arguments Bundle, so a recreated fragment reads the same
         * value back.
         */
        fun newInstance(groupType: Int): PostFragment {
            return PostFragment().apply {
                arguments = Bundle().apply {
                    putInt(GROUP_TYPE, groupType)
                }
            }
        }
    }

    private val mViewModel by lazy { getViewModel<PostViewModel>(PostViewModel::class.java) }
    private val mGroupType: Int by lazy {
        // Falls back to 0 when no arguments were set, and getInt also yields 0 for a missing key.
        arguments?.getInt(GROUP_TYPE) ?: 0
    }
    /**
     * This exact instance becomes the adapter's items, so the screen updates only by mutating it
     * and then calling a notify method.
     */
    private val mDynamicPostItems: ArrayList<DynamicEntity> by lazy { arrayListOf() }
    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            items = mDynamicPostItems
        }
    }

    private fun onRefreshAction() {
        mViewModel.refreshPost(mGroupType)
    }

    private fun onLoadMoreAction() {
        mViewModel.loadMorePost(mGroupType)
    }

    private fun onRetryClick() {
        mViewModel.refreshPost(mGroupType)
        mViewBiding.emptyViewClubPostList.showLoading()
    }

    private fun initObserver() {
        // The network error is shown even when posts are already on screen.
        mViewModel.noNetworkMessage.observe(viewLifecycleOwner) {
            mViewBiding.scEmptyViewParent.show()
            mViewBiding.emptyViewClubPostList.showNetworkError()
            mViewBiding.refreshLayoutClubPostList.finishRefresh()
            mViewBiding.refreshLayoutClubPostList.finishLoadMore()
        }
        mViewModel.clubPostListData.observe(viewLifecycleOwner) { callback ->
            mViewBiding.emptyViewClubPostList.hideAll()
            // An empty refresh result clears previously shown posts, then shows the normal empty
            // state.
            if (callback.isEmpty() && callback.refresh) {
                mDynamicPostItems.clear()
                mAdapter.notifyDataSetChanged()
                mViewBiding.scEmptyViewParent.show()
                mViewBiding.emptyViewClubPostList.showNormal()
            } else {
                if (callback.refresh) {
                    mDynamicPostItems.clear()
                    mDynamicPostItems.addAll(callback.list)
                    mAdapter.notifyDataSetChanged()
                } else {
                    // For example, with 10 posts shown and a page of 10 appended, the insert
                    // starts at position 10 and covers 10 items.
                    mDynamicPostItems.addAll(callback.list)
                    // The appended page occupies the last callback.list.size positions
                    mAdapter.notifyItemRangeInserted(mDynamicPostItems.size - callback.list.size, callback.list.size)
                }
                mViewBiding.scEmptyViewParent.hide()
            }
            // Both indicators are stopped every time, because the result does not say which
            // gesture started the request.
            mViewBiding.refreshLayoutClubPostList.finishRefresh()
            mViewBiding.refreshLayoutClubPostList.finishLoadMore()
            // Load-more is turned off after the last page and back on when a result is not the last page.
            if (callback.end) {
                mViewBiding.refreshLayoutClubPostList.setEnableLoadMore(false)
            } else {
                mViewBiding.refreshLayoutClubPostList.setEnableLoadMore(true)
            }
        }
        // This is paired with the unregister call in onDestroyView.
        NetworkStatusMonitor.register(this)
        val cityCacheManager = c_2.d(ICityCacheManager::class.java).z() as ICityCacheManager
        cityCacheManager.addCityChangeListener(this)
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): ActivityFragmentHomepagePostBinding {
        return ActivityFragmentHomepagePostBinding.inflate(inflater, container, attachToRoot)
    }

    override fun initData() {
        initObserver()
        // This is the first page-1 load. The loading state stays visible until clubPostListData
        // delivers a result.
        mViewModel.refreshPost(mGroupType)
        mViewBiding.scEmptyViewParent.show()
        mViewBiding.emptyViewClubPostList.showLoading()
        // Only group type 2 listens for login, so only that list reloads on login success.
        if (mGroupType == 2) {
            val accountInfoService = c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager
            accountInfoService.addLoginListener(this)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.refreshLayoutClubPostList.setOnRefreshListener { onRefreshAction() }
        mViewBiding.refreshLayoutClubPostList.setOnLoadMoreListener { onLoadMoreAction() }
        mViewBiding.rvClubPostList.layoutManager = LinearLayoutManager(context)
        // The binder receives this view's viewLifecycleOwner, so it is registered again for each
        // new view.
        mAdapter.register(DynamicEntity::class.java, DynamicEntityViewBinder(viewLifecycleOwner = viewLifecycleOwner))
        mViewBiding.rvClubPostList.adapter = mAdapter
        mViewBiding.emptyViewClubPostList.setOnButtonClickListener { onRetryClick() }
    }

    /**
     * The request reads the city when it is built, so a refresh picks up the new city.
     */
    override fun onCityChange(city: CityEntity) {
        mViewModel.refreshPost(mGroupType)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registrations from initObserver and initData so the fragment gets no
        // callbacks once its view is gone.
        NetworkStatusMonitor.unregister(this)
        val cityCacheManager = c_2.d(ICityCacheManager::class.java).z() as ICityCacheManager
        cityCacheManager.removeCityChangeListener(this)
        val accountInfoService = c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager
        accountInfoService.removeLoginListener(this)
    }

    override fun onConnected(networkType: NetworkUtils.NetworkType?) {
        // It refetches only when nothing is shown and the fragment is resumed. A populated list or
        // a page that is not resumed is left alone.
        if (mDynamicPostItems.isEmpty() && lifecycle.currentState == Lifecycle.State.RESUMED) {
            mViewModel.refreshPost(mGroupType)
            mViewBiding.emptyViewClubPostList.showLoading()
            mViewBiding.scEmptyViewParent.show()
        }
    }

    override fun onDisconnected() {
    }

    /**
     * Reloads the list from page 1.
     */
    override fun onLoginSuccess() {
        mViewModel.refreshPost(mGroupType)
    }

    override fun onLoginFail() {
    }

    override fun onLogout() {
        // It clears the posts and shows the empty container without sending a request.
        mDynamicPostItems.clear()
        mAdapter.notifyDataSetChanged()
        mViewBiding.scEmptyViewParent.show()
    }
}
