package com.android.ddat.device.command

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGattCharacteristic
import com.android.ddat.device.IDeviceManager
import com.android.ddat.device.entity.DeviceBridgeEntity
import com.android.ddat.device.entity.ISendContentEntity
import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.entity.NaviCommandD0Entity
import com.android.ddat.device.export.entity.NaviCommandD1UpdateEntity
import com.android.ddat.device.export.entity.Send2DeviceEntity
import com.android.ddat.device.export.entity.SyncDeviceData
import com.didi.drouter.annotation.Service
import com.ixdarex.czh.common.data.database.AppDatabase
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.diantu.data.bean.PlayByNumEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.tornerex.diantu.data.bean.database.DeviceEntity
import com.tornerex.diantu.utils.ToByteArrayUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import locator.ImplementationLocator
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * The command sender behind IDeviceCommandHandler: builds each frame with CommandFactory and writes
 * it to the device. A device on a link of the V2 BLE module (IDeviceManager) gets the bytes on
 * the write characteristic DTBleManager picked; any other saved device is reached through the
 * app's device service (DeviceService, which holds the TCP and BLE links of the devices added on
 * the device screens): the ready frame goes to it on "send_to_device_play_by_num" with the
 * device's ID, and it writes the bytes as they are.
 */
@Service(function = [IDeviceCommandHandler::class], cache = 2)
class DeviceCommandHandler : IDeviceCommandHandler {

    /** Files (with their playlist slot) waiting for the device's #code:110 / #code:160 answers, by BLE address (V2 links). */
    val pendingFiles = ConcurrentHashMap<String, Send2DeviceEntity>()

    private val fileWrites = CoroutineScope(Dispatchers.IO)

    private val deviceManager: IDeviceManager?
        get() = ImplementationLocator(IDeviceManager::class.java).get()

    private val dao get() = AppDatabase.getInstance().deviceDao

    /** Writes a command to the device at its BLE address. */
    fun send(content: ISendContentEntity) {
        val address = content.getBleDeviceAddress()
        val bridge = deviceManager?.getDeviceByBleAddress(address)
        if (bridge != null) {
            writeBle(bridge, content.getSendContent())
            return
        }
        val device = dao.getBybleAddress(address) ?: return
        sendToService(device, content.getSendContent())
    }

    /** Builds the command for the device with this ID (from its BLE address, which keys its password) and writes it. */
    private fun sendById(deviceId: String, build: (String) -> ISendContentEntity) {
        val bridge = deviceManager?.getDevice(deviceId)
        if (bridge != null) {
            writeBle(bridge, build(bridge.bleAddress).getSendContent())
            return
        }
        val device = dao.getById(deviceId) ?: return
        sendToService(device, build(device.ble_address.orEmpty()).getSendContent())
    }

    private fun sendToService(device: DeviceEntity, bytes: ByteArray) {
        LiveEventBus.get<PlayByNumEntity>("send_to_device_play_by_num").post(PlayByNumEntity(bytes, device.ID, device))
    }

    @SuppressLint("MissingPermission")
    @Suppress("DEPRECATION")
    fun writeBle(bridge: DeviceBridgeEntity, bytes: ByteArray): Boolean {
        val gatt = bridge.gatt ?: return false
        val characteristic = bridge.write ?: bridge.writeNoResponse ?: return false
        characteristic.writeType = if (characteristic === bridge.write) {
            BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        } else {
            BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
        }
        characteristic.value = bytes
        return gatt.writeCharacteristic(characteristic)
    }

    override fun sendCFCommandToDevice(bleAddress: String) = send(CommandFactory.createCF(bleAddress))

    override fun sendAFCommandToDevice(bleAddress: String) = send(CommandFactory.createAF(bleAddress))

    override fun sendSingleOrder(singleDeviceOrderEntity: SingleDeviceOrderEntity) =
        send(CommandFactory.createSingleOrder(singleDeviceOrderEntity))

    override fun send10ChangePlayTimesCommand(bleAddress: String, times: Int) =
        send(CommandFactory.send10Command(bleAddress, times))

    override fun sendPlayIndexNumCommand(bleAddress: String, indexNum: Int) =
        send(CommandFactory.sendPlayIndexNumCommand(bleAddress, indexNum))

    override fun send1FDeviceSyncCommand(bleAddress: String, syncData: SyncDeviceData) =
        send(CommandFactory.send1FDeviceSyncCommand(bleAddress, syncData))

    /**
     * 5B: a file into a playlist slot. On a V2 link the header goes first and the file follows the
     * device's #code:110 (see pendingFiles); the device service does the whole exchange itself.
     */
    override fun sendPlayFileListCommandById(deviceId: String, entity: Send2DeviceEntity) {
        val bridge = deviceManager?.getDevice(deviceId)
        if (bridge != null) {
            val dirValue = when (entity.dir) {
                "LEFT" -> 1
                "RIGHT" -> 2
                else -> null
            }
            pendingFiles[bridge.bleAddress] = entity
            writeBle(
                bridge,
                CommandFactory.send5B59FileCommand(
                    bridge.bleAddress, entity, File(entity.filePath).length(), "5B", 1, dirValue
                ).getSendContent()
            )
            return
        }
        LiveEventBus.get<com.tornerex.diantu.data.bean.Send2DeviceEntity>("send_to_device_list_file").post(
            com.tornerex.diantu.data.bean.Send2DeviceEntity(
                entity.filePath, entity.width, entity.height, entity.index, entity.times, deviceId
            )
        )
    }

    /**
     * The device asks for packet [idx] of the file pending for it (#code:110 for packet 0, #code:160
     * for the next): the file's 4096-byte packet goes out in 400-byte writes 20 ms apart, as the
     * device service sends a slot's file over BLE (continueInputFileNewBleChunks).
     */
    fun sendPendingFilePacket(bleAddress: String, idx: Int) {
        val path = pendingFiles[bleAddress]?.filePath ?: return
        val bridge = deviceManager?.getDeviceByBleAddress(bleAddress) ?: return
        with(ToByteArrayUtil) {
            val packet = File(path).readBytes().splitIntoChunks(4096).getOrNull(idx) ?: return
            fileWrites.launch {
                packet.splitIntoChunks(400).forEach {
                    writeBle(bridge, it)
                    delay(20)
                }
            }
        }
    }

    override fun sendCommandToShowAuthCode(bleAddress: String, authCode: String) =
        send(CommandFactory.create42CommandShowAuthCode(bleAddress, authCode))

    override fun send35CommandToAuthDevice(bleAddress: String) = send(CommandFactory.create35Command(bleAddress))

    /** D0; a step's remaining distance, when the entity carries one, follows as a D1 value. */
    override fun sendD0EnterNaviModeCommandById(deviceId: String, entity: NaviCommandD0Entity) {
        sendById(deviceId) { CommandFactory.sendD0EnterNaviModeCommand(it, entity) }
        entity.distance?.let { distance ->
            fileWrites.launch {
                delay(20)
                sendById(deviceId) { CommandFactory.sendD1Command(it, distance, entity.colorType) }
            }
        }
    }

    override fun sendD1NaviValueCommandById(deviceId: String, entity: NaviCommandD1UpdateEntity) =
        sendById(deviceId) { CommandFactory.sendD1Command(it, entity.value, entity.colorType) }

    override fun sendD2ExitNaviModeCommandById(deviceId: String) =
        sendById(deviceId) { CommandFactory.sendD2ExitNaviModeCommand(it) }
}
