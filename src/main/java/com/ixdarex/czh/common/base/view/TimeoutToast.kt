/*
 * From a coroutine, hides both loading indicators on the main dispatcher, then toasts the given
 * message.
 */
package com.ixdarex.czh.common.base.view

import com.ixdarex.czh.common.ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun BaseActivity<*>.showTimeoutToast(toastMsg: String) {
    withContext(Dispatchers.Main) {
        cancelContextLoadingNow()
        cancelLoadingDialogNow()
        toast(toastMsg)
    }
}
