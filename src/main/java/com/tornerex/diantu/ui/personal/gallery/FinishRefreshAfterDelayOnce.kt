/*
 * Waits one second, then clears isRefreshing; if the coroutine is cancelled during the delay, the
 * flag is left unchanged.
 */
package com.tornerex.diantu.ui.personal.gallery

private suspend fun GalleryFragment.finishRefreshAfterDelayOnce() {
    kotlinx.coroutines.delay(1000) // 延迟一秒
    mViewBiding.c.isRefreshing = false
}
