/*
 * Returns a new DeviceRepository on every call, acting as a factory.
 */
package com.tornerex.diantu.ui.device.detail

internal object DeviceRepositoryFactory : () -> DeviceRepository {
    override fun invoke(): DeviceRepository = DeviceRepository()
}
