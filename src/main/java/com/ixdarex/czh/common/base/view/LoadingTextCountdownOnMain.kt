/*
 * Switches to the main dispatcher and starts the countdown loading text for the given string
 * resource id.
 */
package com.ixdarex.czh.common.base.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseActivity<*>.loadingTextCountDownOnMain(activity: BaseActivity<*>, id: Int) {
    withContext(Dispatchers.Main) {
        activity.startCountdownLoadingText(activity, id)
    }
}
