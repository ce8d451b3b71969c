/*
 * Splits a text notification from the device into brace-delimited messages and sends each one, on
 * the main thread, to the code-0 handler or the general connect-code handler.
 */
package com.tornerex.diantu.ui.device.connect

import android.bluetooth.BluetoothDevice
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceConnectActivity.handleCharacteristicChanged(string: String, bluetoothDevice: BluetoothDevice?): Unit = withContext(Dispatchers.Main) {
    // Text that does not both open with "{" and close with "}" is dropped without any handling.
    if (!string.startsWith("{") || !string.endsWith("}")) {
        return@withContext
    }
    if (string.contains("}{")) {
        // For example, "{a}{b}" splits into "{a", "{b" and an empty tail; the tail is skipped, and
        // each piece gets its "}" added back before handling.
        for (s in string.split("}")) {
            when {
                s.isNotEmpty() && s.contains("#code:0") -> {
                    handleCode0(s + "}", bluetoothDevice)
                }
                s.isNotEmpty() -> {
                    handleConnectCode(s + "}")
                }
            }
        }
    } else {
        when {
            string.isNotEmpty() && string.contains("#code:0") -> {
                handleCode0(string, bluetoothDevice)
            }
            else -> {
                handleConnectCode(string)
            }
        }
    }
}
