/*
 * Feeds the resolved string resource to the countdown timer, then shows the non-cancelable loading
 * dialog.
 */
package com.ixdarex.czh.common.base.view

internal fun BaseActivity<*>.startCountdownLoadingText(activity: BaseActivity<*>, id: Int) {
    activity.countDownLoadingTimer(activity.resources.getString(id))
    activity.showLoadingDialogCantCancel()
}
