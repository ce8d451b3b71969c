/*
 * Waits one second, shows the loading dialog on the calling dispatcher, then runs
 * downloadAdIfAvailable on IO.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun DeviceDetailActivity.waitAndDownloadAd() {
  delay(1_000)
  showProgressDialog(resources.getString(2131756135))
  withContext(Dispatchers.IO) {
    downloadAdIfAvailable()
  }
}
