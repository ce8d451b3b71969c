package com.tornerex.diantu.ui.founds.scrawl.detail

import androidx.lifecycle.viewModelScope
import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.IV2DeviceManager
import com.android.ddat.device.export.entity.Send2DeviceEntity
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import com.bumptech.glide.c_2
import com.ixdarex.czh.common.base.view.BaseActivity
import com.ixdarex.czh.common.ext.toast
import com.tornerex.common.base.viewmodel.BaseViewModel
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.database.DeviceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Sends a published work to an LED device over the V2 BLE module (for ScrawlDetailV2Activity): the work's picture is fetched to its cache path unless already there,
 * then handed to IDeviceCommandHandler as a play-list file for the given device, or for the
 * connected BLE device when none is given, with the device's size and its stored play count. The
 * caller's loading dialog is closed when the file has been handed over or the send failed.
 */
class SendScrawl2DeviceViewModel : BaseViewModel() {
    val mRepository: ScrawlDetailRepository by lazy { ScrawlDetailRepository() }

    fun send2Device(activity: BaseActivity<*>, deviceEntity: DeviceEntity?, scrawlResponse: ScrawlResponse) {
        val device = deviceEntity
            ?: c_2.d(IV2DeviceManager::class.java).z().getConnectBleDevice()
        if (device == null) {
            activity.cancelLoadingDialog()
            activity.toast(activity.getString(R.string.device_not_connected))
            return
        }
        val localPath = scrawlResponse.cacheFullPicturePath(activity)
        viewModelScope.launch {
            val fetched = withContext(Dispatchers.IO) {
                runCatching { mRepository.download(scrawlResponse.getPics(), localPath) }.isSuccess
            }
            activity.cancelLoadingDialog()
            if (!fetched) {
                activity.toast(activity.getString(R.string.download_failed))
                return@launch
            }
            val deviceId = device.getID().toString()
            c_2.d(IDeviceCommandHandler::class.java).z().sendPlayFileListCommandById(
                deviceId,
                Send2DeviceEntity(
                    localPath,
                    device.getW(),
                    device.getH(),
                    0,
                    DataStoreUtils.readIntData("send_to_device_times$deviceId", 5),
                    deviceId
                )
            )
        }
    }
}
