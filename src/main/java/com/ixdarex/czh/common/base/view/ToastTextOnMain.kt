/*
 * Switches to the main dispatcher to toast a string resource and close both loading indicators.
 */
package com.ixdarex.czh.common.base.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseActivity<*>.toastTextOnMain(activity: BaseActivity<*>, id: Int) {
    withContext(Dispatchers.Main) {
        activity.toastText(activity, id)
    }
}
