/*
 * Turns the raw notification bytes from a device into complete JSON answers and dispatches each
 * one by its numeric code. The bytes first pass through decode, which carries a GBK character
 * split across notifications over in tails. The text then goes into the address's pending buffer,
 * where onDeviceResponse cuts out each balanced {...} object for handle. Both maps are keyed by
 * BLE address and keep their state between notifications, and pending entries are never removed
 * here. Codes with no branch are ignored, and a collaborator that the locator returns as null
 * simply skips its step.
 */
package com.android.ddat.device.command

import com.android.ddat.app.export.device.IDeviceInfoManager
import com.android.ddat.device.DeviceInfoManager
import com.android.ddat.device.IDTBleManager
import com.android.ddat.device.IDeviceManager
import com.android.ddat.device.IDeviceResponseHandler
import com.android.ddat.device.entity.DeviceBleExtEntity
import com.android.ddat.device.entity.DeviceBridgeEntity
import com.android.ddat.device.export.IDeviceCommandHandler
import com.android.ddat.device.export.db.IDeviceDBManager
import com.google.gson.JsonObject
import com.tornerex.common.utils.DataStoreUtils
import com.google.gson.JsonParser
import com.tornerex.diantu.data.bean.database.DeviceEntity
import locator.ImplementationLocator
import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.Charset
import java.nio.charset.CodingErrorAction

/**
 * Reads the answers a device on a link of the V2 BLE module notifies (GBK JSON texts with
 * "code":"#code:N", map/device.md 1d) and passes them on: the handshake codes to DTBleManager
 * (0 CF answered, 1 the device's info, 3 wrong password), the device's state to IDeviceManager and
 * the device table, the file transfer's packet requests (110, 160) to DeviceCommandHandler, a
 * playlist delete (260) and a playlist file's end (200) to DeviceInfoManager, and every answer to
 * the device's callback listeners.
 */
class DeviceResponseHandler : IDeviceResponseHandler {
    /**
     * A new decoder is created on every decode call, so no decoder state carries over; only the
     * bytes kept in tails do.
     */
    private val gbk = Charset.forName("GBK")

    /**
     * Each of these is looked up again through ImplementationLocator on every use and may be null.
     */
    private val bleManager get() = ImplementationLocator(IDTBleManager::class.java).get()
    private val deviceManager get() = ImplementationLocator(IDeviceManager::class.java).get()
    private val dbManager get() = ImplementationLocator(IDeviceDBManager::class.java).get()
    /**
     * The casts give null unless the registered implementation is the concrete class. They are
     * needed because sendPendingFilePacket, pendingFiles and the notify functions carry no
     * override, so they are not interface members.
     */
    private val commandHandler get() = ImplementationLocator(IDeviceCommandHandler::class.java).get() as? DeviceCommandHandler
    private val infoManager get() = ImplementationLocator(IDeviceInfoManager::class.java).get() as? DeviceInfoManager

    /** Text not yet closed by its '}' (an answer may come in more than one notification), by address. */
    private val pending = HashMap<String, StringBuilder>()

    /** Bytes of a character that a notification ended inside of, by address. */
    private val tails = HashMap<String, ByteArray>()

    /**
     * Prepends any bytes left over from the previous notification. It then decodes with endOfInput
     * false, so a multi-byte character cut at the end stays unread and is saved in tails.
     * Malformed or unmappable bytes become replacement characters. Example: a two-byte character
     * split one byte per notification decodes whole on the second call.
     */
    private fun decode(address: String, data: ByteArray): String {
        val bytes = tails.remove(address)?.plus(data) ?: data
        val input = ByteBuffer.wrap(bytes)
        // One char per byte is enough room, because each decoded character consumes at least one
        // byte.
        val out = CharBuffer.allocate(bytes.size)
        gbk.newDecoder().onMalformedInput(CodingErrorAction.REPLACE)
            .onUnmappableCharacter(CodingErrorAction.REPLACE).decode(input, out, false)
        if (input.hasRemaining()) tails[address] = bytes.copyOfRange(input.position(), bytes.size)
        out.flip()
        return out.toString()
    }

    /**
     * Appends the decoded text and repeatedly cuts out the first balanced {...} object, deleting
     * everything up to its closing brace. Text before a '{' is discarded with it. Example: a
     * buffer holding x{"a":{}}{"b yields {"a":{}} and keeps {"b for the next notification.
     */
    override fun onDeviceResponse(deviceEntity: DeviceBridgeEntity, data: ByteArray?) {
        data ?: return
        val address = deviceEntity.bleAddress
        val buffer = pending.getOrPut(address) { StringBuilder() }
        buffer.append(decode(address, data))
        while (true) {
            val start = buffer.indexOf("{")
            if (start < 0) {
                buffer.setLength(0)
                return
            }
            var depth = 0
            var end = -1
            // Counts every '{' and '}' character, including any that appear inside string values.
            for (i in start until buffer.length) {
                when (buffer[i]) {
                    '{' -> depth++
                    '}' -> if (--depth == 0) {
                        end = i
                        break
                    }
                }
            }
            // If the closing brace has not arrived yet, the whole buffer is kept and rescanned
            // once the next notification appends more text.
            if (end < 0) return
            val text = buffer.substring(start, end + 1)
            buffer.delete(0, end + 1)
            // Text that does not parse as a JSON object is dropped, and the loop moves on to the
            // next object.
            val json = runCatching { JsonParser.parseString(text).asJsonObject }.getOrNull() ?: continue
            handle(deviceEntity, json)
        }
    }

