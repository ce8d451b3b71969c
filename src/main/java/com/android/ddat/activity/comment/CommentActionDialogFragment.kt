/*
 * A bottom sheet driven entirely by the arguments that getInstance sets. onViewCreated shows
 * "nickname: content" and shows the delete row only for the signed-in user's own comment. Delete
 * and reply each call the listener and then dismiss; cancel only dismisses. The listener passed to
 * getInstance is kept in memory only, so after the dialog is recreated it falls back to a parent
 * fragment that implements the interface.
 */
package com.android.ddat.activity.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.ddat.activity.R
import com.android.ddat.app.export.IAccountInfoManager
import com.tornerex.library.utils.showOrHide
import com.bumptech.glide.c_2
import com.tornerex.common.ext.showAtBottom

/**
 * The sheet a tap on a comment opens (opened by ActivityCommentsFragment and
 * ScrawlCommentsDialogFragment): it shows the comment and offers to
 * reply to it, or to delete it when it is the signed-in user's own. The choice goes to the
 * listener with the comment's ids (an empty reply id: the top-level comment itself).
 */
class CommentActionDialogFragment : DialogFragment() {

    /**
     * secondLevelCommentId is empty when the tapped comment is top-level.
     */
    interface IReplyCommentActionClickListener {
        fun onClickDelete(firstLevelCommentId: String, secondLevelCommentId: String)

        fun onClickWantToReply(firstLevelCommentId: String, secondLevelCommentId: String, userNickname: String)
    }

    /**
     * Not saved in the arguments, so it is null after recreation.
     */
    private var mListener: IReplyCommentActionClickListener? = null

    /**
     * Resolved on every tap; if neither source is set, the actions only dismiss.
     */
    private val listener: IReplyCommentActionClickListener?
        get() = mListener ?: parentFragment as? IReplyCommentActionClickListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_dialog_comment_action, container, false)

    override fun onStart() {
        super.onStart()
        showAtBottom()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throws if the dialog was created without getInstance.
        val args = requireArguments()
        val firstId = args.getString(FIRST_LEVEL_COMMENT_ID) ?: ""
        // The null that getInstance allows here is stored and read back as "", which listeners
        // treat as the top-level comment.
        val secondId = args.getString(SECOND_LEVEL_COMMENT_ID) ?: ""
        val userId = args.getString(USER_ID) ?: ""
        view.findViewById<TextView>(R.id.tv_comment_content).text =
            "${args.getString(USER_NICKNAME) ?: ""}: ${args.getString(CONTENT) ?: ""}"
        val loginUserId = c_2.d(IAccountInfoManager::class.java).z().loginUserId
        view.findViewById<TextView>(R.id.tv_comment_delete).apply {
            // The isNotEmpty check keeps a comment with no author id from counting as the user's
            // own.
            showOrHide(userId.isNotEmpty() && userId == loginUserId)
            setOnClickListener {
                // The listener is called before dismiss so it receives the ids while the dialog is
                // still attached.
                listener?.onClickDelete(firstId, secondId)
                dismiss()
            }
        }
        view.findViewById<TextView>(R.id.tv_comment_reply).setOnClickListener {
            // The nickname goes along so the reply editor can address the author.
            listener?.onClickWantToReply(firstId, secondId, args.getString(USER_NICKNAME) ?: "")
            dismiss()
        }
        view.findViewById<TextView>(R.id.tv_comment_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        private const val CONTENT = "CONTENT"
        private const val FIRST_LEVEL_COMMENT_ID = "FIRST_LEVEL_COMMENT_ID"
        private const val SECOND_LEVEL_COMMENT_ID = "SECOND_LEVEL_COMMENT_ID"
        private const val USER_ID = "USER_ID"
        private const val USER_NICKNAME = "USER_NICKNAME"

        fun getInstance(
            content: String,
            firstLevelCommentId: String,
            secondLevelCommentId: String?,
            userId: String,
            userNickname: String,
            listener: IReplyCommentActionClickListener
        ): CommentActionDialogFragment = CommentActionDialogFragment().apply {
            arguments = Bundle().apply {
                putString(CONTENT, content)
                putString(FIRST_LEVEL_COMMENT_ID, firstLevelCommentId)
                // A null id is stored as null and becomes "" in onViewCreated.
                putString(SECOND_LEVEL_COMMENT_ID, secondLevelCommentId)
                putString(USER_ID, userId)
                putString(USER_NICKNAME, userNickname)
            }
            mListener = listener
        }
    }
}
