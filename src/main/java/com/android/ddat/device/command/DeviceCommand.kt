package com.android.ddat.device.command

import com.tornerex.diantu.utils.CodeConvertUtils
import com.tornerex.diantu.utils.ToByteArrayUtil

/**
 * The frame texts of the V2 commands that CommandFactory turns into bytes (space-separated hex).
 * Every frame has the device protocol's layout (map/device.md 1d):
 * `FE | L0..L3 | CMD | A1..A7 | password (ASCII) | B1..B8 | FD`, the length bytes lowest first.
 */
object DeviceCommand {

    private fun hex(value: Int): String = ToByteArrayUtil.toHex(value and 0xFF).orEmpty()

    /** The four length bytes, lowest first ("00 00 00 00" for frames that send nothing after them). */
    private fun lengthBytes(length: Long): String {
        val text = ToByteArrayUtil.fillZero(java.lang.Long.toHexString(length), 8, true).orEmpty()
        return "${text.substring(6, 8)} ${text.substring(4, 6)} ${text.substring(2, 4)} ${text.substring(0, 2)}"
    }

    private fun frame(command: String, args: List<Int>, password: String, tail: List<Int> = emptyList(), length: Long = 0): String {
        val a = (args + List(7) { 0 }).take(7).joinToString(" ") { hex(it) }
        val b = (tail + List(8) { 0 }).take(8).joinToString(" ") { hex(it) }
        return "FE ${lengthBytes(length)} $command $a ${CodeConvertUtils.ASCToHex(password)}$b FD"
    }

    /** AB: asks the device for its state. */
    fun createGetDeviceStatusCommandAB(password: String): String = frame("AB", emptyList(), password)

    /** 1F: the state a left/right device group shares (A1 brightness, A2 play count, A3 loop mode, A4 slot). */
    fun createSyncForDoubleScreen(password: String, bright: Int, circleTimes: Int, loopMode: Int, playListIndex: Int): String =
        frame("1F", listOf(bright, circleTimes, loopMode, playListIndex), password)

    /**
     * 5B/59: the header of one file for a playlist slot, in the 5B layout: A1 play count, A2 number
     * of 4096-byte chunks, A3 file type, A4 "first file to play" flag, A5 the group side (dirValue);
     * B1 the slot (0 is slot 1). L is the file length.
     */
    fun createPreSendFileListHead(
        commandCode: String,
        fileLength: Long,
        size: Int,
        playCount: Int,
        password: String,
        fileType: Int,
        index: Int,
        secondOrderHead: String,
        dirValue: Int?,
    ): String {
        val chunks = ((fileLength + 4095) / 4096).toInt()
        return frame(
            commandCode,
            listOf(playCount.coerceAtMost(255), chunks, fileType, secondOrderHead.toInt(16), dirValue ?: 0, size),
            password,
            listOf(if (index == 0) 1 else index),
            fileLength,
        )
    }

    /** D0: enter navigation (mode 0) or speed display (mode 1); A1 the direction code, A2 the colour invert type. */
    fun createNaviCommandHead(password: String, naviType: Int, colorType: Int, mode: Int): String =
        frame("D0", listOf(naviType, colorType, mode), password)

    /** D1: a navigation value (remaining metres, or speed), A1..A4 the whole value lowest byte first, A5 the colour invert type. */
    fun createNaviSpeedCommand(password: String, value: Float, colorType: Int): String {
        val v = Math.round(value).coerceAtLeast(0)
        return frame("D1", listOf(v, v shr 8, v shr 16, v shr 24, colorType), password)
    }

    /** D2: leave navigation. */
    fun createExitNaviCommand(password: String): String = frame("D2", emptyList(), password)

    /** D3: the navigation screen's colour invert type. */
    fun createNaviColorInvertCommand(password: String, colorType: Int): String =
        frame("D3", listOf(colorType), password)
}
