package com.tornerex.common.utils.encoder

import java.util.Base64

/**
 * Base64 text of bytes and back (downloaded stickers and GIF frames are kept as Base64 text).
 */
object Base64Utils {
    @JvmStatic
    fun encode(bytes: ByteArray?): String = if (bytes == null) "" else Base64.getEncoder().encodeToString(bytes)

    @JvmStatic
    fun decode(text: String?): ByteArray = if (text.isNullOrEmpty()) ByteArray(0) else Base64.getDecoder().decode(text.trim())
}
