/*
 * Asks the user to confirm a device upgrade. Confirming shows a progress dialog and posts an
 * upgrade request on the event bus; cancelling only closes the dialog.
 */
package com.tornerex.diantu.ui.device.detail

import com.tornerex.diantu.R
import com.tornerex.library.commondialog.HisignDialog
import com.tornerex.diantu.data.bean.request.UpgradeRequest
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 显示升级确认对话框
private suspend fun DeviceDetailActivity.showUpgradeConfirmDialog() {
    withContext(Dispatchers.Main) {
        // Any loading dialog still showing is dismissed first, so it does not remain alongside the
        // confirmation.
        cancelLoadingDialog()
        HisignDialog.MessageDialogBuilder(this@showUpgradeConfirmDialog)
            .setMessage(R.string.device_upgrade)
            .addAction(R.string.hisign_cancel) { dialog, _ ->
                dialog?.dismiss()
            }
            .addAction(R.string.hisign_confirm) { dialog, _ ->
                showProgressDialog(resources.getString(R.string.device_upgrade_begin))
                // Subscribers to this key get the device, the newest software response and its
                // file path; all three must be non-null here, or the !! operator throws.
                LiveEventBus.get<UpgradeRequest>("send_to_device_upgrade_file")
                    .post(
                        UpgradeRequest(
                            device = deviceEntity!!,
                            softNewestResponse = mViewModel.softNewestResponse.value!!,
                            filePath = mViewModel.softNewestPath.value!!
                        )
                    )
                dialog?.dismiss()
            }
            .show()
    }
}
