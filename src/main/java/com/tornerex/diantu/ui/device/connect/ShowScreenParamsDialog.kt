/*
 * This closes the loading dialog, puts the given string resource into y, makes i visible and
 * raises screenParamsDialogShow.
 */
package com.tornerex.diantu.ui.device.connect

import android.view.View

/**
 * 弹出屏幕参数显示弹窗
 **/
fun DeviceConnectActivity.showScreenParamsDialog(screenParamsTxt: Int) {
    cancelLoadingDialog()
    mViewBiding.y.setText(screenParamsTxt)
    mViewBiding.i.visibility = View.VISIBLE
    screenParamsDialogShow = true
}
