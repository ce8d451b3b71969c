/*
 * Turns app-level requests into byte frames for a device identified by its BLE address. Most
 * builders write a space-separated hex string, convert it with a toByteArray utility and pass the
 * command code, bytes and address to NormalSendContentEntity. AF, 2A, 31, 5A and single-order requests instead
 * return their own entity types. Every frame text starts with FE and ends with FD.
 * Password-bearing frames call getPassword on each build and insert the stored password for that
 * address as hex. File and list lengths go in four bytes, lowest pair first.
 */
package com.android.ddat.device.command

import com.android.ddat.device.IDeviceManager
import com.tornerex.diantu.utils.ToByteArrayUtil
import com.tornerex.diantu.utils.CodeConvertUtils
import com.android.ddat.device.entity.ISendContentEntity
import com.android.ddat.device.export.entity.NaviCommandD0Entity
import com.android.ddat.device.export.entity.Send2DeviceEntity
import com.tornerex.diantu.data.bean.Send2DevicePaintEntity
import com.tornerex.diantu.data.bean.SingleDeviceOrderEntity
import com.android.ddat.device.export.entity.SyncDeviceData
import com.tornerex.common.utils.JsonUtils
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.library.utils.log.CLog
import com.bumptech.glide.c_2
import java.io.File
import java.nio.charset.Charset

object CommandFactory {
    /**
     * No frame is assembled here; whatever CodeConvertUtils.editPlayTimes returns for the count
     * and address is passed on under code 10.
     */
    fun send10Command(bleAddress: String,times:Int):ISendContentEntity{
        val playTimesCode = CodeConvertUtils.editPlayTimes(times,bleAddress)
        return NormalSendContentEntity("10", playTimesCode, bleAddress)
    }

    fun sendPlayIndexNumCommand(bleAddress: String,indexNum:Int):ISendContentEntity{
        val orderCode = CodeConvertUtils.playByNumber(indexNum.toInt(), bleAddress)
        return NormalSendContentEntity("1B", orderCode, bleAddress)

    }

    fun sendAESingleFileCommand(
        bleAddress: String,
        entity: Send2DeviceEntity,
        fileLength: Long
    ):ISendContentEntity{
        val command = "AE"
        val sendBytes = createSingleFileCommand(bleAddress, entity, fileLength, command)
        return NormalSendContentEntity(command, sendBytes, bleAddress)

    }


    fun sendSingleFileCommand(
        bleAddress: String,
        entity: Send2DeviceEntity,
        fileLength: Long,
        commandCode: String
    ):ISendContentEntity{
        val sendBytes = createSingleFileCommand(bleAddress, entity, fileLength, commandCode)
        return NormalSendContentEntity(commandCode, sendBytes, bleAddress)

    }

    /**
     * Shared by the AE, 5A and caller-coded single-file commands. Layout: FE, four length bytes,
     * the command, the play count, 00 00, the file type, the play count again, 00 00, the
     * password, eight zero bytes and FD.
     */
    private fun createSingleFileCommand(
        bleAddress: String,
        entity: Send2DeviceEntity,
        fileLength: Long,
        command: String
    ): ByteArray {
        // The existing comment gives the 8-digit padding. The four pairs are then appended last
        // pair first, so an 8-digit string 00011170 travels as 70 11 01 00.
        val length = ToByteArrayUtil.fillZero(ToByteArrayUtil.toHex(fileLength), 8, true)//不足8位补0

        val deviceEntity = entity
        // The count is 5 unless fileType is 1. Then adPlayTimes wins, with times as the fallback:
        // fileType 1, adPlayTimes null and times 3 gives 3, while fileType 0 keeps 5.
        var playCount = 5
        if (deviceEntity != null && deviceEntity.fileType != null) {
            if (deviceEntity.fileType == 1) {
                playCount = deviceEntity.adPlayTimes ?: deviceEntity.times
            }
        }
        // The count must fit one byte, so 300 is cut to 255 before conversion.
        val endLength = ToByteArrayUtil.toHex(playCount.coerceAtMost(255))
        val length0 = length?.substring(0, 2)
        val length6 = length?.substring(6, 8)
        val length4 = length?.substring(4, 6)
        val length2 = length?.substring(2, 4)

        val password = getPassword(bleAddress)
        val passwordAscii = CodeConvertUtils.ASCToHex(password)
        val text = buildString {
            append("FE ")
            append("$length6 ")
            append("$length4 ")
            append("$length2 ")
            append("$length0 ")
            append("$command ")
            append("$endLength "); append("00 00 ")
            // A literal 0 is written before the type, so fileType 1 becomes the token 01.
            append("0"); append(entity.fileType ?: 0)
            append(" ")
            append("$endLength "); append("00 00 ")
           //这面是密码
            append(passwordAscii)
            append("00 00 ")
            append("00 00 ")
            append("00 00 ")
            append("00 00 FD")
        }
        // The whole text is uppercased before it is split on spaces, so the hex pairs from toHex
        // arrive in uppercase.
        val newStr = text.uppercase()
        return ToByteArrayUtil.toByteArray(newStr, " ")!!
    }

