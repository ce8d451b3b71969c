/*
 * Sends the current graffiti animation to connected devices as a GIF. It blocks the two buttons,
 * shows a loading dialog that can't be cancelled, and writes the GIF on the IO dispatcher. It then
 * counts TCP-connected devices that have a stored record with a non-empty Bluetooth address. If at
 * least one qualifies, the file path and grid size are posted on the send_to_device_single_file
 * bus channel; otherwise the dialogs are dismissed here. The buttons are re-enabled after either
 * branch.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.tornerex.core.LoadingDialog
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.service.DeviceConnectingManager
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 发送到设备
 */
suspend fun GraffitiFragment.sendDeviceCoroutine(){
    mViewBiding.imageView40.isClickable = false
    mViewBiding.imageView49.isClickable = false
    var filePath =""
    LoadingDialog.showLoadingDialogCantCancel(requireActivity(), resources.getString(R.string.sending_to_device))

    // The millisecond timestamp gives each send its own file name in the app's external Downloads
    // directory.
    filePath =
        "${requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)?.absolutePath}${File.separator}cache${System.currentTimeMillis()}.gif"
    withContext(Dispatchers.IO) {
        saveEditModeGif(filePath)
    }
    mViewBiding.group6.visibility=View.VISIBLE
    //存储设备数量
    var sendTcpCnt = 0
    if (DeviceConnectingManager.getTcpConnectingDeviceList().isNotEmpty()) {
        val deviceEntities = DeviceConnectingManager.getTcpConnectingDeviceList()
        for (item in deviceEntities.entries) {
            val deviceEntity = item.value
            //蓝牙设备对象
            val bleDeviceEntity = AppDatabase.getInstance(requireActivity())
                .deviceDao.getById(deviceEntity.ID)

            if (bleDeviceEntity != null && !TextUtils.isEmpty(bleDeviceEntity.ble_address)) {
                sendTcpCnt++
            }
        }
    }
    if (sendTcpCnt>0) {
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_single_file").post(Send2DeviceEntity(filePath, mViewBiding.pixelGraffitiView1.arrayWidthSize,mViewBiding.pixelGraffitiView1.arrayHeightSize))
    }else{
        cancelLoadingDialogNow()
        cancelContextLoadingNow()
    }
    mViewBiding.imageView40.isClickable = true
    mViewBiding.imageView49.isClickable = true
}
