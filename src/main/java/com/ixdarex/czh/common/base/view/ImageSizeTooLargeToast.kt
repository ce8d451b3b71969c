/*
 * Dismisses the loading dialog and the context loading at once, then toasts the image-too-large
 * string resource.
 */
package com.ixdarex.czh.common.base.view

import com.tornerex.common.R
import com.ixdarex.czh.common.ext.toast

internal fun BaseActivity<*>.imageSizeTooLarge(activity: BaseActivity<*>) {
    activity.cancelLoadingDialogNow()
    activity.cancelContextLoadingNow()
    activity.toast(activity.resources.getString(R.string.image_size_too_large))
}
