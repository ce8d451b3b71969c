/*
 * Suspends one second, then sets isRefreshing false on mViewBiding.c.
 */
package com.tornerex.diantu.ui.personal.gallery

private suspend fun GalleryFragment.finishRefreshAfterDelay() {
        kotlinx.coroutines.delay(1000) // 延迟一秒
        mViewBiding.c.isRefreshing = false
    }
