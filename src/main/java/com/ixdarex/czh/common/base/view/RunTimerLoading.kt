/*
 * Starts the activity's countdown loading text on the main dispatcher, so any coroutine can call
 * it.
 */
package com.ixdarex.czh.common.base.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun runTimerLoading(activity: BaseActivity<*>, timer: Int) {
    withContext(Dispatchers.Main) {
        activity.startCountdownLoadingText(activity, timer)
    }
}
