/*
 * Configures the shared BLE client singleton. MTU, scan timeout and connect timeout are applied on
 * every call, overwriting earlier values. Context, Bluetooth manager, adapter, executor and
 * operator are created only on the first call, while no context is bound yet.
 */
package com.android.ddat.device

import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import com.didi.drouter.annotation.Service
import ble.BleCentral
import ble.BleClient
import executor.BleExecutor
import operation.BleOperator

@Service(cache = 2, function = [IBleSdkManager::class])
class BleSdkManager : IBleSdkManager {

    /**
     * 通讯SDK初始化
     */
    override fun initSdk(context: Application) {
        val bleClient: BleClient = BleCentral.instance
        bleClient.mtu = 4096
        bleClient.scanTimeout = 10000L
        bleClient.connectTimeout = 5000
        // 仅在首次初始化时绑定上下文并创建蓝牙相关对象
        if (bleClient.context == null) {
            bleClient.context = context
            // The BluetoothManager is looked up only on devices that report the BLE feature;
            // otherwise that field is left as it was, but the default adapter is still assigned.
            if (context.applicationContext.packageManager.hasSystemFeature("android.hardware.bluetooth_le")) {
                bleClient.bluetoothManager =
                    bleClient.context.getSystemService("bluetooth") as BluetoothManager?
            }
            bleClient.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            bleClient.executor = BleExecutor(21)
            bleClient.operator = BleOperator()
        }
    }

}
