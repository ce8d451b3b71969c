/*
 * Wraps a DeviceService as a function that returns a new WeakReference to it on each call.
 */
package com.tornerex.diantu.service

import java.lang.ref.WeakReference

private class LeScanCallbackClassMAct(private val mWeakReference: DeviceService) :() -> WeakReference<DeviceService> {
   override fun invoke(): WeakReference<DeviceService> {
       return WeakReference(mWeakReference)
   }
}
