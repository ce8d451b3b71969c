/*
 * Prepares the device connect screen for a new attempt and then, after a pause, hands off to
 * connectDeviceTask on the IO dispatcher. It resets three bound views to the first tip background,
 * hides x, shows the loading dialog and starts the activity countdown before waiting.
 */
package com.tornerex.diantu.ui.device.connect

import android.text.TextUtils
import android.util.Log
import android.view.View
import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal class ConnectDialogDelayedTask(
    private val activity: DeviceConnectActivity
) {
    suspend fun run() {
        activity.mViewBiding.g.setBackgroundResource(R.drawable.connect_tips_1)
        activity.mViewBiding.h.setBackgroundResource(R.drawable.connect_tips_1)
        activity.mViewBiding.f.setBackgroundResource(R.drawable.connect_tips_1)
        activity.mViewBiding.x.visibility = View.GONE

        activity.showProgressDialog(activity.resources.getString(R.string.skin_data_load_tips))
        activity.countDownTimer(5)
        // delay suspends rather than blocks, so the main thread keeps drawing the dialog during
        // the two seconds.
        delay(2000)
        try {
            if (activity.writeCharacteristic != null) {
                if (activity.bluetoothGatt != null) {
                    // TextUtils.isEmpty is true for null as well, so any missing value silently
                    // skips the connect.
                    if (!TextUtils.isEmpty(activity.currentDevicePwd) && !TextUtils.isEmpty(activity.currentName) && !TextUtils.isEmpty(
                            activity.currentPWD
                        )
                    ) {
                        if (activity.writeCharacteristic != null && activity.bluetoothGatt != null) {
                            withContext(Dispatchers.IO) {
                                connectDeviceTask(activity)
                            }
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Log.e("ConnectDialogDelayedTask", "connect device task failed", e)
        }
    }
}
