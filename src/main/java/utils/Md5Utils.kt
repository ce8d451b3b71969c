/*
 * MD5 of a text as lowercase hex, as GroupRulesHelper (ui/device/group) calls it.
 */
package utils

import java.security.MessageDigest

object Md5Utils {

    fun getMD5Hash(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it.toInt() and 0xff) }
}
