/*
 * Converts between byte arrays and hexadecimal strings and splits byte arrays into fixed-size
 * chunks. Hex output uses two lowercase digits per byte, and fillZero supplies the leading zeros
 * for the toHex overloads.
 */
package com.tornerex.diantu.utils

object ToByteArrayUtil {

    /**
     * 将指定byte数组转换为16进制字符串
     */
    fun bytesToHexString(src: ByteArray?): String? {
        val stringBuilder = StringBuilder()
        if (src == null || src.isEmpty()) {
            return null
        }
        for (element in src) {
            // Masking with 0xFF maps a negative byte into 0..255, e.g. -1 becomes ff rather than a
            // sign-extended value.
            val v = element.toInt() and 0xFF
            val hv = Integer.toHexString(v)
            if (hv.length < 2) {
                stringBuilder.append(0)
            }
            stringBuilder.append(hv)
        }
        return stringBuilder.toString()
    }

    /**
     * 补齐单双数，使得字符串长度是targetLen的整数倍
     */
    fun fillZero(src: String?, targetLen: Int, head: Boolean): String? {
        if (src == null) return null
        val sb = StringBuilder(src)
        // Adds one zero at a time until the length is a multiple of targetLen, e.g. "abc" with 2
        // becomes "0abc" when head is true.
        while (sb.length % targetLen != 0) {
            if (head) {
                sb.insert(0, "0")
            } else {
                sb.append("0")
            }
        }
        return sb.toString()
    }

    /**
     * 将源字节数组分割为指定长度的字节数组列表
     */
    fun ByteArray.splitIntoChunks(chunkSize: Int): List<ByteArray> {
        val chunks = mutableListOf<ByteArray>()
        var index = 0
        while (index < size) {
            // The last chunk takes whatever remains, e.g. 10 bytes in chunks of 4 give sizes 4, 4
            // and 2.
            val chunkSizeForThisChunk = minOf(chunkSize, size - index)
            chunks.add(sliceArray(index until index + chunkSizeForThisChunk))
            index += chunkSizeForThisChunk
        }
        return chunks
    }

    /**
     * 16进制表示的字符串转换为字节数组
     *
     * @param hexStr 16进制表示的字符串
     * @param separator 分隔符，匹配正则中的元字符作为分隔符，可使用多个。例如，逗号、点和分号：[,.;]
     * @return byte[] 字节数组
     */
    fun toByteArray(hexStr: String, separator: String): ByteArray? {
        // 移除指定的分隔符
        val regex = Regex(separator)
        val cleanedHexStr = hexStr.replace(regex, "")

        // An odd digit count gets a leading zero, so "abc" parses as the bytes 0a and bc.
        val hexStr2 = if (cleanedHexStr.length % 2 != 0) {
            "0$cleanedHexStr"
        } else {
            cleanedHexStr
        }
        val byteCount = hexStr2.length / 2
        val result = ByteArray(byteCount)
        for (i in 0 until byteCount) {
            val hex = hexStr2.substring(i * 2, i * 2 + 2)
            // toInt(16) yields 0..255 and toByte wraps values above 127 to negatives, e.g. ff
            // becomes -1.
            val byteValue = hex.toInt(16).toByte()
            result[i] = byteValue
        }
        return result
    }

    fun toHex(num: Int): String? {
        return fillZero(Integer.toHexString(num), 2, true)
    }

    fun toHex(num: Long): String? {
        return fillZero(java.lang.Long.toHexString(num), 2, true)
    }
}
