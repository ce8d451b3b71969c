package com.tornerex.diantu.ui.device.detail

import java.lang.ref.WeakReference

/**
 * 为 LeScanCallbackClass 的 mAct 提供 DeviceDetailActivity 的弱引用
 */
internal class LeScanCallbackMAct(private val activity: DeviceDetailActivity) : () -> WeakReference<DeviceDetailActivity> {
    /**
     * Each call wraps the same held activity in a new WeakReference. This wrapper itself keeps a
     * strong reference, so only the returned reference is weak.
     */
    override fun invoke(): WeakReference<DeviceDetailActivity> {
        return WeakReference(activity)
    }
}
