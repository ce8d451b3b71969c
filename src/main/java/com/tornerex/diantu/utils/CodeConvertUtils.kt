/*
 * Builds the byte frames sent to a device and defines the integer codes that select them. Most
 * builders look up the device's stored password by device name through DataStoreUtils.readPref.
 * Each builder writes the frame as space-separated hex text and passes it to toByteArray, which
 * removes the spaces and parses each hex pair into one byte. The text combines fixed hex literals
 * with pieces from ASCToHex (password characters) and toHex (numeric arguments), and both pad to
 * whole bytes through fillZero. Every frame built here opens with FE and closes with FD. The sixth
 * byte selects the command, and the seventh byte carries its parameter where one is used.
 */
package com.tornerex.diantu.utils

import com.tornerex.common.utils.DataStoreUtils

/**
 * @Description 数值转换工具类
 */
object CodeConvertUtils {

    /**
     * getOrderCode uses these codes only to choose a branch and never copies a code into the
     * frame, so a code's number need not match its bytes: CODE_NEXT = 80 sends command byte C3.
     */
    const val CODE_CLEAR = 500
    const val CODE_DEVICE_INFO = 20
    const val CODE_DISCONNECT = 40
    const val CODE_EDIT_PLAY_TIMES = 51
    const val CODE_FINISH_EDIT_MODE = 901
    const val CODE_GET_ADTYPE = 38
    const val CODE_GET_PLAYING_NUM = 18
    const val CODE_GET_PLAYLIST = 57
    const val CODE_LAST = 70
    const val CODE_LIGHT_UP = 55
    const val CODE_LOOP_LIST = 63
    const val CODE_LOOP_RANDOM = 62
    const val CODE_LOOP_SINGLE = 61
    const val CODE_NEXT = 80
    const val CODE_NOT_SEND_NUM = 59
    const val CODE_PAINT_MODE = 900
    const val CODE_REST_SCREEN = 56
    const val CODE_SEND_NUM = 58
    /**
     * The test codes follow the pattern 2CP in getOrderCode. C becomes the seventh byte (1 red, 2
     * green, 3 blue, 4 white), and P picks the command byte (1 → 7C, 2 → 7D, 3 → 7E, 4 → 7F). So
     * CODE_TEST_GREEN_OBLIQUE = 223 sends 7E 02.
     */
    const val CODE_TEST_BLUE_FULL = 234
    const val CODE_TEST_BLUE_HORIZONTAL = 231
    const val CODE_TEST_BLUE_OBLIQUE = 233
    const val CODE_TEST_BLUE_VERTICAL = 232
    const val CODE_TEST_GREEN_FULL = 224
    const val CODE_TEST_GREEN_HORIZONTAL = 221
    const val CODE_TEST_GREEN_OBLIQUE = 223
    const val CODE_TEST_GREEN_VERTICAL = 222
    const val CODE_TEST_HIGH = 26
    const val CODE_TEST_LOW = 24
    const val CODE_TEST_MIDDLE = 25
    const val CODE_TEST_RED_FULL = 214
    const val CODE_TEST_RED_HORIZONTAL = 211
    const val CODE_TEST_RED_OBLIQUE = 213
    const val CODE_TEST_RED_VERTICAL = 212
    const val CODE_TEST_WHITE_FULL = 244
    const val CODE_TEST_WHITE_HORIZONTAL = 241
    const val CODE_TEST_WHITE_OBLIQUE = 243
    const val CODE_TEST_WHITE_VERTICAL = 242
    const val CODE_VISUALIZER_CLOSE = 32
    /**
     * In getOrderCode, codes 301 to 306 map to command byte 30 with parameter 01 to 06.
     * getVisualizerOpen builds the same frame from a hex string.
     */
    const val CODE_VISUALIZER_OPEN_01 = 301
    const val CODE_VISUALIZER_OPEN_02 = 302
    const val CODE_VISUALIZER_OPEN_03 = 303
    const val CODE_VISUALIZER_OPEN_04 = 304
    const val CODE_VISUALIZER_OPEN_05 = 305
    const val CODE_VISUALIZER_OPEN_06 = 306
    const val CODE_VISUALIZER_SHOW = 31

