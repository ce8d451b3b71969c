/*
 * Carries a prebuilt frame: getSendContent returns it, or an empty array when null; the address
 * constructor also sets the BLE address.
 */
package com.android.ddat.device.command

/** A command whose frame is already built. */
class NormalSendContentEntity(commandValue: String, private val bytes: ByteArray?) :
    BaseSendContentEntity(commandValue) {

    constructor(commandValue: String, bytes: ByteArray?, bleAddress: String) : this(commandValue, bytes) {
        setBleDeviceAddress(bleAddress)
    }

    override fun getSendContent(): ByteArray = bytes ?: ByteArray(0)
}