    /**
     * Reads a primitive as a string and then parses it, so both "5" and 5 give 5. Missing,
     * non-primitive or non-numeric values give null.
     */
    private fun JsonObject.int(key: String): Int? = get(key)?.takeIf { it.isJsonPrimitive }?.asString?.toIntOrNull()

    private fun JsonObject.text(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

    /**
     * Missing or unreadable fields default to empty text or 0.
     */
    private fun ext(json: JsonObject) = DeviceBleExtEntity(
        C = json.text("C").orEmpty(), ID = json.text("ID").orEmpty(), N = json.text("N").orEmpty(),
        W = json.int("W") ?: 0, H = json.int("H") ?: 0, S = json.int("S") ?: 0, V = json.text("V").orEmpty(),
        M = json.int("M") ?: 0, L = json.int("L") ?: 0, B = json.int("B") ?: 0, PN = json.int("PN") ?: 0,
        T = json.int("T") ?: 0,
    )

    /**
     * Empty when IDeviceManager is absent or holds no device at this address.
     */
    private fun deviceId(address: String) = deviceManager?.getDeviceByBleAddress(address)?.deviceId.orEmpty()

    private fun handle(bridge: DeviceBridgeEntity, json: JsonObject) {
        val address = bridge.bleAddress
        // substringAfter returns the whole string when "#code:" is missing, so a bare "110" also
        // parses. Non-numeric text drops the answer.
        val code = json.text("code")?.substringAfter("#code:")?.toIntOrNull() ?: return
        // Fetched before the dispatch; it is an empty list when the BLE manager is absent.
        val listeners = bleManager?.getDeviceCallbackListeners(address).orEmpty()
        when (code) {
            // Codes 0 and 1 both store the parsed info on the bridge entity before doing anything
            // else.
            0 -> {
                val ext = ext(json)
                bridge.deviceBleExtEntity = ext
                bleManager?.onDeviceResponseCode0(address, ext)
            }
            // Merges the reported info into the saved row, or into a new DeviceEntity. It then
            // saves the row, marks it connected, and tells IDeviceManager, DTBleManager and the
            // listeners in that order.
            1 -> {
                val ext = ext(json)
                bridge.deviceBleExtEntity = ext
                val saved = dbManager?.getById(ext.ID)
                val device = saved ?: DeviceEntity()
                device.ID = ext.ID
                device.N = ext.N
                device.W = ext.W
                device.H = ext.H
                device.S = ext.S.toString()
                device.V = ext.V
                device.M = ext.M
                device.C = ext.C
                device.L = ext.L
                device.B = ext.B
                device.PN = ext.PN
                device.T = 0
                device.TCP = 0
                // Only a row without a password reads one from the preferences, keyed by this BLE
                // address.
                if (device.P == null) device.P = DataStoreUtils.readPref("connect_ap_device_pwd", address, "12345678")
                // Example: W 64 and H 32 give "64*32", but only for a row that has no value yet.
                if (device.Table_Size == null) device.Table_Size = "${ext.W}*${ext.H}"
                if (device.Browse_Size == null) device.Browse_Size = "${ext.W}*${ext.H}"
                device.ble_address = address
                device.ble_name = bridge.bleDevice?.device?.name ?: device.ble_name
                dbManager?.insert(device)
                device.setConnect(true)
                deviceManager?.updateDevice(address, device)
                bleManager?.onDeviceResponseCode1(address)
                listeners.forEach { it.onReceiveDeviceScreenInfo(device) }
            }
            3 -> bleManager?.onDeviceResponseCode3(address)
            8 -> {
                // Code 8 records M as 0 and code 9 records it as 1, then each reports the light
                // turning on or off.
                deviceManager?.updateDeviceM(address, 0)
                listeners.forEach { it.onReceiveTurnOnLightSuccess(address) }
            }
            9 -> {
                deviceManager?.updateDeviceM(address, 1)
                listeners.forEach { it.onReceiveTurnOffLightSuccess(address) }
            }
            18, 50, 60 -> listeners.forEach { it.onReceiveBasicInfoChangeSuccess(address) }
            28 -> {
                // Non-numeric entries are dropped, and a missing FileList gives an empty list.
                val list = json.getAsJsonArray("FileList")?.mapNotNull { it.asString.toIntOrNull() }.orEmpty()
                listeners.forEach { it.onReceiveGetPlayListSuccess(address, list) }
            }
            // A missing SrlNum is reported as slot 0.
            180 -> listeners.forEach { it.onReceiveCode180PlayIndexChange(address, json.int("SrlNum") ?: 0) }
            260 -> {
                listeners.forEach { it.onReceiveCode260PlayListDeleteSuccess(address) }
                infoManager?.notifyDevicePlaylistClearSuccess(address, deviceId(address))
            }
            35 -> listeners.forEach { it.onReceiveCode35DeviceAuthStatus(json.int("devAhtction")) }
            // 110 asks for packet 0 of the pending file; 160 names the packet in idx, which
            // defaults to 0.
            110 -> commandHandler?.sendPendingFilePacket(address, 0)
            160 -> commandHandler?.sendPendingFilePacket(address, json.int("idx") ?: 0)
            // Removes the pending entry and reports its slot index once; if no entry is pending,
            // nothing is reported.
            200 -> commandHandler?.pendingFiles?.remove(address)?.let {
                infoManager?.notifyReceiverGifUploadSuccess(address, deviceId(address), it.index)
            }
            // These codes drop the pending file without notifying anyone.
            199, 299, 300, 399, 999 -> commandHandler?.pendingFiles?.remove(address)
        }
    }
}
