/*
 * Shows the users who match the search key in a paged list, with pull-to-refresh, load-more and
 * follow/unfollow buttons. The search key comes from a SearchKeyViewModel that is shared with the
 * host activity. initView connects the refresh layout's gestures to the view model, and initData
 * registers the observers before it asks for the first page. Each page result either replaces or
 * extends mUserItems, which is the list the adapter draws from. Follow results come back through
 * attentionPosition and update a single row in place.
 */
package com.android.ddat.activity.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.android.ddat.activity.R
import com.android.ddat.activity.databinding.SearchFragmentUserListBinding
import com.android.ddat.activity.entity.SearchUserInfoEntity
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.ui.emptyview.EmptyView
import com.android.ddat.ui.refresh.DTRefreshLayout
import com.tornerex.library.commondialog.HisignDialog
import com.drakeet.multitype.MultiTypeAdapter
import com.ixdarex.czh.common.base.view.BaseFragment

class SearchResultUserFragment : BaseFragment<SearchFragmentUserListBinding>(), ISearchResultFragment,
    SearchUserEntityViewBinder.IOnFollowClickListener {

    private val mViewModel: SearchResultUserViewModel by lazy { getViewModel(SearchResultUserViewModel::class.java) }
    private val mSearchKeyViewModel by lazy { ViewModelProvider(requireActivity())[SearchKeyViewModel::class.java] }
    /**
     * The adapter draws from this list, so every change to it must be followed by a notify call,
     * or the RecyclerView will show stale or inconsistent rows.
     */
    private val mUserItems: ArrayList<SearchUserInfoEntity> by lazy { ArrayList<SearchUserInfoEntity>() }
    private val mAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(SearchUserInfoEntity::class.java,
                SearchUserEntityViewBinder(this@SearchResultUserFragment)
            )
            items = mUserItems
        }
    }

    override fun refreshSearch(searchKeyword: String) {
    }

    override fun initData() {
        initObserver()
        // When no key has been set yet, an empty string is searched.
        mViewModel.refreshUserList(mSearchKeyViewModel.getSearchKey().value?:"")
    }

    override fun initView(savedInstanceState: Bundle?) {
        mViewBiding.refreshLayout.setOnRefreshListener {
            // The key is read when the gesture happens, so a refresh always uses the latest search
            // text.
            mViewModel.refreshUserList(mSearchKeyViewModel.getSearchKey().value ?: "") }
        mViewBiding.refreshLayout.setOnLoadMoreListener {
            mViewModel.loadMoreUserList(mSearchKeyViewModel.getSearchKey().value ?: "") }
        mViewBiding.rvUserList.layoutManager = LinearLayoutManager(context)
        mViewBiding.rvUserList.adapter = mAdapter
    }

    /**
     * Following needs no confirmation, while unfollowing asks first.
     */
    override fun onFollowClick(userId: String) {
        val loginUserId =
            com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z().getLoginUserId()
        mViewModel.followUser(userId, loginUserId)
    }

    /**
     * The cancel action does nothing, and the unfollow request is sent only from the confirm
     * action.
     */
    override fun onUnFollowClick(userId: String) {
        HisignDialog.MessageDialogBuilder(context)
            .setMessage(getString(R.string.search_confirm_unfollow))
            .addAction(getString(R.string.search_cancel)) { _, _ -> }
            .addAction(0,getString(R.string.search_sure),
                    2){ _, _ ->
                val loginUserId =
                    com.bumptech.glide.c_2.d(IAccountInfoManager::class.java).z().getLoginUserId()
                mViewModel.unFollowUser(userId, loginUserId)
            }.show()
    }

    private fun initObserver() {
        mViewModel.clubPostListData.observe(viewLifecycleOwner){
            // An empty refresh result clears the list and shows the empty view, while an empty
            // later page keeps the rows already loaded.
            if (it.isEmpty() && it.refresh){
                mUserItems.clear()
                mAdapter.notifyDataSetChanged()
                mViewBiding.emptyViewUserList.showNormal()
            }else{
                mViewBiding.emptyViewUserList.hideAll()
                // A refresh replaces all rows, while a later page is added to the end of the
                // existing ones.
                if (it.refresh){
                    mUserItems.clear()
                    mUserItems.addAll(it.list)
                    mAdapter.notifyDataSetChanged()
                }else{
                    mUserItems.addAll(it.list)
                    // notify the adapter about the appended page
                    mAdapter.notifyItemRangeInserted(mUserItems.size - it.list.size, it.list.size)
                }
            }
            // Both the refresh and the load-more indicators are stopped, because a single observer
            // handles both kinds of request.
            mViewBiding.refreshLayout.finishRefresh()
            mViewBiding.refreshLayout.finishLoadMore()
            // When the result is flagged as the last page, load-more is switched off so no further
            // pages are requested.
            mViewBiding.refreshLayout.setEnableLoadMore(!it.end)
        }
        mViewModel.attentionPosition.observe(this){
            // Rows are matched by userId rather than by position, so a list that changed in the
            // meantime still gets the right row. If the user is no longer listed (index -1),
            // nothing is updated.
            val index = mUserItems.indexOfFirst { searchUserInfoEntity ->
                searchUserInfoEntity.userId == it.userId
            }

            if (index != -1){
                mUserItems.getOrNull(index)?.apply { attention = it.attention }
                mAdapter.notifyItemChanged(index)
            }
        }

        // Whenever the shared key changes, the list is reloaded from the first page.
        mSearchKeyViewModel.getSearchKey().observe(this){
               mViewModel.refreshUserList(it)
        }
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach: Boolean
    ): SearchFragmentUserListBinding {
        // The view is inflated without attaching it, and it is added to the container only when
        // attach is true.
        val root = inflater.inflate(R.layout.search_fragment_user_list, container, false)
        if (attach) {
            container?.addView(root)
        }
        // Each required child must be present, and a missing one throws with its resource name.
        val emptyViewUserList =
            ViewBindings.findChildViewById<EmptyView>(root, R.id.emptyViewUserList)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.emptyViewUserList)}")

        val refreshLayout =
            ViewBindings.findChildViewById<DTRefreshLayout>(root, R.id.refreshLayout)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.refreshLayout)}")

        val rvUserList =
            ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvUserList)
                ?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(R.id.rvUserList)}")

        // The root view must be a ConstraintLayout, or this cast fails.
        return SearchFragmentUserListBinding((root as ConstraintLayout), rvUserList, emptyViewUserList,
            refreshLayout
        )
    }

    companion object {

        private const val SEARCH_KEYWORD = "SEARCH_KEYWORD"
        /**
         * Stores the keyword in the fragment arguments under SEARCH_KEYWORD.
         */
        fun getSearchResultInstance(searchKeyword: String): SearchResultUserFragment {
            val fragment = SearchResultUserFragment()
            val args = Bundle()
            args.putString(SEARCH_KEYWORD,searchKeyword)
            fragment.arguments = args
            return fragment
        }
    }
}
