package com.tornerex.stub.device

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt
import java.util.UUID

/**
 * Stand-in for: the LED device's BLE side (a GATT peripheral), run through Robolectric's Bluetooth
 * shadows. One service with a notify characteristic (+ CCCD) and a write-only characteristic, as the app
 * expects; what the app writes goes to [LedDevice.receive] and each answer comes back as a notification
 * (GBK text). [advertise] hands the device to every running LE scan.
 */
class LedDeviceBle(
    val device: LedDevice,
    val address: String = "A4:C1:38:00:00:01",
    /** Also offers [legacyService], for the older connect screen (ConnectActivity); off for every other screen. */
    val legacy: Boolean = false,
) {
    val bluetoothDevice: BluetoothDevice = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
    val notify = BluetoothGattCharacteristic(
        NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
    ).apply {
        addDescriptor(
            BluetoothGattDescriptor(
                CCCD_UUID, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE
            )
        )
    }
    val write = BluetoothGattCharacteristic(
        WRITE_UUID,
        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
        BluetoothGattCharacteristic.PERMISSION_WRITE
    )
    val service = BluetoothGattService(SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(notify)
        addCharacteristic(write)
    }
    /** The same two characteristics under fff0/fff1/fff2, the layout the older connect screen (ConnectActivity) looks for. */
    val legacyNotify = BluetoothGattCharacteristic(
        LEGACY_NOTIFY_UUID, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ
    )
    val legacyWrite = BluetoothGattCharacteristic(
        LEGACY_WRITE_UUID,
        BluetoothGattCharacteristic.PROPERTY_WRITE or BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
        BluetoothGattCharacteristic.PERMISSION_WRITE
    )
    val legacyService = BluetoothGattService(LEGACY_SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY).apply {
        addCharacteristic(legacyNotify)
        addCharacteristic(legacyWrite)
    }
    private val main = Handler(Looper.getMainLooper())
    private var links = mutableListOf<Pair<BluetoothGatt, BluetoothGattCallback>>()

    init {
        shadowOf(bluetoothDevice).setName(device.name)
        shadowOf(bluetoothDevice).setGattConnectionInterceptor { gatt -> attach(gatt) }
    }

    private fun attach(gatt: BluetoothGatt) {
        val shadow: ShadowBluetoothGatt = shadowOf(gatt)
        val app = shadow.gattCallback
        shadow.addDiscoverableService(service)
        shadow.allowCharacteristicNotification(notify)
        if (legacy) {
            shadow.addDiscoverableService(legacyService)
            shadow.allowCharacteristicNotification(legacyNotify)
        }
        links.add(gatt to app)
        shadow.setGattCallback(object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt?, status: Int, newState: Int) =
                app.onConnectionStateChange(g, status, newState)
            override fun onMtuChanged(g: BluetoothGatt?, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
            override fun onServicesDiscovered(g: BluetoothGatt?, status: Int) = app.onServicesDiscovered(g, status)
            override fun onDescriptorWrite(g: BluetoothGatt?, d: BluetoothGattDescriptor?, status: Int) =
                app.onDescriptorWrite(g, d, status)
            override fun onCharacteristicWrite(g: BluetoothGatt?, c: BluetoothGattCharacteristic?, status: Int) {
                app.onCharacteristicWrite(g, c, status)
                val bytes = c?.value ?: return
                if (c.uuid != WRITE_UUID && c.uuid != LEGACY_WRITE_UUID) return
                val answers = device.receive(bytes)
                main.post { answers.forEach { answer(gatt, app, it) } }
            }
        })
        // the peripheral accepts the link
        main.post { app.onConnectionStateChange(gatt, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED) }
    }

    private fun answer(gatt: BluetoothGatt, app: BluetoothGattCallback, text: String) {
        notify.value = text.toByteArray(charset("GBK"))
        @Suppress("DEPRECATION")
        app.onCharacteristicChanged(gatt, notify)
    }

    /** Sends a notification to every app link (e.g. an answer the device gives unasked). */
    fun notifyAll(text: String) = links.forEach { (g, app) -> answer(g, app, text) }

    /** The link drops (the device is switched off). */
    fun disconnect() = links.forEach { (g, app) ->
        app.onConnectionStateChange(g, BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_DISCONNECTED)
    }

    /** Shows the device to every LE scan the app runs. */
    fun advertise() {
        val scanner = BluetoothAdapter.getDefaultAdapter().bluetoothLeScanner ?: return
        val result = ScanResult(bluetoothDevice, null, -50, System.nanoTime())
        shadowOf(scanner).addScanResult(result)
        shadowOf(scanner).scanCallbacks.forEach { it.onScanResult(1, result) }
    }

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")
        val NOTIFY_UUID: UUID = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
        val WRITE_UUID: UUID = UUID.fromString("0000ffe3-0000-1000-8000-00805f9b34fb")
        val CCCD_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
        val LEGACY_SERVICE_UUID: UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")
        val LEGACY_NOTIFY_UUID: UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb")
        val LEGACY_WRITE_UUID: UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb")
    }
}
