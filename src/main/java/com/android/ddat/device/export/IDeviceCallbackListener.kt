package com.android.ddat.device.export

import com.tornerex.diantu.data.bean.database.DeviceEntity

/**
 * What a device on a link of the V2 BLE module reports, per BLE address: the link's state and the
 * device's answers (decoded by com.android.ddat.device.command.DeviceResponseHandler). Used by
 * DTBleManager, TakePhotoForAuthActivity and the device group screen.
 */
interface IDeviceCallbackListener {
    fun onConnectFail(bleAddress: String, msg: String)

    fun onDisConnected(bleAddress: String)

    /** #code:1: the device's info, saved as its DeviceEntity. */
    fun onReceiveDeviceScreenInfo(dbDeviceEntity: DeviceEntity)

    /** #code:28: the playlist slots the device holds. */
    fun onReceiveGetPlayListSuccess(bleAddress: String, playList: List<Int>)

    /** #code:8 */
    fun onReceiveTurnOnLightSuccess(bleAddress: String)

    /** #code:9 */
    fun onReceiveTurnOffLightSuccess(bleAddress: String)

    /** #code:50 / #code:60 / #code:18: play count, play mode or brightness changed. */
    fun onReceiveBasicInfoChangeSuccess(bleAddress: String)

    /** #code:180: the slot now playing. */
    fun onReceiveCode180PlayIndexChange(bleAddress: String, srlNum: Int)

    /** #code:260 */
    fun onReceiveCode260PlayListDeleteSuccess(bleAddress: String)

    /** #code:35: the device's own authorisation state (1 authorised). */
    fun onReceiveCode35DeviceAuthStatus(devAhtction: Int?)
}
