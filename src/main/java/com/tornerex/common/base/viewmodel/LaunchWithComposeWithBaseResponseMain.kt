/*
 * Switches to the main dispatcher and passes every argument unchanged, in the same order, to
 * launchWithComposeWithBaseResponseIo. It suspends until that call returns, so the call always
 * starts on the main thread, whatever the caller's dispatcher.
 */
package com.tornerex.common.base.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BaseViewModel.launchWithComposeWithBaseResponseMain(
    isShowDialog: Boolean,
    noNetWork: (String?) -> Unit,
    error: (String?) -> Unit,
    complete: () -> Unit,
    block: suspend CoroutineScope.() -> Any?,
    success: (Any?) -> Unit,
) {
    withContext(Dispatchers.Main) {
        launchWithComposeWithBaseResponseIo(isShowDialog, noNetWork, error, complete, block, success)
    }
}
