/*
 * Waits one second, then sets refreshLayout.isRefreshing to false.
 */
package com.tornerex.diantu.ui.founds.carlife.group

import kotlinx.coroutines.delay

internal suspend fun CarLifeGroupFragment.finishRefreshAfterDelayC() {
    delay(1000)
    mViewBiding.refreshLayout.isRefreshing = false
}
