package com.android.ddat.device.export

import com.android.ddat.device.export.entity.NaviCommandD0Entity
import com.android.ddat.device.export.entity.NaviCommandD1UpdateEntity
import com.android.ddat.device.export.entity.Send2DeviceEntity
import com.android.ddat.device.export.entity.SyncDeviceData
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity

/**
 * Sends the V2 device commands (frames built by CommandFactory) to one device, named by its BLE
 * address or, for the ...ById forms, by its device ID (for DTBleManager,
 * NaviInfoManager, TakePhotoForAuthActivity, the device group screen); implemented by
 * com.android.ddat.device.command.DeviceCommandHandler.
 */
interface IDeviceCommandHandler {
    fun sendCFCommandToDevice(bleAddress: String)

    fun sendAFCommandToDevice(bleAddress: String)

    fun sendSingleOrder(singleDeviceOrderEntity: SingleDeviceOrderEntity)

    fun send10ChangePlayTimesCommand(bleAddress: String, times: Int)

    fun sendPlayIndexNumCommand(bleAddress: String, indexNum: Int)

    fun send1FDeviceSyncCommand(bleAddress: String, syncData: SyncDeviceData)

    fun sendPlayFileListCommandById(deviceId: String, entity: Send2DeviceEntity)

    /** 42: shows the server's auth code on the device's screen. */
    fun sendCommandToShowAuthCode(bleAddress: String, authCode: String)

    /** 35: asks the device for its authorisation state. */
    fun send35CommandToAuthDevice(bleAddress: String)

    fun sendD0EnterNaviModeCommandById(deviceId: String, entity: NaviCommandD0Entity)

    fun sendD1NaviValueCommandById(deviceId: String, entity: NaviCommandD1UpdateEntity)

    fun sendD2ExitNaviModeCommandById(deviceId: String)
}