    fun sendChangePasswordCommand(
        bleAddress: String,
        oldPassword: String,
        newPassword: String
    ):ISendContentEntity{
        // The old and new passwords both go into the body produced by
        // CodeConvertUtils.getChangePwdCode. The stored password is not read for this command.
        val changePwdCode = CodeConvertUtils.getChangePwdCode(oldPassword, newPassword)

        return NormalSendContentEntity("BF", changePwdCode, bleAddress)

    }

    fun sendACCommandToExitPaintMode(bleAddress: String):ISendContentEntity{
        val exitPaintCommand = CodeConvertUtils.getOrderCode(901, bleAddress.toString())
        return NormalSendContentEntity("AC", exitPaintCommand, bleAddress)

    }

    fun createADPaintCommand(bleAddress: String,paintEntity:Send2DevicePaintEntity):ISendContentEntity{
        val paintModeCode = CodeConvertUtils.getPaintModeCode(
            paintEntity.x, paintEntity.y, paintEntity.r,
            paintEntity.g, paintEntity.b, paintEntity.a, bleAddress
        )
        return NormalSendContentEntity("AD", paintModeCode, bleAddress)

    }

    fun sendABCommandToGetDeviceStatus(bleAddress: String):ISendContentEntity{
        val password = getPassword(bleAddress)
        // The stored password for this address is handed to DeviceCommand, which returns the
        // spaced hex text for the AB status request.
        val abCommand = DeviceCommand.createGetDeviceStatusCommandAB(password)
        val abBytes = ToByteArrayUtil.toByteArray(abCommand, " ")
        return NormalSendContentEntity("AB", abBytes, bleAddress)
    }

    fun send1FDeviceSyncCommand(bleAddress: String,syncData: SyncDeviceData):ISendContentEntity{
        val password = getPassword(bleAddress)
        // The brightness, circle times, loop mode and play-list index from syncData are passed in
        // that order along with the password.
        val syncCommand = DeviceCommand.createSyncForDoubleScreen(password,syncData.bright,syncData.circleTimes,syncData.loopMode,syncData.playListIndex)
        val syncBytes = ToByteArrayUtil.toByteArray(syncCommand, " ")
        return NormalSendContentEntity("1F", syncBytes, bleAddress)

    }

