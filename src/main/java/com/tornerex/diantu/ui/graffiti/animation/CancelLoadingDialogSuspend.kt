/*
 * Suspending wrapper that just calls cancelLoadingDialog on the given activity.
 */
package com.tornerex.diantu.ui.graffiti.animation

suspend fun cancelLoadingDialogSuspend(activity: GraffitiAnimationActivity) = activity.cancelLoadingDialog()
