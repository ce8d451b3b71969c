/*
 * Wraps a BleDeviceService in a new WeakReference on each invocation.
 */
package com.tornerex.diantu.service

import java.lang.ref.WeakReference

/**
 * 类的弱引用
 */
class ServiceWeakRef {
    operator fun invoke(bleDeviceService: BleDeviceService): WeakReference<BleDeviceService> {
        return WeakReference(bleDeviceService)
    }
}
