package com.tornerex.common.utils.encoder

import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC/PKCS5Padding with Base64 text: encrypt turns the JSON of a request body into the text
 * that is sent; desEncrypt turns the result text of a BaseResponse back into JSON.
 */
object AesEncode {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val KEY = "dT7kq2LmXr9vPz4w"
    private const val IV = "Hn3cV8bQ1sYe6uJa"

    private fun cipher(mode: Int): Cipher = Cipher.getInstance(TRANSFORMATION).apply {
        init(mode, SecretKeySpec(KEY.toByteArray(Charsets.UTF_8), "AES"), IvParameterSpec(IV.toByteArray(Charsets.UTF_8)))
    }

    @JvmStatic
    fun encrypt(data: String): String =
        Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(data.toByteArray(Charsets.UTF_8)))

    /**
     * An empty or null text gives "".
     */
    @JvmStatic
    fun desEncrypt(data: String?): String {
        if (data.isNullOrEmpty()) return ""
        return String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(data.trim())), Charsets.UTF_8)
    }
}
