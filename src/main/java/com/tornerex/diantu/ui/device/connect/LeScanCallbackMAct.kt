/*
 * Keeps a strong reference to the activity but returns a new WeakReference to it on each
 * invocation.
 */
package com.tornerex.diantu.ui.device.connect

import java.lang.ref.WeakReference

private class LeScanCallbackMAct(private val activity: DeviceConnectActivity): () -> WeakReference<DeviceConnectActivity> {
    override fun invoke(): WeakReference<DeviceConnectActivity> {
        return WeakReference(activity)
    }
}
