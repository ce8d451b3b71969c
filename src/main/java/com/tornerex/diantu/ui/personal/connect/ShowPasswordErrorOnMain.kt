/*
 * A suspending wrapper that switches to the main dispatcher before showing the password error, so
 * callers may run on any dispatcher.
 */
package com.tornerex.diantu.ui.personal.connect

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun showPasswordErrorOnMain(activity: ConnectActivity) {
    withContext(Dispatchers.Main){
        showPasswordError(activity)
    }
}
