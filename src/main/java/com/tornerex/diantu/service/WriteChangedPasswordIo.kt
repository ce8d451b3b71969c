/*
 * Runs writeChangedPassword with the same entry, code and new password on the IO dispatcher, so
 * callers suspend instead of blocking their own thread.
 */
package com.tornerex.diantu.service

import com.tornerex.diantu.data.bean.ConnectingDeviceEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun DeviceService.writeChangedPasswordIo(
    tmpEntry: MutableMap.MutableEntry<String, ConnectingDeviceEntity>,
    code: Ref.ObjectRef<ByteArray>,
    newPass: Ref.ObjectRef<String>
) = withContext(Dispatchers.IO) {
    writeChangedPassword(tmpEntry, code, newPass)
}
