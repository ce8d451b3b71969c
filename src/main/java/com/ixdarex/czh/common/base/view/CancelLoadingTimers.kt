/*
 * Stops the loading timer if one exists, then dismisses both the loading dialog and the context
 * loading.
 */
package com.ixdarex.czh.common.base.view

fun BaseActivity<*>.cancelLoadingTimers() {
    loadingTimer?.cancel()
    cancelLoadingDialogNow()
    cancelContextLoadingNow()
}