    /**
     * The frame announces how many bytes of JSON follow. The JSON body is kept next to the header
     * rather than inside it.
     */
    fun send2ADeletePlayListCommand(bleAddress: String?,currentDeleteList:List<Int>):DeleteFileSendContentEntity{
        val hashMapOf = hashMapOf<String, Any>()
        hashMapOf.put("DelFileList", currentDeleteList.toMutableList())
        CLog.d("CommandProxy","map $hashMapOf")
        val listJson = JsonUtils.toJson(hashMapOf)
        // The length is taken from the GBK-encoded bytes, not from the character count, so the
        // header matches the body that is sent.
        val deleteBytes: ByteArray = listJson.toByteArray(Charset.forName("GBK"))
        val length: Int = deleteBytes.size


        // For the JSON text {"DelFileList":[3,5]} (21 bytes), the hex is 00000015 and the frame
        // carries 15 00 00 00.
        val length16 = ToByteArrayUtil.fillZero(ToByteArrayUtil.toHex(length), 8, true)//不足8位补0
        val length0 = length16?.substring(0, 2)
        val length6 = length16?.substring(6, 8)
        val length4 = length16?.substring(4, 6)
        val length2 = length16?.substring(2, 4)

        // A null address becomes an empty string both for the password lookup and for the address
        // set on the entity.
        val password = getPassword(bleAddress?:"")
        val passwordAscii = CodeConvertUtils.ASCToHex(password)

        val text = buildString {
            append("FE ")
            append("$length6 ")
            append("$length4 ")
            append("$length2 ")
            append("$length0 ")
            append("2A ")
            append("00 00 ")
            append("00 00 ")
            append("00 00 00 ")
            append(passwordAscii)
            append("00 00 ")
            append("00 00 ")
            append("00 00 ")
            append("00 00 FD")
        }

        val sendBytes = ToByteArrayUtil.toByteArray(text, " ")

        // The header bytes and the JSON bytes stay separate fields of the entity, under code 2A.
        val entity = DeleteFileSendContentEntity("2A",sendBytes,deleteBytes)
        entity.setBleDeviceAddress(bleAddress?:"")
        return entity
    }

    fun createSingleOrder(singleDeviceOrderEntity:SingleDeviceOrderEntity):ISendContentEntity{
        // When the order has no entity or no ble_address, the empty string is used as the address.
        val deviceAddress = singleDeviceOrderEntity.entity?.ble_address?:""
        val entity = SingleOrderSendContentEntity(singleDeviceOrderEntity.order,deviceAddress)
        entity.setBleDeviceAddress(deviceAddress)
        return entity
    }

    /**
     * A header of FE, four zero bytes, 35 and seven zero bytes, then the password, eight zero
     * bytes and FD.
     */
    fun create35Command(bleAddress: String):ISendContentEntity{
        val password = getPassword(bleAddress)
        val passwordAscii = CodeConvertUtils.ASCToHex(password)

        val sendText = buildString {
            append("FE 00 00 00 00 35 ")
            append("00 00 ")
            append("00 00 ")
            append("00 00 00 ")

            append(passwordAscii)

            append("00 00 ")
            append("00 00 ")
            append("00 00 ")
            append("00 00 FD")
        }

        val sendBytes = ToByteArrayUtil.toByteArray(sendText, " ")
        return NormalSendContentEntity("35", sendBytes, bleAddress)
    }


    fun create42CommandShowAuthCode(bleAddress: String,authCode:String):ISendContentEntity{
        val password = getPassword(bleAddress)
        val authCodeAscii = CodeConvertUtils.ASCToHex(authCode)
        val passwordAscii = CodeConvertUtils.ASCToHex(password)

        val endFD = "FD"

        // Unlike the 35 frame, nothing pads after the password. The auth-code hex follows it
        // directly and FD closes the frame, so the frame length grows with authCode.
        val sendText = buildString {
            append("FE 00 00 00 00 42 ")
            append("00 00 ")
            append("00 00 ")
            append("00 00 00 ")

            // Nothing is inserted between this value and the next token, so any separator has to
            // come from ASCToHex's output.
            append(passwordAscii)
            append(authCodeAscii)
            append(endFD)
        }

        val sendBytes = ToByteArrayUtil.toByteArray(sendText, " ")
        return NormalSendContentEntity("42", sendBytes, bleAddress)
    }

