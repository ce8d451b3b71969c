/*
 * Round-trips JSON containing non-ASCII text through AesEncode, and checks that empty and null
 * input both decrypt to an empty string.
 */
package com.tornerex.common.utils.encoder

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class AesEncodeTest {
    @Test
    fun encryptedTextDecryptsToTheSameJson() {
        val json = """{"userId":"u1","nickname":"画 LED"}"""
        val text = AesEncode.encrypt(json)
        // A key from the plaintext must not appear in the encrypted text.
        assertFalse(text.contains("userId"))
        assertEquals(json, AesEncode.desEncrypt(text))
    }

    @Test
    fun emptyOrNullResultDecryptsToEmptyText() {
        assertEquals("", AesEncode.desEncrypt(""))
        assertEquals("", AesEncode.desEncrypt(null))
    }
}
