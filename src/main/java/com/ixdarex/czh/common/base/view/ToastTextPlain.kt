/*
 * Toasts a string resource without closing the loading indicators.
 */
package com.ixdarex.czh.common.base.view

import com.ixdarex.czh.common.ext.toast

internal fun BaseActivity<*>.toastTextPlain(id: Int, activity: BaseActivity<*>) {
    activity.toast(activity.resources.getString(id))
}
