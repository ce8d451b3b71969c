/*
 * Builds an id from the current time, a fixed salt and a random number in 0..999999. It hashes
 * that with MD5 and writes the 128-bit digest as a positive base-32 number of at most 26
 * characters, shorter when leading digits are zero.
 */
package com.tornerex.common.utils

import java.math.BigInteger
import java.security.MessageDigest
import kotlin.ranges.random

object RandomId {
    private val SALT = "com.tornerex"
    fun randomId(): String {
        // 时间戳＋盐＋随机数，生成id
        val stringBuffer = "${System.currentTimeMillis()}$SALT${(0..999999).random()}"
        // 使用MD5算法对上面组成的字符串计算摘要
        val md5 = MessageDigest.getInstance("MD5")
        md5.update(stringBuffer.toByteArray())
        // 摘要结果是一个byte类型的数组
        val magnitude = md5.digest()
        // 转换成三十二进制，并返回生成的id
        return BigInteger(1, magnitude).toString(32)
    }
}
