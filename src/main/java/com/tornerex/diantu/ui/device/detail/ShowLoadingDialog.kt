/*
 * Shows the progress dialog with text from a fixed string resource.
 */
package com.tornerex.diantu.ui.device.detail

internal fun DeviceDetailActivity.showLoadingDialog() {
    showProgressDialog(resources.getString(2131756135))
}