    fun create5CCommand(
        bleAddress: String,
        filePath: String,
        deviceWidth: Int,
        deviceHeight: Int,
        deviceS: String,
        versionNo: String
    ): ISendContentEntity {
        // The length is read from the file on disk at build time, so the file must already be
        // fully written at filePath.
        val fileLength = File(filePath).length()
        val length = ToByteArrayUtil.fillZero(ToByteArrayUtil.toHex(fileLength), 8, true)//不足8位补0
        // versionNo is dot separated; missing parts fall back to 1.0.0
        val versionParts = versionNo.split(".")
        val widthHex = ToByteArrayUtil.toHex(deviceWidth)
        val heightHex = ToByteArrayUtil.toHex(deviceHeight)
        // For 2.1, major is 2, minor is 1 and patch falls back to 0. A non-numeric part, including
        // the single empty part that an empty versionNo splits into, makes toInt throw
        // NumberFormatException. deviceS is parsed the same way.
        val majorHex = ToByteArrayUtil.toHex(versionParts.getOrNull(0)?.toInt() ?: 1)
        val minorHex = ToByteArrayUtil.toHex(versionParts.getOrNull(1)?.toInt() ?: 0)
        val patchHex = ToByteArrayUtil.toHex(versionParts.getOrNull(2)?.toInt() ?: 0)
        val deviceSHex = ToByteArrayUtil.toHex(deviceS.toInt())
        val password = getPassword(bleAddress)
        val length6 = length?.substring(6, 8)
        val length4 = length?.substring(4, 6)
        val length2 = length?.substring(2, 4)
        val length0 = length?.substring(0, 2)
        val passwordAscii = CodeConvertUtils.ASCToHex(password)

        val text = buildString {
            append("FE ")
            append("$length6 ")
            append("$length4 ")
            append("$length2 ")
            append("$length0 ")
            append("5C ")
            append("$majorHex ")
            append("$minorHex ")
            append("$patchHex ")
            // Height is written before width, unlike the parameter order.
            append("$heightHex ")
            append("$widthHex ")
            append("$deviceSHex ")
            append("00 ")
            append(passwordAscii)
            append("00 00 00 00 00 00 00 00 FD")
        }

        val sendBytes = ToByteArrayUtil.toByteArray(text, " ")
        return NormalSendContentEntity("5C", sendBytes, bleAddress)
    }

    fun createCF(deviceAddress:String):ISendContentEntity{
        // A constant frame with no password or address data; only the address passed to NormalSendContentEntity
        // varies.
        val sendText = "FE 00 00 00 00 CF 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 00 FD"

        val sendBytes = ToByteArrayUtil.toByteArray(sendText, " ")
        return NormalSendContentEntity("CF", sendBytes, deviceAddress)
    }

    /**
     * The frame bytes are produced later by AFSendContentEntity from the password captured here.
     */
    fun createAF(deviceAddress: String):ISendContentEntity{
        val password = getPassword(deviceAddress)
        val afSendContentEntity = AFSendContentEntity(password)
        afSendContentEntity.setBleDeviceAddress(deviceAddress)
        return afSendContentEntity
    }


    fun sendD0EnterNaviModeCommand(bleAddress: String,d0Entity:NaviCommandD0Entity):ISendContentEntity{
        val password = getPassword(bleAddress)
        // The navigation type, colour type and mode from the D0 entity go to DeviceCommand
        // together with the stored password.
        val d0Command = DeviceCommand.createNaviCommandHead(password, d0Entity.naviType, d0Entity.colorType, d0Entity.mode)
        val d0Bytes = ToByteArrayUtil.toByteArray(d0Command, " ")
        return NormalSendContentEntity("D0", d0Bytes, bleAddress)
    }

    fun sendD1Command(bleAddress: String,value:Float,colorType:Int):ISendContentEntity{
        val password = getPassword(bleAddress)
        // The float value and colour type are formatted by DeviceCommand.createNaviSpeedCommand,
        // and its text is then converted with spaces as separators.
        val d1Command = DeviceCommand.createNaviSpeedCommand(password, value, colorType)
        val d1Bytes = ToByteArrayUtil.toByteArray(d1Command, " ")
        return NormalSendContentEntity("D1", d1Bytes, bleAddress)
    }

