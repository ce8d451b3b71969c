/*
 * Manages the ongoing notification that keeps a LifecycleService in the foreground. Constructing
 * it registers a low-importance channel on Android 8.0 and later. startForegroundNotification then
 * builds a notification once, caches it, and promotes the service with it; tapping that
 * notification opens HOME_PAGE_ACTIVITY as a launcher task. stopForegroundNotification cancels the
 * app's notifications and takes the service out of the foreground. The service is also the base
 * context, so system services and resources resolve through it.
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

class ForegroundNF(private val service: LifecycleService) : ContextWrapper(service) {
    private var mCompatBuilder: NotificationCompat.Builder? = null
    private var mNotificationManager: NotificationManager? = null

    companion object {
        //START_ID 表示前台服务通知的ID
        private const val START_ID = 101
        private const val CHANNEL_ID = "app_foreground_service"

        // 通知渠道名称
        private const val CHANNEL_NAME = "Dinntu Foreground Service"
    }

    init {
        // Runs at construction so the channel exists before any notification is posted on
        // CHANNEL_ID.
        createNotificationChannel()
    }

    private fun createNotificationChannel() {
        mNotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // 创建通知渠道 (Android 8.0+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW
            )
            notificationChannel.apply {
                description = "For the foreground service of the application to hold sockets"// 添加描述
            }
            mNotificationManager?.createNotificationChannel(notificationChannel)
        }
    }

    // 获取通知构建对象
    private fun getCompatBuilder(): NotificationCompat.Builder? {
        // 懒加载 = 第一次使用时候才初始化
        if (mCompatBuilder == null) {//主页开启
            val intent = Intent().setClassName(this@ForegroundNF, HOME_PAGE_ACTIVITY)
            intent.setAction(Intent.ACTION_MAIN)
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            val contentIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//android版本大于等于12
                // The request code is Math.random() in [0,1) times 10 plus 10, truncated, which
                // gives a value from 10 to 19.
                PendingIntent.getActivity(
                    this, (Math.random() * 10 + 10).toInt(), intent, PendingIntent.FLAG_IMMUTABLE
                )
            } else {
                // Below Android 12 the intent can likewise be sent on every tap.
                PendingIntent.getActivity(
                    this, (Math.random() * 10 + 10).toInt(), intent, PendingIntent.FLAG_IMMUTABLE
                )
            }

            // Built once and kept in mCompatBuilder, so later starts reuse the same title, text
            // and tap intent.
            mCompatBuilder =
                NotificationCompat.Builder(this, CHANNEL_ID) // 设置通知栏标题的内容
                    .setContentTitle(resources.getString(R.string.app_name)) // 设置通知栏显示的文本内容
                    .setContentText(resources.getString(R.string.contentText))
                    .setSmallIcon(R.drawable.ic_app_logo)
                    //点击后主页开启
                    .setContentIntent(contentIntent)
        }
        return mCompatBuilder
    }

    // 开启前台服务
    fun startForegroundNotification() {
        // 需要调用这个来显示前台服务的图标，这里传的值不要为 0
        val notification = getCompatBuilder()?.build()
        service.startForeground(START_ID, notification)
    }

    // 停止前台服务
    fun stopForegroundNotification() {
        // cancelAll removes every notification this app has posted, not only the one with
        // START_ID.
        mNotificationManager?.cancelAll()
        // Passing true also removes the foreground notification when the service leaves the
        // foreground.
        service.stopForeground(true)
    }
}
