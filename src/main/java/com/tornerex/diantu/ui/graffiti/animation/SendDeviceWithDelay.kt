/*
 * Disables clicks on view K, calls sendDevice, waits two seconds, then enables clicks again.
 */
package com.tornerex.diantu.ui.graffiti.animation

import kotlinx.coroutines.delay

suspend fun sendDeviceWithDelay(activity: GraffitiAnimationActivity) { activity.mViewBiding.K.isClickable = false; activity.sendDevice(); delay(2000); activity.mViewBiding.K.isClickable = true }