    /**
     * ASCII转十六进制
     */
    fun ASCToHex(str: String): String {
        val chars = str.toCharArray()
        val sBuffer = StringBuffer()
        for (i in chars.indices) {
            // Each char code is written in hex, padded to whole bytes, and followed by one space,
            // so 'A' (65) gives "41 ", a code below 0x10 gives two digits and a code above 0xFF
            // gives four, which keeps the pairing in toByteArray intact.
            sBuffer.append(toHex(chars[i].code) + " ")
        }
        // The result ends with a space, and an empty input gives an empty string. Callers rely on
        // that trailing space to separate the password bytes from a literal written directly after
        // it, as in "${ASCToHex(pwd)}00".
        return sBuffer.toString()
    }


    /**
     * Puts the old password bytes, then the new ones, after the 13-byte header and ends directly
     * with FD, with no zero tail. For example, old "ab" and new "cd" give FE 00 00 00 00 BF, seven
     * 00 bytes, 61 62 63 64 FD, which is 18 bytes. The extra space in the template has no effect
     * because toByteArray strips every separator.
     */
    fun getChangePwdCode(oldPWD: String, newPWD: String): ByteArray {
        val command = "FE 00 00 00 00 BF 00 00 00 00 00 00 00 ${ASCToHex(oldPWD)} ${
            ASCToHex(newPWD)
        }FD"
        return toByteArray(command, " ")
    }


    /**
     * 获取编辑播放次数的命令
     * @param times 次数
     * @param deviceName 设备名称
     */
    fun editPlayTimes(times: Int, deviceName: String): ByteArray {
        // The !! throws NullPointerException if the lookup returns null, so a missing result fails
        // here and not while the frame is built.
        val pwd = DataStoreUtils.readPref("connect_ap_device_pwd", deviceName, "12345678")!!
        // times fills the seventh byte. Only values from 0 to 255 keep the frame at its usual
        // length: 300 becomes "012c", which is two bytes and shifts everything after it by one.
        val command =
            "FE 00 00 00 00 10 ${toHex(times)} 00 00 00 00 00 00 ${ASCToHex(pwd)}00 00 00 00 00 00 00 00 FD"
        return toByteArray(command, " ")
    }

    /**
     * 获取设备密码的十六进制字符串
     * @param deviceName 设备名称
     */
    fun getDevPassToHex(deviceName: String): String {
        // Returns the spaced hex text with its trailing space, ready to be put into a hand-built
        // frame string.
        val pwd = DataStoreUtils.readPref("connect_ap_device_pwd", deviceName, "12345678")!!
        return ASCToHex(pwd)
    }

    /**
     * 获取发送指令的命令
     * @param code 指令代码
     * @param deviceName 设备名称
     */
    fun getOrderCode(code: Int, deviceName: String): ByteArray {
        val pwd = DataStoreUtils.readPref("connect_ap_device_pwd", deviceName, "12345678")!!
        // Each branch has the same layout: FE, four 00 bytes, a command byte, a parameter byte,
        // six 00 bytes, the password bytes, eight 00 bytes and FD. With an 8-character ASCII
        // password this gives 13 + 8 + 9 = 30 bytes.
        var command = when (code) {
            CODE_GET_PLAYING_NUM -> "FE 00 00 00 00 19 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            // The three loop modes share command C1 and differ only in the parameter: 01 list, 02
            // single, 03 random.
            CODE_LOOP_SINGLE -> "FE 00 00 00 00 C1 02 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_LOOP_RANDOM -> "FE 00 00 00 00 C1 03 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_LOOP_LIST -> "FE 00 00 00 00 C1 01 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_DEVICE_INFO -> "FE 00 00 00 00 AF 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_FINISH_EDIT_MODE -> "FE 00 00 00 00 AC 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_NOT_SEND_NUM -> "FE 00 00 00 00 1D 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_SEND_NUM -> "FE 00 00 00 00 1C 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_GET_PLAYLIST -> "FE 00 00 00 00 1A 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_REST_SCREEN -> "FE 00 00 00 00 0A 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_LIGHT_UP -> "FE 00 00 00 00 05 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_VISUALIZER_CLOSE -> "FE 00 00 00 00 32 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_GET_ADTYPE -> "FE 00 00 00 00 38 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_DISCONNECT -> "FE 00 00 00 00 FB 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_CLEAR -> "FE 00 00 00 00 55 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_LAST -> "FE 00 00 00 00 C2 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_NEXT -> "FE 00 00 00 00 C3 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_TEST_RED_HORIZONTAL -> "FE 00 00 00 00 7C 01 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_TEST_RED_VERTICAL -> "FE 00 00 00 00 7D 01 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_TEST_RED_OBLIQUE -> "FE 00 00 00 00 7E 01 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_TEST_RED_FULL -> "FE 00 00 00 00 7F 01 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_TEST_GREEN_HORIZONTAL -> "FE 00 00 00 00 7C 02 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_TEST_GREEN_VERTICAL -> "FE 00 00 00 00 7D 02 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_TEST_GREEN_OBLIQUE -> "FE 00 00 00 00 7E 02 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_TEST_GREEN_FULL -> "FE 00 00 00 00 7F 02 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_TEST_BLUE_HORIZONTAL -> "FE 00 00 00 00 7C 03 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_TEST_BLUE_VERTICAL -> "FE 00 00 00 00 7D 03 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_TEST_BLUE_OBLIQUE -> "FE 00 00 00 00 7E 03 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_TEST_BLUE_FULL -> "FE 00 00 00 00 7F 03 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_TEST_WHITE_HORIZONTAL -> "FE 00 00 00 00 7C 04 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_TEST_WHITE_VERTICAL -> "FE 00 00 00 00 7D 04 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_TEST_WHITE_OBLIQUE -> "FE 00 00 00 00 7E 04 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            CODE_TEST_WHITE_FULL -> "FE 00 00 00 00 7F 04 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            // CODE_TEST_LOW, CODE_TEST_MIDDLE and CODE_TEST_HIGH share command FC with parameters
            // 01, 02 and 03.
            CODE_TEST_LOW -> "FE 00 00 00 00 FC 01 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_TEST_MIDDLE -> "FE 00 00 00 00 FC 02 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_TEST_HIGH -> "FE 00 00 00 00 FC 03 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_VISUALIZER_OPEN_01 -> "FE 00 00 00 00 30 01 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_VISUALIZER_OPEN_02 -> "FE 00 00 00 00 30 02 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_VISUALIZER_OPEN_03 -> "FE 00 00 00 00 30 03 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_VISUALIZER_OPEN_04 -> "FE 00 00 00 00 30 04 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_VISUALIZER_OPEN_05 -> "FE 00 00 00 00 30 05 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"

            CODE_VISUALIZER_OPEN_06 -> "FE 00 00 00 00 30 06 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
            else -> ""
        }
        // Some codes have no branch, such as CODE_EDIT_PLAY_TIMES, CODE_PAINT_MODE and
        // CODE_VISUALIZER_SHOW, as does any unknown value. These fall to else, and the empty
        // string becomes an empty ByteArray without an exception.
        return toByteArray(command, " ")
    }

    /**
     * 获取绘图模式指令(带坐标点)
     * @param x 横坐标
     * @param y 纵坐标
     * @param r,g,b 色彩值
     * @param deviceName 设备名称
     */
    fun getPaintModeCode(
        x: Int, y: Int,
        r: Int, g: Int, b: Int, i: Int, deviceName: String
    ): ByteArray {
        //密码获取
        val pwd = DataStoreUtils.readPref("connect_ap_device_pwd", deviceName, "12345678")!!
        // After the password come nine bytes: x, 00, y, 00, r, g, b, i, FD. This is the same
        // length as the zero tail of the other frames, but only while each value is between 0 and
        // 255. A larger value such as y = 300 adds a byte.
        var command =
            "FE 00 00 00 00 AD 00 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "${toHex(x)} 00 ${toHex(y)}" +
                    " 00 ${toHex(r)} ${toHex(g)} ${toHex(b)} ${toHex(i)} FD"
        return toByteArray(command, " ")
    }

    /**
     * 获取测试屏幕指令
     */
    fun getTestScreenCode(type: String, color: String, deviceName: String): ByteArray {
        val pwd = DataStoreUtils.readPref("connect_ap_device_pwd", deviceName, "12345678")!!
        // type and color are copied into the frame as they are, so each must be exactly two hex
        // digits. With type "7E" and color "02" the frame matches CODE_TEST_GREEN_OBLIQUE. Non-hex
        // text makes toByteArray throw NumberFormatException.
        var command =
            "FE 00 00 00 00 $type $color 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
        return toByteArray(command, " ")
    }

    /**
     * 获取打开可视化的指令
     */
    fun getVisualizerOpen(type: String, deviceName: String): ByteArray {
        val pwd = DataStoreUtils.readPref("connect_ap_device_pwd", deviceName, "12345678")!!
        // type must be two hex digits. "01" to "06" reproduce the CODE_VISUALIZER_OPEN_01 to _06
        // frames from getOrderCode.
        var command =
            "FE 00 00 00 00 30 $type 00 00 00 00 00 00 ${ASCToHex(pwd)}" +
                    "00 00 00 00 00 00 00 00 FD"
        return toByteArray(command, " ")
    }


    /**
     * 按序号播放
     * @param index 编号
     * @param deviceName 设备名称
     */
    fun playByNumber(index: Int, deviceName: String): ByteArray {
        //密码获取
        val pwd = DataStoreUtils.readPref("connect_ap_device_pwd", deviceName, "12345678")!!
        // index takes the first of the eight tail bytes after the password, followed by seven 00
        // bytes and FD. Values above 255 lengthen the frame.
        var command =
            "FE 00 00 00 00 1B 00 00 00 00 00 00 00 " +
                    ASCToHex(pwd) + "${toHex(index)} 00 00 00 00 00 00 00 FD"
        return toByteArray(command, " ")
    }

    /**
     * 填充0，直到长度为targetLen的倍数
     */
    fun fillZero(src: String?, targetLen: Int, head: Boolean): String? {
        // Null input is passed back as null. An empty string is already a multiple of any non-zero
        // targetLen and is returned unchanged.
        if (src == null) return null
        val res = StringBuilder(src)
        // Pads one character at a time, on the left when head is true and on the right otherwise.
        // For example, "c" with targetLen 2 gives "0c". A targetLen of 0 makes % throw
        // ArithmeticException.
        while (res.length % targetLen != 0) {
            if (head) {
                res.insert(0, "0")
            } else {
                res.append("0")
            }
        }
        return res.toString()
    }

    /**
     * 把十六进制字符串转为字节数组
     * @param hexStr 十六进制字符串
     * @param separator 分隔符
     */
    fun toByteArray(hexStr: String, separator: String): ByteArray {
        // The separator is compiled as a regular expression, so characters with regex meaning such
        // as "." or "|" match more than themselves.
        var strings = hexStr.replace(separator.toRegex(), "")
        // An odd digit count gets one 0 at the very front of the whole string. "ABC" becomes 0A
        // BC, which moves every later pair by a digit.
        if (strings.length % 2 != 0) strings = "0$strings"
        val bytes = ByteArray(strings.length / 2)
        for (i in bytes.indices) {
            // Each pair parses as 0 to 255, and toByte keeps the low 8 bits. "FE" gives 254, which
            // is stored as -2. Upper- and lower-case digits are both accepted.
            bytes[i] = strings.substring(i * 2, i * 2 + 2).toInt(16).toByte()
        }
        return bytes
    }

    /**
     * 把数值转为十六进制字符串
     */
    fun toHex(num: Int): String? {
        // Integer.toHexString gives lower-case, unsigned digits: 255 → "ff", 256 → "100" → "0100",
        // and -1 → "ffffffff", which is four bytes.
        return fillZero(Integer.toHexString(num), 2, true)
    }

    /**
     * 把数值转为二进制字符串
     */
    fun toBinary(num: Int): String? {
        // Pads to whole groups of 8 bits: 5 → "101" → "00000101", and 256 (nine digits) → sixteen
        // digits.
        return fillZero(Integer.toBinaryString(num), 8, true)
    }

    /**
     * 把数值转为十六进制字符串
     */
    fun toHex(num: Long): String? {
        // Same padding as the Int version, but a negative Long gives sixteen hex digits, eight
        // bytes.
        return fillZero(java.lang.Long.toHexString(num), 2, true)
    }

    /**
     * 把数值转为二进制字符串
     */
    fun toBinary(num: Long): String? {
        // Same padding as the Int version. A negative Long gives all 64 bits.
        return fillZero(java.lang.Long.toBinaryString(num), 8, true)
    }


}
