/*
 * Pairs a byte array with a device ID string.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class DeletePlaylistEntity(
    val byteArray: ByteArray,
    val deviceId: String
) : BaseEntity
