/*
 * Lets suspending code show the progress dialog with a message by switching to the main
 * dispatcher.
 */
package com.ixdarex.czh.common.base.view

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BaseActivity<*>.showProgressDialogOnMain(message: String) {
    withContext(Dispatchers.Main) {
        showProgressDialog(message)
    }
}
