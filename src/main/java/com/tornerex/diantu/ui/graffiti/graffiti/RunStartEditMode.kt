/*
 * Starts edit mode on connected devices. It shows a progress dialog and encodes the current canvas
 * into a GIF on the IO dispatcher. It then counts TCP-connected devices whose stored record has a
 * BLE address; if there are any, it posts the GIF path and the canvas grid size on the
 * start-edit-mode event channel. Finally it closes the dialog.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import android.os.Environment
import android.text.TextUtils
import com.tornerex.diantu.data.bean.Send2DeviceEntity
import com.tornerex.diantu.service.DeviceConnectingManager
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GraffitiFragment.runStartEditMode() {
    showProgressDialog()
    val saveFileDir=this.requireActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
    // The millisecond timestamp gives each run its own cache file.
    val cachePath=saveFileDir?.absolutePath+File.separator+"cache"+System.currentTimeMillis()+".gif"
    withContext(Dispatchers.IO){
        this@runStartEditMode.saveEditModeGif(cachePath)
    }
    var tcpCount=0
    if(DeviceConnectingManager.tcpConnectingDeviceList.size>0){
        for (key in DeviceConnectingManager.tcpConnectingDeviceList){
            val item=AppDatabase.getInstance(this@runStartEditMode.requireActivity())
                .deviceDao.getById(key.value.ID)
            if(item!=null&&!TextUtils.isEmpty(item.ble_address)){
                tcpCount++
            }
        }
    }
    // Nothing is posted when no matching device is found, but the GIF has still been written.
    if(tcpCount>0){
        LiveEventBus.get<Send2DeviceEntity>("send_to_device_start_edit_mode")
            .post(Send2DeviceEntity(cachePath,mViewBiding.pixelGraffitiView1.arrayWidthSize,mViewBiding.pixelGraffitiView1.arrayHeightSize))
    }
    cancelLoadingDialog()
}
