/*
 * On OK, marks the activity as no longer connecting, closes its loading dialog and dismisses the
 * error dialog when one is passed.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.library.commondialog.HisignDialogAction

class TcpConnectErrorDismissListener(
    private val activity: DeviceConnectActivity
) : HisignDialogAction.ActionListener {
    override fun onClick(dialog: HisignDialog?, index: Int) {
        activity.isConnectting = false
        activity.cancelLoadingDialog()
        dialog?.dismiss()
    }
}
