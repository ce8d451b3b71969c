/*
 * Keeps two listener sets and fans each notify call out to every listener in the matching set, on
 * the caller's thread. Registering and notifying may happen on different threads because the sets
 * are copy-on-write. A notify loop walks a snapshot, so a listener added during that loop is not
 * called in that round, and a listener removed during it may still be called once.
 */
package com.android.ddat.device

import com.android.ddat.app.export.device.IDeviceInfoManager
import com.didi.drouter.annotation.Service
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The device layer's IDeviceInfoManager: the pages that follow a device's navi light / speed mode
 * (DianTuNaviFragment) and its playlist-clear and file-upload answers (the device group screen)
 * register here, and the device layer tells them through the notify functions.
 */
@Service(function = [IDeviceInfoManager::class], cache = 2)
class DeviceInfoManager : IDeviceInfoManager {
    /**
     * Being a set, it keeps a listener added twice only once, so that listener is called once per
     * notify and one unregister removes it.
     */
    private val naviModeListeners = CopyOnWriteArraySet<IDeviceInfoManager.INaviModeListener>()
    private val fileUploadListeners = CopyOnWriteArraySet<IDeviceInfoManager.IDeviceFileUploadListener>()

    override fun registerNaviModeListener(listener: IDeviceInfoManager.INaviModeListener) {
        naviModeListeners.add(listener)
    }

    override fun unRegisterNaviModeListener(listener: IDeviceInfoManager.INaviModeListener) {
        naviModeListeners.remove(listener)
    }

    override fun registerDeviceFileUploadListener(listener: IDeviceInfoManager.IDeviceFileUploadListener) {
        fileUploadListeners.add(listener)
    }

    override fun unRegisterDeviceFileUploadListener(listener: IDeviceInfoManager.IDeviceFileUploadListener) {
        fileUploadListeners.remove(listener)
    }

    /**
     * Navi and speed changes both go to INaviModeListener, so every registered listener receives
     * both kinds.
     */
    fun notifyNaviModeChange(deviceId: String, isNaviModeOpen: Boolean) =
        naviModeListeners.forEach { it.onNaviModeChange(deviceId, isNaviModeOpen) }

    fun notifySpeedModeChange(deviceId: String, isSpeedOn: Boolean) =
        naviModeListeners.forEach { it.onSpeedModeChange(deviceId, isSpeedOn) }

    fun notifyDevicePlaylistClearSuccess(deviceAddress: String, deviceId: String) =
        fileUploadListeners.forEach { it.onDevicePlaylistClearSuccess(deviceAddress, deviceId) }

    fun notifyReceiverGifUploadSuccess(deviceAddress: String, deviceId: String, index: Int) =
        fileUploadListeners.forEach { it.onReceiverGifUploadSuccess(deviceAddress, deviceId, index) }
}
