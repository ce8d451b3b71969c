/*
 * Builds a menu shown at the bottom of the screen, whose single blacklist item takes its label and
 * its callback from the flag passed to getInstance. The flag travels in the arguments, while the
 * listener is a plain field. After a recreation the dialog therefore reads the same flag but has
 * no listener.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.tornerex.diantu.R
import com.tornerex.common.ext.showAtBottom

/**
 * The "more" menu of another user's page (AiTuOtherPersonalPageActivity and
 * OtherPersonalPageActivity): one item adds the user to the
 * blacklist, or takes them off it when they are on it, and reports the choice to the page, which
 * sends the request; cancel closes the menu.
 */
class OtherPersonalMenuDialogFragment : DialogFragment() {

    /**
     * Exactly one of these runs per tap on the blacklist item, chosen by the flag read in
     * onViewCreated.
     */
    interface IOtherPersonalMenuDialogListener {
        fun onClickAddBlacklist()
        fun onClickCancelBlacklist()
    }

    private var listener: IOtherPersonalMenuDialogListener? = null

    companion object {
        private const val KEY_USER_ID = "KEY_USER_ID"
        private const val KEY_ACCOUNT_ID = "KEY_ACCOUNT_ID"
        private const val KEY_IN_BLACKLIST = "KEY_IN_BLACKLIST"
        private const val KEY_IS_FRIEND = "KEY_IS_FRIEND"

        fun getInstance(
            userId: String,
            accountId: String,
            isInBlacklist: Boolean,
            isFriend: Boolean,
            listener: IOtherPersonalMenuDialogListener
        ): OtherPersonalMenuDialogFragment {
            val dialog = OtherPersonalMenuDialogFragment()
            // The values go in the arguments, so a recreated dialog reads the same state; the
            // listener set on the next line belongs to this instance only.
            dialog.arguments = Bundle().apply {
                putString(KEY_USER_ID, userId)
                putString(KEY_ACCOUNT_ID, accountId)
                putBoolean(KEY_IN_BLACKLIST, isInBlacklist)
                putBoolean(KEY_IS_FRIEND, isFriend)
            }
            dialog.listener = listener
            return dialog
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.founds_dialog_other_personal_menu, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When there are no arguments, the user counts as not blacklisted, so the item offers
        // adding.
        val inBlacklist = arguments?.getBoolean(KEY_IN_BLACKLIST) ?: false
        val blacklistItem = view.findViewById<TextView>(R.id.tv_blacklist)
        blacklistItem.setText(if (inBlacklist) R.string.founds_remove_from_blacklist else R.string.add_to_blacklist)
        blacklistItem.setOnClickListener {
            // The menu is dismissed before the callback runs; the listener reference is already
            // held, so the call still runs after the menu closes.
            dismiss()
            // This is the same captured flag that chose the label, so label and action always
            // match: true shows the remove text and calls onClickCancelBlacklist.
            if (inBlacklist) {
                listener?.onClickCancelBlacklist()
            } else {
                listener?.onClickAddBlacklist()
            }
        }
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    override fun onStart() {
        super.onStart()
        showAtBottom()
    }
}
