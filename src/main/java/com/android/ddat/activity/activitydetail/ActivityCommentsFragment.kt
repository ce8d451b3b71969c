/*
 * Shows the comment thread of one activity as a paged list of top-level comments, each carrying
 * its own list of replies, and lets the user post, reply to and delete comments. Taps in the list
 * and in the two dialogs come back through the listener interfaces this fragment implements, and
 * each one is forwarded to ActivityCommentsViewModel. The fragment changes the shared item list
 * only inside the LiveData observers set up in initObserver, and then tells the adapter exactly
 * which rows changed. The activity id and club avatar arrive only through the arguments that
 * getInstance builds.
 */
package com.android.ddat.activity.activitydetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.android.ddat.activity.comment.CommentActionDialogFragment
import com.android.ddat.activity.comment.FirstLevelCommentEntityViewBinder
import com.android.ddat.activity.comment.ReplyCommentDialogFragment
import com.android.ddat.activity.comment.entity.FirstLevelCommentEntity
import com.android.ddat.activity.comment.entity.SecondLevelCommentEntity
import com.android.ddat.activity.databinding.ActivityFragmentCommentsBinding
import com.android.ddat.image.IImageLoader
import com.tornerex.library.utils.show
import com.drakeet.multitype.MultiTypeAdapter
import com.ixdarex.czh.common.base.view.BaseFragment

