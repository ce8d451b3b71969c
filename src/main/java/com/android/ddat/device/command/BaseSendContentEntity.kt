package com.android.ddat.device.command

import com.android.ddat.device.entity.ISendContentEntity

/** The common part of CommandFactory's commands: the command code and the device's BLE address. */
abstract class BaseSendContentEntity(override val commandValue: String) : ISendContentEntity {
    private var bleDeviceAddress: String = ""

    override fun getBleDeviceAddress(): String = bleDeviceAddress

    override fun setBleDeviceAddress(bleAddress: String) {
        bleDeviceAddress = bleAddress
    }
}
