/*
 * Runs the delayed connect task on the main dispatcher because that task changes views and shows
 * dialogs.
 */
package com.tornerex.diantu.ui.device.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ConnectDialogLauncher(
    private val activity: DeviceConnectActivity
) {
    suspend fun run() {

        withContext(Dispatchers.Main) {
            ConnectDialogDelayedTask(activity).run()
        }
    }
}
