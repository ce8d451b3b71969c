/*
 * On the main thread, shows a loading dialog that cannot be cancelled for one second, then closes
 * it. The caller stays suspended for that second.
 */
package com.tornerex.diantu.ui.personal.connect

import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun ConnectActivity.showLoadingThenCancel() {
    withContext(Dispatchers.Main) {
        val loadingMessage = resources.getString(R.string.loading_now)
        showLoadingDialogCantCancel(loadingMessage)
        delay(1000)
        cancelLoadingDialog()
    }
}
