package com.ixdarex.czh.common.base.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseActivity<*>.resumedSendingScreen(activity: BaseActivity<*>) {
    // Moves sendingScreen onto the main thread whatever dispatcher the caller uses.
    withContext(Dispatchers.Main) {
        activity.sendingScreen()
    }
}

/** Sending to the screen has finished: the loading dialog closes. */
internal fun BaseActivity<*>.sendingScreen() {
    cancelLoadingDialog()
}
