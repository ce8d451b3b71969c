/*
 * Shows a paged list of starred scrawl templates from StarGraffitiViewModel for the width and
 * height given to getInstance, and hands the chosen template back to the hosting activity as its
 * result. initData registers the list observer and asks for the first page; each response either
 * replaces or extends mStarScrawlList, which is the adapter's own items list. The Edit and Use
 * buttons act on the first checked template: locked ones go through UnlockScrawlDialogFragment
 * first, and mClickType records which button started that so onUnLockSuccess can finish the same
 * action. Every exit path calls setResult with gifPath, gifCompressPath, width and height extras,
 * then finishes the activity.
 */
package com.tornerex.diantu.ui.graffiti.template

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.app.export.IAccountInfoManager
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.android.ddat.toastexport.IToast
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.GraffitiEntity
import com.tornerex.diantu.databinding.GraffitiFragmentStarGraffitiBinding
import com.tornerex.diantu.ui.founds.scrawl.detail.TemplateScrawlDialogFragment
import com.tornerex.diantu.ui.founds.scrawl.detail.UnlockScrawlDialogFragment
import com.bumptech.glide.c_2
import com.drakeet.multitype.MultiTypeAdapter
import com.ixdarex.czh.common.base.view.BaseFragment
import com.ixdarex.czh.common.ext.toast
import com.jeremyliao.liveeventbus.LiveEventBus
import common.AppContextHolder

/**
 * Implements both dialog callback interfaces so the unlock and template dialogs report back to
 * this fragment, which passes itself as the listener when it creates them.
 */
