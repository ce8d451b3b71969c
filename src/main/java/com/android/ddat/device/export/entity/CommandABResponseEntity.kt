/*
 * Holds a device id together with two optional integer values that default to null.
 */
package com.android.ddat.device.export.entity

data class CommandABResponseEntity(
    val deviceId: String,
    val MD: Int? = null,
    val IV: Int? = null
)
