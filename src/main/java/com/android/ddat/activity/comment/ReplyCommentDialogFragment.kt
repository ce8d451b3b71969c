package com.android.ddat.activity.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.android.ddat.activity.R
import com.tornerex.common.ext.showAtBottom

/**
 * The comment editor pinned to the bottom (opened by ActivityCommentsFragment and
 * ScrawlCommentsDialogFragment). Opened without ids it writes a new
 * top-level comment; opened with a comment's ids it writes a reply to it (an empty reply id: to
 * the top-level comment). Send hands the text to the listener and closes; blank text is not sent.
 */
class ReplyCommentDialogFragment : DialogFragment() {

    interface ICommentReplyListener {
        fun onClickSendComment(comment: String)

        fun onClickSendReplyComment(comment: String, firstCommentId: String, secondCommentId: String?)
    }

    private var mListener: ICommentReplyListener? = null

    private val listener: ICommentReplyListener?
        get() = mListener ?: parentFragment as? ICommentReplyListener

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.activity_dialog_reply_comment, container, false)

    override fun onStart() {
        super.onStart()
        showAtBottom()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val firstId = arguments?.getString(FIRST_LEVEL_COMMENT_ID) ?: ""
        val secondId = arguments?.getString(SECOND_LEVEL_COMMENT_ID) ?: ""
        val nickname = arguments?.getString(USER_NICKNAME) ?: ""
        val etComment = view.findViewById<EditText>(R.id.et_comment)
        if (nickname.isNotEmpty()) etComment.hint = getString(R.string.founds2_comment_reply_to, nickname)
        view.findViewById<TextView>(R.id.tvSendComment).setOnClickListener {
            val comment = etComment.text.toString().trim()
            if (comment.isEmpty()) return@setOnClickListener
            if (firstId.isEmpty()) listener?.onClickSendComment(comment)
            else listener?.onClickSendReplyComment(comment, firstId, secondId.ifEmpty { null })
            dismiss()
        }
    }

    companion object {
        private const val FIRST_LEVEL_COMMENT_ID = "FIRST_LEVEL_COMMENT_ID"
        private const val SECOND_LEVEL_COMMENT_ID = "SECOND_LEVEL_COMMENT_ID"
        private const val USER_NICKNAME = "USER_NICKNAME"

        /** An editor for a new top-level comment. */
        fun getInstance(listener: ICommentReplyListener): ReplyCommentDialogFragment =
            ReplyCommentDialogFragment().apply { mListener = listener }

        /** An editor for a reply to the comment with these ids, by userNickname. */
        fun getInstance(
            firstLevelCommentId: String,
            secondLevelCommentId: String,
            userNickname: String,
            listener: ICommentReplyListener
        ): ReplyCommentDialogFragment = ReplyCommentDialogFragment().apply {
            arguments = Bundle().apply {
                putString(FIRST_LEVEL_COMMENT_ID, firstLevelCommentId)
                putString(SECOND_LEVEL_COMMENT_ID, secondLevelCommentId)
                putString(USER_NICKNAME, userNickname)
            }
            mListener = listener
        }
    }
}
