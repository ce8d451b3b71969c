package com.android.ddat.app.export.device

/**
 * Tells pages about device states they follow: a device's navi light mode and speed mode
 * (DianTuNaviFragment), and the playlist clear and file upload answers of devices
 * (DeviceGroupDetailActivity). The device layer implements it.
 */
interface IDeviceInfoManager {

    interface INaviModeListener {
        fun onNaviModeChange(deviceId: String, isNaviModeOpen: Boolean)

        fun onSpeedModeChange(deviceId: String, isSpeedOn: Boolean)
    }

    interface IDeviceFileUploadListener {
        fun onDevicePlaylistClearSuccess(deviceAddress: String, deviceId: String) {}

        fun onReceiverGifUploadSuccess(deviceAddress: String, deviceId: String, index: Int) {}
    }

    fun registerNaviModeListener(listener: INaviModeListener)

    fun unRegisterNaviModeListener(listener: INaviModeListener)

    fun registerDeviceFileUploadListener(listener: IDeviceFileUploadListener)

    fun unRegisterDeviceFileUploadListener(listener: IDeviceFileUploadListener)
}
