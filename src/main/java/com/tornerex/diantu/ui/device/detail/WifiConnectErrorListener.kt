/*
 * Handles the OK button of the Wi-Fi error dialog by ending the activity's connecting state and
 * closing both dialogs.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class WifiConnectErrorListener(private val activity: DeviceDetailActivity): HisignDialogAction.ActionListener {

    /**
     * The index is ignored, so every action using this listener behaves the same.
     */
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.isConnectting = false
        activity.cancelLoadingDialog()
        dialog?.dismiss()
    }

}