class StarGraffitiFragment : BaseFragment<GraffitiFragmentStarGraffitiBinding>(),
    UnlockScrawlDialogFragment.IUnlockScrawlCallback,
    TemplateScrawlDialogFragment.ITemplateScrawlDialogListener {

    companion object {
        const val TAG = "StarGraffitiFragment"
        private const val WIDTH = "width"
        private const val HEIGHT = "height"

        /**
         * Records which button led to the unlock dialog; the initial 0 matches neither, so an
         * unlock with no recorded click only updates the list.
         */
        private const val CLICK_TYPE_EDIT = 1
        private const val CLICK_TYPE_USE = 2

        fun getInstance(width: Int, height: Int): Fragment = StarGraffitiFragment().apply {
            arguments = Bundle().apply {
                putInt(WIDTH, width)
                putInt(HEIGHT, height)
            }
        }
    }

    /**
     * A missing arguments bundle gives 0, and a missing key also reads as 0 through getInt.
     */
    private val mWidth by lazy {
        arguments?.getInt(WIDTH) ?: 0
    }
    private val mHeight by lazy {
        arguments?.getInt(HEIGHT) ?: 0
    }
    private var mClickType = 0
    /**
     * The adapter holds this same list object as its items, so every change to it must be followed
     * by a notify call on mAdapter.
     */
    private val mStarScrawlList: MutableList<ScrawlResponse> = mutableListOf()
    private val mAdapter by lazy {
        MultiTypeAdapter().apply {
            register(
                ScrawlResponse::class.java,
                StarGraffitiItemViewBinder()
            )
            items = mStarScrawlList
        }
    }
    private val mViewModel by lazy {
        getViewModel(StarGraffitiViewModel::class.java)
    }


    private fun initObserver() {
        // observe(this) ties delivery to the fragment's lifecycle; each response also hides the
        // empty view and ends both refresh and load-more spinners.
        mViewModel.starScrawlResponseCallback.observe(this) { callback ->
            mViewBiding.emptyView.hideAll()
            if (callback.refresh) {
                mStarScrawlList.clear()
                mStarScrawlList.addAll(callback.list)
                mAdapter.notifyDataSetChanged()
            } else {
                mStarScrawlList.addAll(callback.list)
                // The new rows start where the old list ended: with 10 items and a page of 5
                // appended, size becomes 15 and the range inserted is 10 to 14.
                mAdapter.notifyItemRangeInserted(
                    mStarScrawlList.size - callback.list.size,
                    callback.list.size
                )
            }
            // Once the last page arrives, load-more stays off until handleRefresh turns it back
            // on.
            if (callback.end) mViewBiding.refreshLayout.setEnableLoadMore(false)
            mViewBiding.refreshLayout.finishRefresh()
            mViewBiding.refreshLayout.finishLoadMore()
        }
    }

    override fun initData() {
        initObserver()
        mViewModel.refresh(mWidth, mHeight)
        // The loading state stays until the first response reaches the observer and calls hideAll.
        mViewBiding.emptyView.showLoading()
    }

    override fun initView(savedInstanceState: Bundle?) {

        mViewBiding.recyclerView.layoutManager = LinearLayoutManager(context)
        mViewBiding.recyclerView.adapter = mAdapter
        mViewBiding.refreshLayout.setOnRefreshListener { handleRefresh() }
        mViewBiding.refreshLayout.setOnLoadMoreListener { handleLoadMore() }
        mViewBiding.tvEdit.setOnClickListener(::handleEditClick)
        mViewBiding.tvUse.setOnClickListener(::handleUseClick)
    }

    private fun handleLoadMore() {
        mViewModel.loadMore(mWidth, mHeight)
    }

    private fun handleRefresh() {
        mViewModel.refresh(mWidth, mHeight)
        // Undoes the disable applied when an earlier response was marked as the end.
        mViewBiding.refreshLayout.setEnableLoadMore(true)
    }

    private fun handleEditClick(view: View) {
        // Only the first checked item is used, and a null isChecked counts as unchecked; with none
        // checked a toast is shown and nothing else happens.
        val mSelectStarScrawl = mStarScrawlList.firstOrNull { it.isChecked ?: false }
        if (mSelectStarScrawl == null) {
            showToast("请选择星选模板")
            return
        }
        mClickType = CLICK_TYPE_EDIT
        // Whether unlocking is needed depends on the currently logged-in user's id.
        if (mSelectStarScrawl.needUnlock(
                (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).loginUserId
            )
        ) {
            showUnlockDialog(mSelectStarScrawl)
        } else {
            showEditDialog(mSelectStarScrawl)
        }
    }

    private fun showUnlockDialog(starScrawl: ScrawlResponse) {
        UnlockScrawlDialogFragment.getInstance(starScrawl, this)
            .show(childFragmentManager, "UnlockScrawlDialogFragment")
    }

    private fun showToast(msg: String) {
        (c_2.d(IToast::class.java).z() as IToast).showToast(msg)
    }

    private fun showEditDialog(selectStarScrawl: ScrawlResponse) {
        // With no connectivity manager, no active network, or a network that is not connected,
        // only a toast is shown and no dialog opens.
        val cm = AppContextHolder.appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                as ConnectivityManager?
        val info = cm?.activeNetworkInfo
        if (info != null && info.isConnected) {
            TemplateScrawlDialogFragment.newInstance(
                selectStarScrawl,
                "BUTTON_TYPE_SAVE",
                this
            ).show(childFragmentManager, "TemplateScrawlDialogFragment")
        } else {
            showToast("网络异常，请检查网络")
        }
    }

    /**
     *使用
     */
    private fun handleUseClick(view: View) {

        val mSelectStarScrawl = mStarScrawlList.firstOrNull { it.isChecked ?: false }
        if (mSelectStarScrawl == null) {
            showToast("请选择星选模板")
            return
        }
        mClickType = CLICK_TYPE_USE
        if (mSelectStarScrawl.needUnlock(
                (c_2.d(IAccountInfoManager::class.java).z() as IAccountInfoManager).loginUserId
            )
        ) {
            showUnlockDialog(mSelectStarScrawl)
        } else {
            onChooseTemplate(mSelectStarScrawl)
        }
    }

    /**
     * Returns the template's remote picture paths and size to the caller rather than a saved local
     * copy.
     */
    private fun onChooseTemplate(selectStarScrawl: ScrawlResponse) {
        val act = requireActivity()
        act.setResult(
            Activity.RESULT_OK, Intent().apply {
                putExtra("gifPath", selectStarScrawl.pics)
                putExtra("gifCompressPath", selectStarScrawl.compressPics)
                putExtra("width", selectStarScrawl.wide)
                putExtra("height", selectStarScrawl.high)
            }
        )
        act.finish()
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): GraffitiFragmentStarGraffitiBinding {
        return GraffitiFragmentStarGraffitiBinding.inflate(inflater, container, attachToParent)
    }

    override fun onUnLockSuccess(response: ScrawlResponse?) {
        // A null response ends the callback with no effect.
        val mScrawlResponse = response ?: return
        // Both bus events carry the scrawl id, or an empty string when it is null.
        LiveEventBus.get<String>("edit_num_add").post(mScrawlResponse.scrawlId ?: "")
        LiveEventBus.get<String>("unlock_success")
            .post(mScrawlResponse.scrawlId ?: "")
        resources.getString(R.string.unlocking_successful).toast()
        //更新 list
        val updatePosition = mStarScrawlList.indexOfFirst {
            it.optScrawlId == mScrawlResponse.optScrawlId
        }
        if (updatePosition >= 0) {
            mStarScrawlList[updatePosition].have = "YES"
            mAdapter.notifyItemChanged(updatePosition)
        }
        // Resumes whichever action opened the unlock dialog: Use returns the template right away,
        // Edit goes on to the edit dialog, which still requires a network connection.
        when (mClickType) {
            CLICK_TYPE_USE -> {
                onChooseTemplate(mScrawlResponse)
            }
            CLICK_TYPE_EDIT -> {
                showEditDialog(mScrawlResponse)
            }
        }
    }

    /**
     * Unlike onChooseTemplate, the result points at the locally saved entity's picture and
     * compressed paths and its stored size.
     */
    override fun onSaveToLocalSuccess(entity: GraffitiEntity) {
        val act = requireActivity()
        act.setResult(Activity.RESULT_OK, Intent().apply {
            putExtra("gifPath", entity.picturePath)
            putExtra("gifCompressPath", entity.compressPath)
            putExtra("width", entity.width)
            putExtra("height", entity.height)
        })
        act.finish()
    }

    override fun onUnLockFail(mScrawlResponse: ScrawlResponse?) {
    }

}
