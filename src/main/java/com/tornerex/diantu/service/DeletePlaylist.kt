/*
 * Runs deletePlaylistBody on the IO dispatcher so its blocking socket write stays off the caller's
 * thread.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ConnectDeviceService.deletePlaylist(bytes: ByteArray,
                                                         entity: ConnectingDeviceEntity) = withContext(
    Dispatchers.IO){
    deletePlaylistBody(bytes,entity);
};
