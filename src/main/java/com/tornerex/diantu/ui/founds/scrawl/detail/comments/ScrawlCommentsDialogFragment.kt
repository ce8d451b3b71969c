/*
 * Shows a scrawl's comments in a dialog pinned to the bottom of the screen: top-level comments as
 * rows, each carrying its own loaded replies, backed by ScrawlCommentsViewModel. The fragment is
 * the listener for the row binder, the action dialog and the reply dialog, and it passes each
 * click or send on to a view model request. Results come back through LiveData observers, which
 * change the shared item list in place and notify the adapter by position. After each change the
 * title count is worked out again from what is loaded. initView runs before initData, so the list,
 * adapter and load-more hook exist when the first page arrives.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail.comments

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.android.ddat.activity.comment.CommentActionDialogFragment
import com.android.ddat.activity.comment.FirstLevelCommentEntityViewBinder
import com.android.ddat.activity.comment.ReplyCommentDialogFragment
import com.android.ddat.activity.comment.entity.FirstLevelCommentEntity
import com.android.ddat.activity.comment.entity.SecondLevelCommentEntity
import com.tornerex.diantu.R
import com.tornerex.diantu.databinding.ScrawlDialogFragmentCommentsBinding
import com.tornerex.library.utils.ScreenUtils
import com.tornerex.library.utils.dp
import com.tornerex.library.utils.show
import com.drakeet.multitype.MultiTypeAdapter
import layer.LayerCellLookup

class ScrawlCommentsDialogFragment : DialogFragment(), ReplyCommentDialogFragment.ICommentReplyListener,
    FirstLevelCommentEntityViewBinder.ICommentClickListener,
    CommentActionDialogFragment.IReplyCommentActionClickListener {

    /**
     * Both ids are passed on unchanged. The result comes back through
     * firstLevelCommentDeleteCallback or secondLevelCommentDeleteCallback, both handled in
     * initObserver.
     */
    override fun onClickDelete(firstLevelCommentId: String, secondLevelCommentId: String) {
        mViewModel.deleteComment(firstLevelCommentId, secondLevelCommentId)
    }

    /**
     * Asks for one page of replies for that entry. The page number comes back in the callback,
     * where page 1 replaces the loaded replies and later pages are appended.
     */
    override fun onClickExpandMoreComment(firstLevelCommentId: String, pageNo: Int) {
        mViewModel.getActivitySecondCommentList(firstLevelCommentId, pageNo)
    }

    override fun onClickFirstLevelComment(firstLevelCommentEntity: FirstLevelCommentEntity) {
        // Passes null as the reply id, so the action dialog acts on the top-level comment itself.
        // Null fields fall back to empty strings. This fragment is the listener, so delete and
        // reply choices come back to onClickDelete and onClickWantToReply.
        CommentActionDialogFragment.getInstance(
            firstLevelCommentEntity.content ?: "",
            firstLevelCommentEntity.id ?: "",
            null,
            firstLevelCommentEntity.userId ?: "",
            firstLevelCommentEntity.nickname ?: "",
            this
        )
            .show(childFragmentManager, "CommentActionDialogFragment")
    }

    override fun onClickSecondLevelComment(
        firstLevelCommentEntity: FirstLevelCommentEntity,
        secondLevelCommentEntity: SecondLevelCommentEntity
    ) {
        // The parent's id is sent along with the reply's own id, so a later delete or reply can
        // find both levels in mActivityCommentItems.
        CommentActionDialogFragment.getInstance(
            secondLevelCommentEntity.content ?: "",
            firstLevelCommentEntity.id ?: "",
            secondLevelCommentEntity.id,
            secondLevelCommentEntity.userId ?: "",
            secondLevelCommentEntity.nickname ?: "",
            this
        )
            .show(childFragmentManager, "CommentActionDialogFragment")
    }

    override fun onClickSendComment(comment: String) {
        // A new top-level comment is posted for mScrawlId. The created entity comes back through
        // mFirstLevelCommentSuccess.
        mViewModel.sendComment(mScrawlId, comment)
    }

    override fun onClickSendReplyComment(
        comment: String,
        firstCommentId: String,
        secondCommentId: String?
    ) {
        // secondCommentId is null when the reply is to a top-level comment. The new reply comes
        // back through commentReplyCallback.
        mViewModel.replyComment(mScrawlId, comment, firstCommentId, secondCommentId)
    }

    override fun onClickWantToReply(
        firstLevelCommentId: String,
        secondLevelCommentId: String,
        userNickname: String
    ) {
        // Opens the reply editor aimed at the chosen comment. Its send action calls
        // onClickSendReplyComment on this fragment.
        ReplyCommentDialogFragment.getInstance(
            firstLevelCommentId, secondLevelCommentId, userNickname, this
        )
            .show(childFragmentManager, "ReplyCommentDialogFragment")
    }

    /**
     * Set in onCreateView. Every use goes through safe calls, so code that runs while it is null
     * does nothing.
     */
    private var mViewBiding: ScrawlDialogFragmentCommentsBinding? = null

    /**
     * The one backing list, shared by reference with the adapter below. Every change to it must be
     * followed by a matching notify call, or the rows on screen fall out of step with the data.
     */
    private val mActivityCommentItems: ArrayList<FirstLevelCommentEntity> by lazy { arrayListOf() }
    /**
     * Only FirstLevelCommentEntity is registered. Replies live inside each entity and are drawn by
     * its binder, which also reports clicks back to this fragment.
     */
    private val mActivityCommentAdapter by lazy {
        MultiTypeAdapter().apply {
            register(
                FirstLevelCommentEntity::class.java, FirstLevelCommentEntityViewBinder(this@ScrawlCommentsDialogFragment)
            )
            items = mActivityCommentItems
        }
    }

    private val mScrawlId by lazy {
        // Missing arguments give an empty id, which is still sent to the view model as it is.
        arguments?.getString(KEY_SCRAWL_ID) ?: ""
    }

    private fun checkIsEmptyOrNot() {
        if (mActivityCommentItems.isEmpty()) mViewBiding?.emptyView?.show()
        else mViewBiding?.emptyView?.hideAll()
    }

    private fun initData() {
        // Observers are attached before the first request, so that request's result is handled by
        // commentListCallback.
        initObserver()
        mViewModel.refreshScrawlFirstLevelComment(mScrawlId)
    }

    private fun initObserver() {
        mViewModel.commentListCallback.observe(this) { callback ->
            if (callback.isEmpty()) {
                // An empty refresh clears the loaded items. The placeholder shows only when no
                // items are left.
                if (callback.refresh) {
                    mActivityCommentItems.clear()
                    mActivityCommentAdapter.notifyDataSetChanged()
                }
                if (mActivityCommentItems.isEmpty()) mViewBiding?.emptyView?.showNormal()
                else mViewBiding?.emptyView?.hideAll()
            } else {
                mViewBiding?.emptyView?.hideAll()
                // A refresh replaces the whole list. For example, with 5 rows loaded and 3
                // arriving, 3 rows remain.
                if (callback.refresh) {
                    mActivityCommentItems.clear()
                    mActivityCommentItems.addAll(callback.list)
                    mActivityCommentAdapter.notifyDataSetChanged()
                } else {
                    // A load-more page is appended to the end of the shared list before the
                    // adapter is told.
                    mActivityCommentItems.addAll(callback.list)
                    mActivityCommentAdapter.notifyItemRangeInserted(
                        mActivityCommentItems.size - callback.list.size, callback.list.size
                    )
                }
            }
            // Both indicators are stopped whichever one started the load.
            mViewBiding?.refreshLayout?.finishRefresh()
            mViewBiding?.refreshLayout?.finishLoadMore()
            // After the last page, load-more stays disabled; nothing in this class enables it
            // again.
            if (callback.end) {
                mViewBiding?.refreshLayout?.setEnableLoadMore(false)
            }
            updateCommentCount()
        }
        mViewModel.mFirstLevelCommentSuccess.observe(this) {
            // New comments go in at index 0, which matches the notifyItemInserted(0) position.
            mActivityCommentItems.add(0, it)
            mActivityCommentAdapter.notifyItemInserted(0)
            checkIsEmptyOrNot()
            updateCommentCount()
        }
        mViewModel.secondCommentListCallback.observe(this) { callback ->
            val firstLevelCommentId = callback.firstLevelCommentId
            // Entries are matched by id. If the entry has been removed in the meantime, the index
            // is -1 and the page is dropped.
            val firstLevelCommentIndex =
                mActivityCommentItems.indexOfFirst { firstLevelCommentEntity ->
                    firstLevelCommentEntity.id == firstLevelCommentId
                }
            if (firstLevelCommentIndex >= 0) {
                mActivityCommentItems[firstLevelCommentIndex].let {
                    it.secondEnd = callback.isEnd
                    // Page 1 replaces the loaded replies, and later pages are appended. If
                    // secondComments is null, nothing is stored.
                    if (callback.pageNo == 1) it.secondComments?.clear()
                    it.secondComments?.addAll(callback.secondLevelCommentList)
                    // The callback is passed as the payload, so the binder receives it in the
                    // payloads list for that row.
                    mActivityCommentAdapter.notifyItemChanged(firstLevelCommentIndex, callback)
                }
                updateCommentCount()
            }
        }
        mViewModel.firstLevelCommentDeleteCallback.observe(this) { callback ->
            val firstLevelCommentId = callback.firstLevelCommentId
            val firstLevelCommentIndex =
                mActivityCommentItems.indexOfFirst { firstLevelCommentEntity ->
                    firstLevelCommentEntity.id == firstLevelCommentId
                }
            if (firstLevelCommentIndex >= 0) {
                mActivityCommentItems.removeAt(firstLevelCommentIndex)
                mActivityCommentAdapter.notifyItemRemoved(firstLevelCommentIndex)
                updateCommentCount()
            }
            // Runs even when no matching entry was found, so the placeholder always reflects the
            // current list.
            checkIsEmptyOrNot()
        }
        mViewModel.secondLevelCommentDeleteCallback.observe(this) { callback ->
            val firstLevelCommentId = callback.firstLevelCommentId
            val secondLevelCommentId = callback.secondLevelCommentId
            val firstLevelCommentIndex =
                mActivityCommentItems.indexOfFirst { firstLevelCommentEntity ->
                    firstLevelCommentEntity.id == firstLevelCommentId
                }
            if (firstLevelCommentIndex >= 0) {
                // A null reply list falls back to -1 and is treated as not found.
                val secondLevelCommentIndex =
                    mActivityCommentItems[firstLevelCommentIndex].secondComments?.indexOfFirst { secondLevelCommentEntity ->
                        secondLevelCommentEntity.id == secondLevelCommentId
                    } ?: -1
                if (secondLevelCommentIndex >= 0) {
                    mActivityCommentItems[firstLevelCommentIndex].secondComments?.removeAt(
                        secondLevelCommentIndex
                    )
                    mActivityCommentAdapter.notifyItemChanged(firstLevelCommentIndex, callback)
                    updateCommentCount()
                }
            }
        }
        mViewModel.commentReplyCallback.observe(this) { callback ->
            val firstLevelCommentId = callback.firstLevelCommentId
            val firstLevelCommentIndex =
                mActivityCommentItems.indexOfFirst { firstLevelCommentEntity ->
                    firstLevelCommentEntity.id == firstLevelCommentId
                }
            if (firstLevelCommentIndex >= 0) {
                // The new reply is appended after the entry's loaded replies.
                mActivityCommentItems[firstLevelCommentIndex].secondComments?.add(callback.secondLevelCommentEntity)
                mActivityCommentAdapter.notifyItemChanged(firstLevelCommentIndex, callback)
            }
            // The count is refreshed even when no matching entry is loaded.
            updateCommentCount()
        }
    }

    private fun initView(savedInstanceState: Bundle?) {
        // The first title uses the count the caller passed in as a string. updateCommentCount
        // replaces it once comments load.
        val commentCount = arguments?.getString(KEY_SCRAWL_COMMENTS_NUM)
        mViewBiding?.tvCommentTitle?.text = resources.getString(R.string.dtfd_comment_text) + "($commentCount)"
        mViewBiding?.tvWriteComment?.setOnClickListener {
            ReplyCommentDialogFragment.getInstance(this)
                .show(childFragmentManager, "ReplyCommentDialogFragment")
        }
        mViewBiding?.recyclerView?.layoutManager = LinearLayoutManager(requireContext())
        mViewBiding?.recyclerView?.adapter = mActivityCommentAdapter
        // Only the scrawl id is passed, so this fragment does not track the page position.
        mViewBiding?.refreshLayout?.setOnLoadMoreListener {
            mViewModel.getMoreActivityFirstLevel(mScrawlId)
        }
    }

    // Total count covers first-level comments plus all loaded replies
    private fun updateCommentCount() {
        // For example, three entries with 2, 0 and 1 loaded replies give 3 + 3 = 6, shown as
        // "(6)". Only loaded replies count, so this can be lower than the count passed in at
        // creation.
        val secondCommentsSize = mActivityCommentItems.let { list ->
            var allSecondCommentSize = 0
            list.forEach { entity ->
                allSecondCommentSize += entity.secondComments?.size ?: 0
            }
            allSecondCommentSize
        }
        val allCommentSize = mActivityCommentItems.size + secondCommentsSize
        mViewBiding?.tvCommentTitle?.text = resources.getString(R.string.dtfd_comment_text) + "($allCommentSize)"
    }

    companion object {
        private const val TAG = "ScrawlCommentsDialogFragment"
        private const val KEY_SCRAWL_ID = "KEY_SCRAWL_ID"
        private const val KEY_SCRAWL_COMMENTS_NUM = "KEY_SCRAWL_COMMENTS_NUM"

        fun getInstance(
            scrawlResponseId: String,
            commentsNum: String
        ): DialogFragment {
            // Both values go into the arguments bundle, so they are restored when the system
            // recreates the fragment.
            val dialog = ScrawlCommentsDialogFragment()
            val bundle = Bundle()
            bundle.putString(KEY_SCRAWL_ID, scrawlResponseId)
            bundle.putString(KEY_SCRAWL_COMMENTS_NUM, commentsNum)
            dialog.arguments = bundle
            return dialog
        }
    }

    private val mViewModel by lazy {
        // Scoped to this fragment, so it lasts as long as this dialog and is not shared with the
        // host activity.
        ViewModelProvider(this)[ScrawlCommentsViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBiding = ScrawlDialogFragmentCommentsBinding.inflate(inflater, container, false)
        // Safe to force here because the binding was assigned on the line before.
        return mViewBiding!!.root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart because the dialog window exists by then. The width fills the screen, and
        // the height is the screen height minus 238.dp. With bottom gravity, the uncovered gap is
        // left at the top.
        dialog?.window?.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        dialog?.window?.attributes?.height = ScreenUtils.getScreenHeight(requireContext()) - 238.dp
        dialog?.window?.let {
            LayerCellLookup.applyWindowBackground(Color.TRANSPARENT, it)
        }
        dialog?.window?.setGravity(Gravity.BOTTOM)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views and the adapter are set up first, so observer results always find the binding and
        // the list ready.
        initView(savedInstanceState)
        initData()
    }
}