class ActivityCommentsFragment :
    BaseFragment<ActivityFragmentCommentsBinding>(),
    ReplyCommentDialogFragment.ICommentReplyListener,
    FirstLevelCommentEntityViewBinder.ICommentClickListener,
    CommentActionDialogFragment.IReplyCommentActionClickListener {

    companion object {
        private const val ACTIVITY_ID = "ACTIVITY_ID"
        private const val CLUB_AVATAR = "CLUB_AVATAR"
        /**
         * Packs both values into the arguments Bundle; the lazy fields below read them on first
         * use and fall back to "" when a key is missing.
         */
        fun getInstance(activityId: String, clubAvatar: String): Fragment {
            return ActivityCommentsFragment().apply {
                val bundle = Bundle()
                bundle.putString(ACTIVITY_ID, activityId)
                bundle.putString(CLUB_AVATAR, clubAvatar)
                arguments = bundle
            }
        }
    }

    override fun getViewBiding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attach2Root: Boolean
    ): ActivityFragmentCommentsBinding {
        // Always inflates without attaching, whatever attach2Root says.
        return ActivityFragmentCommentsBinding.inflate(inflater, container, false)
    }

    //活动评论列表 相关
    private val mActivityCommentItems: ArrayList<FirstLevelCommentEntity> by lazy { ArrayList<FirstLevelCommentEntity>() }
    private val mActivityCommentAdapter: MultiTypeAdapter by lazy {
        MultiTypeAdapter().apply {
            register(
                FirstLevelCommentEntity::class.java,
                FirstLevelCommentEntityViewBinder(this@ActivityCommentsFragment)
            )
            // The adapter holds this same list instance, so every change to mActivityCommentItems
            // must be followed by a matching notify call or the rows and the data drift apart.
            items = mActivityCommentItems
        }
    }

    //活动id
    private val mActivityId: String by lazy { arguments?.getString(ACTIVITY_ID) ?: "" }

    //社团头像
    private val mClubAvatar: String by lazy { arguments?.getString(CLUB_AVATAR) ?: "" }
    private val mViewModel by lazy {
        getViewModel(ActivityCommentsViewModel::class.java)
    }
    /**
     * Observers are attached first, then the first page is requested with the activity id.
     */
    override fun initData() {
        initObserver()
        mViewModel.refreshActivityFirstLevelComment(mActivityId)
    }

    /**
     * Each observer below looks up the top-level comment by id with a linear scan; an index of -1
     * means that comment is not among the loaded items, and the event is then dropped.
     */
    private fun initObserver() {
        //刷新列表
        mViewModel.commentListCallback.observe(this) {
            if (it.isEmpty) {
                // An empty refresh clears the loaded items; an empty later page leaves them shown.
                if (it.refresh) {
                    mActivityCommentItems.clear()
                    mActivityCommentAdapter.notifyDataSetChanged()
                }
                checkIsEmptyOrNot()
            } else {
                mViewBiding.emptyView.hideAll()
                // A refresh replaces the whole list, while a later page is appended to it.
                if (it.refresh) {
                    mActivityCommentItems.clear()
                    mActivityCommentItems.addAll(it.list)
                    mActivityCommentAdapter.notifyDataSetChanged()
                } else {
                    // Example: with 20 items loaded and a page of 10 arriving, size becomes 30, so
                    // rows 20 to 29 are reported as inserted.
                    mActivityCommentItems.addAll(it.list)
                    // only the newly appended page is inserted
                    mActivityCommentAdapter.notifyItemRangeInserted(
                        mActivityCommentItems.size - it.list.size,
                        it.list.size
                    )
                }
            }
            // Both indicators are stopped whatever started the request, so neither spinner is left
            // running.
            mViewBiding.rflCommentList.finishRefresh()
            mViewBiding.rflCommentList.finishLoadMore()
            // Nothing in this fragment turns load-more back on once the last page has been seen.
            if (it.end) {
                mViewBiding.rflCommentList.setEnableLoadMore(false)
            }
        }
        //发表一级评论自成后的回调
        mViewModel.mFirstLevelCommentSuccess.observe(this) {
            // A newly posted comment goes to the top, so the empty view may need hiding.
            mActivityCommentItems.add(0, it)
            mActivityCommentAdapter.notifyItemInserted(0)
            checkIsEmptyOrNot()
        }
        //展开二级评论
        mViewModel.secondCommentListCallback.observe(this) {
            val firstLevelCommentId = it.firstLevelCommentId
            var firstLevelCommentIndex = -1
            for (index in mActivityCommentItems.indices) {
                if (mActivityCommentItems[index].id == firstLevelCommentId) {
                    firstLevelCommentIndex = index
                    break
                }
            }
            if (firstLevelCommentIndex >= 0) {
                val firstLevelCommentEntity = mActivityCommentItems[firstLevelCommentIndex]
                firstLevelCommentEntity.secondEnd = it.isEnd
                // Page 1 replaces the loaded replies and later pages are appended; when
                // secondComments is null, the ?. calls skip both steps silently.
                if (it.pageNo == 1) {
                    firstLevelCommentEntity.secondComments?.clear()
                }
                firstLevelCommentEntity.secondComments?.addAll(it.secondLevelCommentList)
                // The event object is passed as the payload, so the binder gets a partial rebind
                // of that one row instead of a full one.
                mActivityCommentAdapter.notifyItemChanged(firstLevelCommentIndex, it)
            }
        }
        //删除一级评论
        mViewModel.firstLevelCommentDeleteCallback.observe(this) {
            val firstLevelCommentId = it.firstLevelCommentId
            var firstLevelCommentIndex = -1
            for (index in mActivityCommentItems.indices) {
                if (mActivityCommentItems[index].id == firstLevelCommentId) {
                    firstLevelCommentIndex = index
                    break
                }
            }
            if (firstLevelCommentIndex >= 0) {
                mActivityCommentItems.removeAt(firstLevelCommentIndex)
                mActivityCommentAdapter.notifyItemRemoved(firstLevelCommentIndex)
            }
            // Runs even when the id was not found, so the empty view still matches the list.
            checkIsEmptyOrNot()
        }
        //删除二级评论
        mViewModel.secondLevelCommentDeleteCallback.observe(this) {
            val firstLevelCommentId = it.firstLevelCommentId
            var firstLevelCommentIndex = -1
            for (index in mActivityCommentItems.indices) {
                if (mActivityCommentItems[index].id == firstLevelCommentId) {
                    firstLevelCommentIndex = index
                    break
                }
            }
            if (firstLevelCommentIndex >= 0) {
                val secondLevelCommentId = it.secondLevelCommentId
                val firstLevelCommentEntity = mActivityCommentItems[firstLevelCommentIndex]
                var secondLevelCommentIndex = -1
                // A null reply list gives an empty range, which leaves the index at -1 and skips
                // removal.
                for (index in firstLevelCommentEntity.secondComments?.indices ?: IntRange.EMPTY) {
                    if (firstLevelCommentEntity.secondComments?.get(index)?.id == secondLevelCommentId) {
                        secondLevelCommentIndex = index
                        break
                    }
                }
                if (secondLevelCommentIndex >= 0) {
                    firstLevelCommentEntity.secondComments?.removeAt(secondLevelCommentIndex)
                    // The row is refreshed only when a reply was actually removed.
                    mActivityCommentAdapter.notifyItemChanged(firstLevelCommentIndex, it)
                }
            }
        }
        //回复二级评论
        mViewModel.commentReplyCallback.observe(this) {
            val firstLevelCommentId = it.firstLevelCommentId
            var firstLevelCommentIndex = -1
            for (index in mActivityCommentItems.indices) {
                if (mActivityCommentItems[index].id == firstLevelCommentId) {
                    firstLevelCommentIndex = index
                    break
                }
            }
            if (firstLevelCommentIndex >= 0) {
                // A new reply is appended to the end of its parent's reply list.
                mActivityCommentItems[firstLevelCommentIndex].secondComments?.add(it.secondLevelCommentEntity)
                mActivityCommentAdapter.notifyItemChanged(firstLevelCommentIndex, it)
            }
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Image Loader
        val mImgLoader = com.bumptech.glide.c_2.d(IImageLoader::class.java).z() as IImageLoader
        // Shows the club avatar, or whatever loadRoundAvatar does with "" when no avatar argument
        // was given.
        mImgLoader.loadRoundAvatar(mClubAvatar, mViewBiding.ivMyAvatar)

        mViewBiding.tvComment.setOnClickListener {
            // Opens the reply dialog with only the listener and no comment ids.
            ReplyCommentDialogFragment.getInstance(this@ActivityCommentsFragment)
                .show(childFragmentManager, "ReplyCommentDialogFragment")
        }
        mViewBiding.rvCommentList.layoutManager = LinearLayoutManager(requireContext())
        mViewBiding.rvCommentList.adapter = mActivityCommentAdapter
        //加载评论列表
        mViewBiding.rflCommentList.setOnLoadMoreListener {
            // Pagination uses only the activity id here; the outcome comes back through
            // commentListCallback.
            mViewModel.getMoreActivityFirstLevel(mActivityId)
        }
    }

    /**
     * Shared by the insert and delete paths to keep the empty view in step with the list.
     */
    private fun checkIsEmptyOrNot() {
        if (mActivityCommentItems.isEmpty()) {
            mViewBiding.emptyView.showNormal()
        } else {
            mViewBiding.emptyView.hideAll()
        }
    }

    override fun onClickSendComment(comment: String) {
        // The fragment changes the list only when an observer in initObserver fires, never right
        // here.
        mViewModel.sendComment(mActivityId, comment)
    }

    override fun onClickSendReplyComment(
        comment: String,
        firstCommentId: String,
        secondCommentId: String?
    ) {
        // A null secondCommentId is passed through as it is.
        mViewModel.replyComment(mActivityId, comment, firstCommentId, secondCommentId)
    }

    override fun onClickFirstLevelComment(firstLevelCommentEntity: FirstLevelCommentEntity) {
        // Passing null as the reply id marks the action dialog as acting on a top-level comment;
        // missing fields are sent as "".
        CommentActionDialogFragment.getInstance(
            firstLevelCommentEntity.content ?: "",
            firstLevelCommentEntity.id ?: "",
            null,
            firstLevelCommentEntity.userId ?: "",
            firstLevelCommentEntity.nickname ?: "",
            this@ActivityCommentsFragment
        ).show(childFragmentManager, "CommentActionDialogFragment")
    }

    override fun onClickSecondLevelComment(
        firstLevelCommentEntity: FirstLevelCommentEntity,
        secondLevelCommentEntity: SecondLevelCommentEntity
    ) {
        // Sends the parent id together with the reply's own id, so a later delete or reply can
        // find both levels.
        CommentActionDialogFragment.getInstance(
            secondLevelCommentEntity.content ?: "",
            firstLevelCommentEntity.id ?: "",
            secondLevelCommentEntity.id,
            secondLevelCommentEntity.userId ?: "",
            secondLevelCommentEntity.nickname ?: "",
            this@ActivityCommentsFragment
        ).show(childFragmentManager, "CommentActionDialogFragment")
    }

    override fun onClickExpandMoreComment(firstLevelCommentId: String, pageNo: Int) {
        // The parent id and page number come from the binder; replies arrive through
        // secondCommentListCallback, where page 1 replaces the loaded replies.
        mViewModel.getActivitySecondCommentList(firstLevelCommentId, pageNo)
    }

    override fun onClickDelete(firstLevelCommentId: String, secondLevelCommentId: String) {
        // The comment is taken out of the list only when a delete callback arrives.
        mViewModel.deleteComment(firstLevelCommentId, secondLevelCommentId)
    }

    override fun onClickWantToReply(
        firstLevelCommentId: String,
        secondLevelCommentId: String,
        userNickname: String
    ) {
        // The nickname is handed to the dialog with both ids, so the reply is tied to the chosen
        // comment.
        ReplyCommentDialogFragment.getInstance(
            firstLevelCommentId,
            secondLevelCommentId,
            userNickname,
            this@ActivityCommentsFragment
        ).show(childFragmentManager, "ReplyCommentDialogFragment")
    }
}
