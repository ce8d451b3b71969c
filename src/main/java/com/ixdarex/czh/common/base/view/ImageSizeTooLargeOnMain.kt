/*
 * Switches to the main dispatcher and runs the too-large-image handling on the given activity.
 */
package com.ixdarex.czh.common.base.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseActivity<*>.imageSizeTooLargeOnMain(activity: BaseActivity<*>) {
    withContext(Dispatchers.Main) {
        activity.imageSizeTooLarge(activity)
    }
}
