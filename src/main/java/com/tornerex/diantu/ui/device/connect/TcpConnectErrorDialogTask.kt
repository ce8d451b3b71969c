/*
 * Shows a message dialog reporting a device connection error, with one OK action whose listener
 * resets the connect state.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog

internal class TcpConnectErrorDialogTask(
    private val activity: DeviceConnectActivity
) {
    suspend fun run() {
        HisignDialog.MessageDialogBuilder(activity).setMessage(R.string.tips_connect_device_err2)
            .addAction("OK", TcpConnectErrorDismissListener(activity)).show()
    }
}
