/*
 * This shows a non-cancellable loading dialog on the main thread for one second, then closes it,
 * and the caller suspends throughout.
 */
package com.tornerex.diantu.ui.device.connect

import com.tornerex.diantu.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 短暂显示Loading
 **/
suspend fun DeviceConnectActivity.showLoadingBriefly() =
        withContext(Dispatchers.Main) {
            showLoadingDialogCantCancel(resources.getString(R.string.loading_now))
            delay(1 * 1000L)
            cancelLoadingDialog()
        }
