/*
 * Parcelable data holder pairing an optional Bluetooth device with a required display name,
 * numeric status and mode, an identifier string and a signal-strength string.
 */
package com.tornerex.diantu.ui.personal.connect

import android.bluetooth.BluetoothDevice
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

@Parcelize
data class MyDevice(
    var device: BluetoothDevice? = null,
    var name: String,
    var status: Int = 0,
    var supportMode: Int = 0,
    var device_id: String = "",
    var rssi: String = "",
) : Parcelable, BaseEntity
