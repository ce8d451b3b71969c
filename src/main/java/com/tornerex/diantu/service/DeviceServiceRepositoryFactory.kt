/*
 * Supplies a new DeviceRepository on each invoke, wherever a Function0 factory is expected.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.ui.device.detail.DeviceRepository

internal object DeviceServiceRepositoryFactory : Function0<DeviceRepository> {
     override  fun invoke(): DeviceRepository =    DeviceRepository()
}
