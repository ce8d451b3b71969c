/*
 * Shows a message dialog for a wrong network name or password, with one OK action whose listener
 * resets the connect state.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog

internal class WifiConnectErrorDialogTask(
    private val activity: DeviceConnectActivity
) {
    suspend fun run() {
        HisignDialog.MessageDialogBuilder(activity).setMessage(R.string.tips_ssid_pwd_err)
            .addAction("OK", WifiConnectErrorDismissListener(activity)).show()
    }
}
