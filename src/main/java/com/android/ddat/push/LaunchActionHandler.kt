/*
 * Router-registered ILaunchActionHandler that answers every notification-click launch request with
 * a LaunchActionResultCallback built from two false flags, whatever the context or entity.
 */
package com.android.ddat.push

import android.content.Context
import com.android.ddat.pushexport.ILaunchActionHandler
import com.android.ddat.pushexport.entity.LaunchActionResultCallback
import com.android.ddat.pushexport.entity.NotificationEntity
import com.didi.drouter.annotation.Service

@Service(function = [ILaunchActionHandler::class], cache = 2)
class LaunchActionHandler: ILaunchActionHandler {

    companion object {
        private const val TAG = "NotificationActionHandler"
    }

    override fun onClickNotification(
        context: Context,
        notificationEntity: NotificationEntity?
    ): LaunchActionResultCallback {
        // A null notificationEntity gets the same result as any other entity.
        return LaunchActionResultCallback(false,false)
    }
}
