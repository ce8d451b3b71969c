/*
 * Waits 200 ms in the calling coroutine, then calls refreshPlaylist.
 */
package com.tornerex.diantu.ui.device.detail

import kotlinx.coroutines.delay

suspend fun DeviceDetailActivity.refreshPlaylistAfterDelay() {
    delay(200)
    refreshPlaylist()
}
