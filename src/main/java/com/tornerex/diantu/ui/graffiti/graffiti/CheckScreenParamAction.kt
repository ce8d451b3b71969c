/*
 * Shows a message dialog on the fragment's activity asking about the record permission. Cancel
 * only closes the dialog, while confirm hands off to the fragment's audio permission check.
 * Because the builder calls requireActivity, show must only be called while the fragment is
 * attached to an activity.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

internal class CheckScreenParamAction(val fragment: GraffitiFragment) {
    fun show() {
        // Buttons are added in order, so cancel is index 0 and confirm is index 1. The listeners
        // ignore that index.
        HisignDialog.MessageDialogBuilder(
            fragment.requireActivity()
        ).setMessage(fragment.resources.getString(R.string.text_permission_record_message))
            .addAction(
                R.string.cancel,
                HisignDialogAction.ActionListener { dialog, index -> onCancelClick(dialog, index) }
            ).addAction(
                R.string.confirm,
                HisignDialogAction.ActionListener { dialog, index ->
                    onConfirmAudioPermission(fragment, dialog, index)
                }
            ).show()
    }

    companion object {
        private fun onConfirmAudioPermission(
            fragment: GraffitiFragment,
            dialog: HisignDialog?,
            index: Int
        ) {
            fragment.checkAudioPermission()
        }

        /**
         * Deliberately empty. Nothing beyond the dialog's own dismissal happens on cancel.
         */
        private fun onCancelClick(dialog: HisignDialog?, index: Int) {}
    }
}
