/*
 * Shows one user's posts in a pull-to-refresh list with paging. initData reads the user id from
 * the arguments, sets up observers, starts a refresh and shows a loading state, while initView
 * wires the refresh and load-more gestures to the view model. Each emission of clubPostListData
 * either replaces or extends mDynamicItems, which the adapter uses directly as its item list. A
 * new user id from the activity-scoped MineInfoViewModel, a create_dynamic event, or a reconnect
 * while the list is empty each start a fresh refresh.
 */
package com.tornerex.diantu.ui.personal.me

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.AppContextHolder
import com.android.ddat.activity.dynamic.DynamicEntityViewBinder
import com.android.ddat.activityexport.entity.DynamicEntity
import com.android.ddat.app.export.entity.CreateDynamicEvent
import com.android.ddat.app.export.viewmodel.MineInfoViewModel
import com.android.ddat.ui.emptyview.NestEmptyView
import com.android.ddat.ui.refresh.DTRefreshLayout
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.MeFragmentPostBinding
import com.tornerex.library.utils.NetworkStatusListener
import com.tornerex.library.utils.log.CLog
import com.tornerex.library.utils.NetworkUtils.NetworkType
import com.drakeet.multitype.MultiTypeAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.jeremyliao.liveeventbus.LiveEventBus

class UserPostFragment : BaseFragment<MeFragmentPostBinding>() , NetworkStatusListener{

    companion object {
        private const val USER_ID = "USER_ID"
        /**
         * The id goes into the arguments bundle so it survives fragment recreation; initData reads
         * it back, falling back to an empty string.
         */
        fun getInstance(userId: String): UserPostFragment {
            val fragment = UserPostFragment()
            fragment.arguments = Bundle().apply {
                putString(USER_ID, userId)
            }
            return fragment
        }
    }
    private val mViewModel: MinePostViewModel by lazy {
        getViewModel(MinePostViewModel::class.java)
    }
    /**
     * Scoped to the host activity, so every fragment of that activity observes the same user id.
     */
    private val mMineInfoViewModel: MineInfoViewModel by lazy {
        ViewModelProvider(requireActivity())[MineInfoViewModel::class.java]
    }
    private val mDynamicItems: ArrayList<DynamicEntity> by lazy {
        ArrayList()
    }
    /**
     * The adapter holds mDynamicItems by reference, so edits to the list only appear after a
     * notify call.
     */
    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(DynamicEntity::class.java, DynamicEntityViewBinder("FROM_MINE", viewLifecycleOwner))
            items = mDynamicItems
        }
    }

    /**
     * Set from the arguments in initData, then replaced whenever the activity view model emits an
     * id.
     */
    private var mUserId:String = ""

    private fun initObserver(){
        mViewModel.noNetworkMessage.observe(this){
            mViewBiding.emptyView.showNetworkError()
        }
        mViewModel.clubPostListData.observe(viewLifecycleOwner){
            // An empty refresh, or an empty page while nothing is shown, clears the list and shows
            // the normal empty state; an empty load-more page keeps the posts already shown.
            if (it.isEmpty() && (it.refresh || mDynamicItems.isEmpty())) {
                mDynamicItems.clear()
                mAdapter.notifyDataSetChanged()
                mViewBiding.emptyView.showNormal()
            } else {
                mViewBiding.emptyView.hideAll()
                // A refresh swaps the contents; otherwise the page is appended, e.g. 20 shown
                // items plus a page of 10 gives 30.
                if (it.refresh) {
                    mDynamicItems.clear()
                    mDynamicItems.addAll(it.list)
                    mAdapter.notifyDataSetChanged()
                } else {
                    mDynamicItems.addAll(it.list)
                    mAdapter.notifyItemRangeInserted(mDynamicItems.size - it.list.size, it.list.size)
                }
            }
            // Both finish calls run on every emission, so whichever gesture started the request
            // has its indicator stopped.
            mViewBiding.refreshLayout.finishRefresh()
            mViewBiding.refreshLayout.finishLoadMore()
            // Load-more stays off after the last page until refresh turns it back on.
            if (it.end) {
                mViewBiding.refreshLayout.setEnableLoadMore(false)
            }
        }
        // Every id emission, including the first one delivered on observe, triggers a refresh with
        // that id.
        mMineInfoViewModel.getUserId().observe(this){
            CLog.d("UserPostFragment", "userId:$it")
            this.mUserId = it
            refresh()
        }
        LiveEventBus.get<CreateDynamicEvent>("create_dynamic").observe(this) {
            refresh()
        }
        AppContextHolder.registerNetworkListener(this)
    }

    private fun refresh(){
        // Re-enabling first lets paging resume after an earlier end page had switched it off.
        mViewBiding.refreshLayout.setEnableLoadMore(true)
        mViewModel.refreshPost(mUserId)
    }

    override fun initData() {
        this.mUserId = arguments?.getString(USER_ID) ?:""
        initObserver()
        refresh()
        mViewBiding.emptyView.showLoading()
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.refreshLayout.setOnRefreshListener {
            refresh()
        }
        mViewBiding.refreshLayout.setOnLoadMoreListener {
            mViewModel.loadMorePost(mUserId)
        }
        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(context)
        mViewBiding.recyclerView.adapter = mAdapter
    }

    override fun onConnected(networkType: NetworkType?) {
        // Reloads only when nothing is shown, so already loaded posts are not discarded on
        // reconnect.
        if (mDynamicItems.isEmpty()) {
            refresh()
            mViewBiding.emptyView.showLoading()
        }
    }

    override fun onDisconnected() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Balances the registration made in initObserver, so no callback reaches a destroyed view.
        AppContextHolder.unregisterNetworkListener(this)
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): MeFragmentPostBinding {
        // Each of the three required views is looked up in turn; a missing one throws with its
        // resource name, and the root must be a ConstraintLayout.
        val layoutId = R.layout.me_fragment_post
            val rootView: View = inflater.inflate(layoutId, container, false)
            // The view was inflated without attaching, so it is added to the container only when
            // the caller asks.
            if (attachToParent) {
                container!!.addView(rootView)
            }
            val emptyViewId = R.id.empty_view
            val emptyView: NestEmptyView? = ViewBindings.findChildViewById(rootView, emptyViewId)
            if (emptyView == null) {
                val resourceName = rootView.resources.getResourceName(emptyViewId)
                throw NullPointerException("Missing required view with ID: $resourceName")
            } else {
                val refreshLayoutId = R.id.refresh_layout
                val refreshLayout: DTRefreshLayout? = ViewBindings.findChildViewById(rootView, refreshLayoutId)
                if (refreshLayout == null) {
                    val resourceName = rootView.resources.getResourceName(refreshLayoutId)
                    throw NullPointerException("Missing required view with ID: $resourceName")
                } else {
                    val recyclerViewId = R.id.recycler_view
                    val recyclerView: RecyclerView? = ViewBindings.findChildViewById(rootView, recyclerViewId)
                    if (recyclerView == null) {
                        val resourceName = rootView.resources.getResourceName(recyclerViewId)
                        throw NullPointerException("Missing required view with ID: $resourceName")
                    } else {
                        return MeFragmentPostBinding(rootView as ConstraintLayout, recyclerView, emptyView, refreshLayout)
                    }
                }
            }
    }
}
