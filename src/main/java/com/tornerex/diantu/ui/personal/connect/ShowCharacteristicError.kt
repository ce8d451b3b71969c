/*
 * Maps exact device status codes to error UI: "#code:3" to the password error, "#code:5" to the
 * Wi-Fi dialog and "#code:7" to the TCP dialog. Any other text does nothing.
 */
package com.tornerex.diantu.ui.personal.connect

internal fun showCharacteristicError(receiveContent: String, activity: ConnectActivity) {
    if (receiveContent == "#code:3") {
        showPasswordError(activity)
    } else if (receiveContent == "#code:5") {
        activity.showWifiConnectErrorDialog()
    } else if (receiveContent == "#code:7") {
        activity.showTCPConnectErrorDialog()
    }
}