    fun sendD2ExitNaviModeCommand(bleAddress: String):ISendContentEntity{
        val password = getPassword(bleAddress)
        val d2Command = DeviceCommand.createExitNaviCommand(password)
        val d2Bytes = ToByteArrayUtil.toByteArray(d2Command, " ")
        return NormalSendContentEntity("D2", d2Bytes, bleAddress)

    }

    fun sendD3ColorInvertCommand(bleAddress: String,colorType: Int):ISendContentEntity{
        val password = getPassword(bleAddress)
        val d3Command = DeviceCommand.createNaviColorInvertCommand(password, colorType)
        val d3Bytes = ToByteArrayUtil.toByteArray(d3Command, " ")
        return NormalSendContentEntity("D3", d3Bytes, bleAddress)

    }

    /**
     * Index 0 is skipped, so setSegmentArray needs at least 19 elements. A shorter array throws
     * ArrayIndexOutOfBoundsException.
     */
    fun send31CommandPlayVisualizer(bleAddress: String, setSegmentArray: IntArray): ISendContentEntity {
        val text = buildString {
            append("FE 00 00 00 00 31 ")
            // elements 1..18 of the array, one hex byte each
            for (index in 1..18) {
                append(ToByteArrayUtil.toHex(setSegmentArray[index]))
                append(" ")
            }
            // Eighteen value bytes and five zero bytes follow the six-byte header before FD.
            append("00 00 00 00 00 FD")
        }
        val sendBytes = CodeConvertUtils.toByteArray(text, " ")
        return NormalSendContentEntity("31", sendBytes, bleAddress)
    }

    fun send5ASingleFileCommand(bleAddress: String,
        entity: Send2DeviceEntity,
        fileLength: Long): ISendContentEntity {
        val command = "5A"
        val sendBytes = createSingleFileCommand(bleAddress, entity, fileLength, command)
        return NormalSendContentEntity(command, sendBytes, bleAddress)
    }


    /**
     * Builds the per-file header for the code given in commandCode. The play count, first-file
     * flag, type, index, list size and dirValue all go to DeviceCommand.createPreSendFileListHead.
     */
    fun send5B59FileCommand(bleAddress: String,entity: Send2DeviceEntity, fileLength: Long,commandCode:String,size:Int,dirValue:Int?):ISendContentEntity{
        val deviceManager = c_2.d(IDeviceManager::class.java).getImplementation() as IDeviceManager
        // The device record looked up by address supplies PN. With no device or no record, the
        // fallback count is 5.
        val deviceEntity = deviceManager.getDeviceByBleAddress(bleAddress)?.deviceEntity
        var playCount = 5
        // The elvis is applied before the comparison, so a null fileType counts as 0. Type 2 with
        // adPlayTimes 7 gives 7. Type 2 without adPlayTimes, and any other type, uses PN, or 5
        // when PN is absent.
        if (entity.fileType ?: 0 == 2) {
            playCount = entity.adPlayTimes ?: (deviceEntity?.PN ?: 5)
        } else {
            playCount = deviceEntity?.PN ?: 5
        }
        val password = getPassword(bleAddress)
        // Only the file at index 0 gets 01; every other index gets 00.
        val secondOrderHead = if (entity?.index == 0) "01" else "00"//是否首要播放文件
        val headCommand = DeviceCommand.createPreSendFileListHead(
            commandCode,
            fileLength,
            size,
            playCount,
            password,
            entity.fileType ?: 0,
            entity.index,
            secondOrderHead,
            dirValue
        )
        val endBytes = ToByteArrayUtil.toByteArray(headCommand, " ")
        return NormalSendContentEntity(commandCode, endBytes, bleAddress)
    }

    // password saved for the device, "12345678" when none is stored
    private fun getPassword(deviceAddress: String): String {
        // Stored under the key connect_ap_device_pwd followed by the address.
        return DataStoreUtils.readPref("connect_ap_device_pwd", deviceAddress, "12345678")
    }

}
