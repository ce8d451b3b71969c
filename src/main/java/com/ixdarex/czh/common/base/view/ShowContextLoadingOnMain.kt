/*
 * Shows or updates the shared loading dialog with a message, switching to the main dispatcher
 * first.
 */
package com.ixdarex.czh.common.base.view

import com.tornerex.core.ContextLoadingDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun showContextLoadingOnMain(activity: BaseActivity<*>, msg: String) {
    withContext(Dispatchers.Main) {
        // The null check comes first because isShowing is called on the getter's result; an open
        // dialog only gets its text replaced.
        if (ContextLoadingDialog.getmLoadingDialog() != null
            && ContextLoadingDialog.getmLoadingDialog().isShowing()
        ) {
            ContextLoadingDialog.setText(msg)
        } else {
            ContextLoadingDialog.showLoadingDialog(activity, msg)
        }
    }
}
