/*
 * Lets a LifecycleService run in the foreground with one persistent notification. Construction
 * registers a silent channel on API 26 and above. startForegroundNotification builds the
 * notification lazily on its first call and hands it to the service under a fixed id.
 * stopForegroundNotification cancels this context's notifications and takes the service out of the
 * foreground. The builder is cached, so later starts reuse the same title, text, icon and tap
 * intent.
 */
package com.tornerex.diantu.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

import com.tornerex.common.R

class BLEForegroundNF(private val service: LifecycleService) : ContextWrapper(service) {

    /**
     * Set in createNotificationChannel during init and null-checked before each use.
     */
    private var mNotificationManager: NotificationManager? = null
    private var mCompatBuilder: NotificationCompat.Builder? = null

    init {
        this.createNotificationChannel()
    }

    private fun createNotificationChannel() {
        this.mNotificationManager =
            this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= 26) {
            val channel =
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH)
            channel.enableVibration(false)
            // Together with disabled vibration, the null sound keeps this high-importance channel
            // silent.
            channel.setSound(null, null)
            if (this.mNotificationManager != null) {
                this.mNotificationManager!!.createNotificationChannel(channel)
            }
        }
    }

    /**
     * The builder is created on the first call and cached after that. Tapping the notification
     * opens HOME_PAGE_ACTIVITY as a launcher MAIN intent, in a new or existing task.
     */
    private fun getCompatBuilder(): NotificationCompat.Builder? {
        if (mCompatBuilder == null) {
            var pendingIntent: PendingIntent? = null
            val intent = Intent().setClassName(this, HOME_PAGE_ACTIVITY)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The request code is Math.random()*10+10 truncated, which gives an integer from
                // 10 to 19; for example, 0.37 gives 13.7, which becomes 13. PendingIntents need
                // FLAG_IMMUTABLE or FLAG_MUTABLE from API 31.
                pendingIntent = PendingIntent.getActivity(
                    this,
                    ((Math.random() * 10.0 + 10.0).toInt()),
                    intent, PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                pendingIntent = PendingIntent.getActivity(
                    this,
                    ((Math.random() * 10.0 + 10.0).toInt()),
                    intent, PendingIntent.FLAG_IMMUTABLE
                )
            }
            val builder = NotificationCompat.Builder(this, CHANNEL_ID)
            builder.setContentTitle(resources.getString(R.string.app_name))
            builder.setContentText(resources.getString(2131755163))
            builder.setSmallIcon(2131558727)
            builder.setContentIntent(pendingIntent)
            mCompatBuilder = builder
        }
        return mCompatBuilder
    }

    fun startForegroundNotification() {
        // On API 26 and above this relies on the channel created in init; START_ID 102 identifies
        // the notification.
        service.startForeground(START_ID, getCompatBuilder()?.build())
    }

    fun stopForegroundNotification() {
        if (mNotificationManager != null) {
            mNotificationManager!!.cancelAll()
        }
        // Passing true also removes the service's foreground notification.
        service.stopForeground(true)
    }


    companion object {
        private const val START_ID = 102
        private const val CHANNEL_ID = "app_foreground_service_ble"
        private const val CHANNEL_NAME = "Sample Ble Service"

    }
}
