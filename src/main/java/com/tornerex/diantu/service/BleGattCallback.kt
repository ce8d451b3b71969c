/*
 * Runs the GATT lifecycle for one BLE device on behalf of DeviceService, where each step starts
 * the next. A connect requests an MTU, a successful MTU change starts service discovery, and
 * discovery enables notifications and starts the password write. The characteristics found are
 * stored in the service's notify and write maps, keyed by the device's address, for other code to
 * write through. Notifications are decoded as GBK text and passed to service.handleText.
 * Disconnects post LiveEventBus events that hide the loading dialog and report errors or the lost
 * device, and they remove the device from the service's connection sets.
 */
package com.tornerex.diantu.service

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import androidx.lifecycle.lifecycleScope
import com.tornerex.diantu.R
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch

/**
 * Map keys and event payloads use the device given here, not gatt.device; only the text handler
 * reads the address from gatt.
 */
class BleGattCallback internal constructor(private val device: BluetoothDevice,private val service: DeviceService) :
    BluetoothGattCallback() {

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?
    ) {
        super.onCharacteristicChanged(gatt, characteristic)
        if (characteristic != null) {
            // If gatt is null, the address argument becomes the text "null", because toString on a
            // null String? returns it.
            service.handleText(
                String(characteristic.value, charset("GBK")),
                0,
                gatt?.device?.address.toString(),
                gatt = gatt
            )
        }
    }

    override fun onCharacteristicWrite(
        gatt: BluetoothGatt?,
        characteristic: BluetoothGattCharacteristic?,
        status: Int
    ) {
        if (characteristic?.value != null){
            val value = characteristic.value
            ToByteArrayUtil.bytesToHexString(value)
            device.name
            ToByteArrayUtil.bytesToHexString(value)
        }
        super.onCharacteristicWrite(gatt, characteristic, status)
    }

    override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
        super.onConnectionStateChange(gatt, status, newState)
        when (newState) {
            BluetoothProfile.STATE_DISCONNECTED -> {
                // Only status 133 or 62 takes a branch here. Each posts its own error string,
                // reports the address, drops it from the pending-connection map and closes the
                // gatt. Every disconnect, including these two, then goes on to the handling below.
                when(status){
                    133 -> {
                        LiveEventBus.get<Int>("device_error_msg").post(R.string.ErrorConnect)
                        LiveEventBus.get<String>("device_connect_error_msg").post(device.address)
                        LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                        service.connecttingBLEMap.remove(device.address)
                        gatt?.disconnect()
                        gatt?.close()
                    }
                    62 -> {
                        LiveEventBus.get<Int>("device_error_msg").post(R.string.ErrorService)
                        LiveEventBus.get<String>("device_connect_error_msg").post(device.address)
                        LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                        service.connecttingBLEMap.remove(device.address)
                        gatt?.disconnect()
                        gatt?.close()
                    }
                }
                device.address
                LiveEventBus.get<String>("hide_loading_dialog").post("hide_loading_dialog")
                // A device known in deviceMap keeps its gatt open here and is removed from
                // bleDeviceSet, and a disconnect event is posted with its ble_address. An unknown
                // device has its gatt closed instead.
                val deviceEntity = service.deviceMap[device.address]
                if (deviceEntity != null) {
                    service.bleDeviceSet.remove(deviceEntity.ble_address)
                    LiveEventBus.get<String>("disconnect_ble_device").post(deviceEntity.ble_address.toString())
                } else {
                    gatt?.disconnect()
                    gatt?.close()
                }
            }
            BluetoothProfile.STATE_CONNECTED -> {
                // The reply arrives in onMtuChanged, which continues the setup.
                gatt?.requestMtu(512)
            }

        }
    }

    override fun onDescriptorRead(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        super.onDescriptorRead(gatt, descriptor, status)
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt?,
        descriptor: BluetoothGattDescriptor?,
        status: Int
    ) {
        descriptor?.characteristic?.uuid.toString()
        // Notifications are enabled on the descriptor's characteristic whatever the write status
        // was.
        gatt?.setCharacteristicNotification(descriptor?.characteristic, true)
        service.lifecycleScope.launch {
        }
        super.onDescriptorWrite(gatt, descriptor, status)
    }

    override fun onMtuChanged(gatt: BluetoothGatt?, mtu: Int, status: Int) {
        super.onMtuChanged(gatt, mtu, status)
        // If the MTU change fails, the connection is closed and services are never discovered.
        if (status == BluetoothGatt.GATT_SUCCESS){
            gatt?.discoverServices()
        }else{
            gatt?.disconnect()
            gatt?.close()
        }
    }

    override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
        super.onServicesDiscovered(gatt, status)
        gatt?.services?.forEach { service1 ->
            service1?.uuid.toString()
            service1?.characteristics?.forEach { characteristic ->
                if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_NOTIFY > 0) {
                    gatt.setCharacteristicNotification(characteristic, true)
                    val uuid = characteristic.uuid
                    characteristic.properties
                    uuid.toString()
                    val notify = gatt.setCharacteristicNotification(characteristic, true)
                    if (notify) {
                        // Every descriptor of the characteristic gets ENABLE_NOTIFICATION_VALUE,
                        // but only if enabling notification locally returned true.
                        characteristic.descriptors?.let {
                            if (it.size > 0) {
                                for (descriptor in it) {
                                    descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                                    gatt.writeDescriptor(descriptor)
                                }
                            }
                        }
                    }
                    // One entry per address is kept, so when several characteristics support
                    // notify, the last one visited wins.
                    service.notifyCharacteristicMap[device.address] = characteristic
                }else if (characteristic.properties and BluetoothGattCharacteristic.PROPERTY_READ <= 0
                    && characteristic.properties and BluetoothGattCharacteristic.PROPERTY_WRITE > 0) {
                    val uuid = characteristic.uuid
                    characteristic.properties
                    uuid.toString()
                    // Only characteristics that are writable and not readable land here. The last
                    // one visited is kept, yet each of them launches its own password write.
                    service.writeCharacteristicMap[device.address] = characteristic
                    // the device is asked for its info with the stored password (AF), 2 s after discovery
                    service.lifecycleScope.launch {
                        service.writeServicePassword(characteristic, device, gatt)
                    }
                }
            }
        }
    }

    /**
     * These overloads, which take the value as a parameter, only delegate to super. The text
     * handling lives in the overload that reads characteristic.value.
     */
    override fun onDescriptorRead(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int,
        value: ByteArray
    ) {
        super.onDescriptorRead(gatt, descriptor, status, value)
    }

    override fun onCharacteristicChanged(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        value: ByteArray
    ) {
        super.onCharacteristicChanged(gatt, characteristic, value)
        String(value)
    }
}
