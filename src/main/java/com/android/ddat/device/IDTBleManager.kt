/*
 * Declares the contract for BLE scanning, password-based connection, per-address device callbacks,
 * and file-transfer and upgrade events. Scan results reach BleScanListener objects added through
 * addScanListener. Device replies come in through the onDeviceResponseCode methods, and file and
 * upgrade progress goes to the registered IDeviceFileUploadListener set. Connections are opened by
 * MyDevice or by address and closed by address or by BleDevice.
 */
package com.android.ddat.device

import com.android.ddat.device.connect.IConnectCallback
import com.android.ddat.device.entity.DeviceBleExtEntity
import com.android.ddat.device.entity.MyDevice
import com.android.ddat.device.export.IDeviceCallbackListener
import com.clj.fastble.data.BleDevice

interface IDTBleManager {
    // 判断设备是否支持低功耗蓝牙
    fun isSupportBle(): Boolean
    // 判断蓝牙是否正在打开
    fun isBlueEnable(): Boolean
    // 启用蓝牙
    fun enableBluetooth()
    // 控制SCAN
    fun startScan()
    fun stopScan()
    // 添加SCAN监听器
    fun addScanListener(listener: BleScanListener)
    /**
     * Removal takes the same listener object that was added, which then stops receiving the three
     * BleScanListener callbacks.
     */
    fun removeScanListener(listener: BleScanListener)
    // SCAN结果
    interface BleScanListener {
        fun onScanStarted(success: Boolean)
        fun onScanning(bleDevice: BleDevice?)
        // Scan results arrive one BleDevice at a time in onScanning, where the device may be null,
        // and then all together as a list of MyDevice in onScanFinished.
        fun onScanFinished(mapList: List<MyDevice>)
    }
    // 连接设计 - 扫描连接或从下拉可用设备中连接
    /**
     * @param needShowPwdDialog : 需要：弹输入密码框
     *                            不需要：自动连接，使用缓存的密码（如果有）请求Auth后使用外部输入的密码尝试连接
     */
    fun connectDevice(item: MyDevice, needShowPwdDialog: Boolean, callback: IConnectCallback?)
    /**
     * @param needShowPwdDialog : 需要：弹输入密码框
     *                            不需要：自动连接，使用缓存的密码（如果有）
     */
    fun connectDevice(bleAddress: String, needShowPwdDialog: Boolean)
    // 缓存密码
    fun cachePassword(bleAddress: String, password: String)
    fun addDeviceCallbackListener(listener: IDeviceCallbackListener)
    /**
     * One overload registers a listener without an address and the other ties it to a bleAddress.
     * Removal takes only the listener, and getDeviceCallbackListeners returns the set held for one
     * address.
     */
    fun addDeviceCallbackListener(bleAddress: String, listener: IDeviceCallbackListener)
    fun removeDeviceCallbackListener(listener: IDeviceCallbackListener)
    fun getDeviceCallbackListeners(bleAddress: String): Set<IDeviceCallbackListener>
    // 判断是否在等待输入密码
    fun inWaitingInputPwd(bleAddress: String): Boolean
    // 设备回调 - 从设备收到消息后回调过来
    // 待鉴权
    fun onDeviceResponseCode0(bleAddress: String, deviceBleExtEntity: DeviceBleExtEntity)
    // 鉴权通过
    fun onDeviceResponseCode1(bleAddress: String)
    // 请求AP热点信息，等设备回信息后操作使用
    fun onDeviceResponseCode3(bleAddress: String)


    /**
     * Receives per-device events for file transfer, file-list deletion and upgrade, each keyed by
     * the device address. The number in each method name tells which event fired.
     */
    interface IDeviceFileUploadListener {
        fun onDeviceDisconnect(bleAddress: String)

        fun onCode100(deviceAddress: String)

        fun onCode110(deviceAddress: String)

        fun onCode199FileUploadFail(deviceAddress: String)

        fun onCode200FileUploadSuccess(deviceAddress: String)

        fun onCode220AdFileReceiveSuccess(bleAddress: String)

        fun onCode240DoubleGroupFileReceiveSuccess(bleAddress: String)

        fun onCode299FileReceiveError(bleAddress: String)

        /**
         * 手机发起删除文件列表请求后，设备收到
         */
        fun onCode140Receive2ADeleteFileList(bleAddress: String)

        /**
         * 设备收到1A，返回：删除文件列表成功
         */
        fun onCode260FileListDeleteSuccess(bleAddress: String)

        /**
         * 设备收到1A，返回：删除文件列表失败
         */
        fun onCode269FileListDeleteFail(bleAddress: String)

        /**
         * 设备收到1A，返回：删除文件列表超时
         */
        fun onCode279FileListDeleteTimeout(bleAddress: String)

        // onCode160 is the only fixed-code event that also passes an Int index.
        fun onCode160(deviceAddress: String, idx: Int)

        fun onCode400UpgradeSuccess(bleAddress: String)

        fun onCode600ReceiveUpgradeHead(bleAddress: String)

        fun onCode800ReceiveUpgradeFileDone(bleAddress: String)
        // Unlike the fixed-code methods above, upgrade failure passes the code itself as a String,
        // so one method covers every failure code.
        fun onCodeUpgradeFail(bleAddress: String, code: String)
    }
    /**
     * Because this is a set, adding an equal listener twice keeps a single entry.
     */
    fun getDeviceFileUploadListeners(): Set<IDeviceFileUploadListener>
    fun addDeviceFileUploadListener(listener: IDeviceFileUploadListener)
    fun removeDeviceFileUploadListener(listener: IDeviceFileUploadListener)
    fun getConnectedDevices(): List<String>
    /**
     * Kotlin does not let overrides redeclare default values, so every implementation receives
     * manual = true whenever a caller omits it.
     */
    fun disconnectDevice(
        bleAddress: String,
        manual: Boolean = true
    )

    /**
     * This overload takes the BleDevice itself and has no manual flag.
     */
    fun disconnectDevice(
        bleDevice: BleDevice
    )
}
