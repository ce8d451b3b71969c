/*
 * Contract for handling a tapped notification: it receives a Context and a possibly null entity
 * and returns a Boolean.
 */
package com.android.ddat.push

import android.content.Context
import com.android.ddat.pushexport.entity.NotificationEntity

interface INotificationActionHandler {
	fun onClickNotification(context: Context, notificationEntity: NotificationEntity?):Boolean
}
