/*
 * Toasts the string resource, then dismisses both the loading dialog and the context loading
 * immediately.
 */
package com.ixdarex.czh.common.base.view

import com.ixdarex.czh.common.ext.toast

internal fun BaseActivity<*>.toastText(activity: BaseActivity<*>, id: Int) {
    activity.toast(activity.resources.getString(id))
    activity.cancelLoadingDialogNow()
    activity.cancelContextLoadingNow()
}
