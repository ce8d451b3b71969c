package com.tornerex.common.utils

import java.util.UUID

object UUIDUtil {
    /** A random UUID as 32 hex digits, without dashes. */
    fun simpleHex(): String = UUID.randomUUID().toString().replace("-", "")

    /** Three random hex digits. */
    fun random3(): String = simpleHex().take(3)
}
