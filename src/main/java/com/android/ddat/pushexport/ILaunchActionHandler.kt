/*
 * Reacts to a tapped notification, which may be null, reporting handling and whether to finish.
 */
package com.android.ddat.pushexport

import android.content.Context
import com.android.ddat.pushexport.entity.LaunchActionResultCallback
import com.android.ddat.pushexport.entity.NotificationEntity

interface ILaunchActionHandler {
    fun onClickNotification(context: Context, notificationEntity: NotificationEntity?): LaunchActionResultCallback
}
