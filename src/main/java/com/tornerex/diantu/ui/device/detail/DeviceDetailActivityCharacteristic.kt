/*
 * Splits a characteristic string of brace-wrapped commands and sends each one to handleCode0 when
 * it holds #code:0, otherwise to handleConnectCode, optionally on the main thread.
 */
package com.tornerex.diantu.ui.device.detail

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DeviceDetailActivity.handleCharacteristicData(string: String, device: BluetoothDevice) {
    // Drops anything not wrapped in braces.
    if (!string.startsWith("{") || !string.endsWith("}")) {
        return
    }

    if (!string.contains("}{")) {
        if (string.isNotEmpty() && string.contains("#code:0")) {
            handleCode0(string, device)
        } else {
            handleConnectCode(string)
        }
        return
    }

    // For {a}{b} the split yields {a, {b and a trailing empty piece, which is skipped; the } is
    // added back.
    val strings = string.split("}")
    for (command in strings) {
        if (command.isNotEmpty() && command.contains("#code:0")) {
            handleCode0(command + "}", device)
        } else if (command.isNotEmpty()) {
            handleConnectCode(command + "}")
        }
    }
}

suspend fun DeviceDetailActivity.handleCharacteristicOnMain(string: String, device: BluetoothDevice) {
    withContext(Dispatchers.Main) {
        handleCharacteristicData(string, device)
    }
}
