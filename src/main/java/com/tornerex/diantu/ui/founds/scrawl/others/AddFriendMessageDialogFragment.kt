/*
 * Shows a full-width dialog for the friend-request message, built from
 * founds_dialog_add_friend_message. getInstance is the only place that sets the callback, so a
 * dialog created any other way has nothing to report the text to when send is tapped.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.tornerex.diantu.R

/**
 * Asks for the message of a friend request (its caller is OtherPersonalPageActivity): send hands the text (possibly empty) to the callback and closes,
 * cancel only closes.
 */
class AddFriendMessageDialogFragment : DialogFragment() {

    /**
     * Held only in memory, not in the arguments: a dialog the system recreates has no callback,
     * and send then only closes it.
     */
    private var mCallback: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.founds_dialog_add_friend_message, container, false)

    override fun onStart() {
        super.onStart()
        // Widens the dialog window to its parent's full width each time the dialog starts.
        dialog?.window?.attributes?.width = WindowManager.LayoutParams.MATCH_PARENT
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val etMessage = view.findViewById<EditText>(R.id.etAddFriendMessage)
        view.findViewById<View>(R.id.tvAddFriendSend).setOnClickListener {
            // The text is trimmed first, so "  hi " arrives as "hi" and blank input arrives as an
            // empty string, which is still sent.
            mCallback?.invoke(etMessage.text.toString().trim())
            dismiss()
        }
        view.findViewById<View>(R.id.tvAddFriendCancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun getInstance(callback: (String) -> Unit): AddFriendMessageDialogFragment =
            AddFriendMessageDialogFragment().apply { mCallback = callback }
    }
}
