/*
 * Shows a progress dialog with the given string resource. It switches to the main thread, so
 * callers may run on any dispatcher.
 */
package com.tornerex.diantu.ui.personal.connect

import androidx.annotation.StringRes
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConnectActivity.showProgressDialogOnMain(@StringRes resId: Int) {
    withContext(Dispatchers.Main) {
        val loadingNow = resources.getString(resId)
        showProgressDialog(loadingNow)
    }
}
