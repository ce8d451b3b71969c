/*
 * Checks and requests permission to show notifications, choosing between the Android 13 runtime
 * permission and the older per-app notification switch. isOpenNotifyPermission only reads the
 * state. The Fragment overload reads it the same way and, when it is off, either runs a runtime
 * request or sends the user to this app's system settings page. Every refusal path ends in
 * gotoNotifyPermissionSetting.
 */
package com.android.ddat.push

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.android.ddat.pushexport.INotifyPermissionManager
import com.tornerex.common.permission.PermissionInterceptor
import com.didi.drouter.annotation.Service
import permissions.PermissionRequest

@Service(function = [INotifyPermissionManager::class])
class NotifyPermissionManager: INotifyPermissionManager {
    override fun isOpenNotifyPermission(context: Context): Boolean {
        // From Android 13 (TIRAMISU), notifications need the POST_NOTIFICATIONS runtime
        // permission; older releases only have the per-app notification switch, read through
        // NotificationManagerCompat.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(context).areNotificationsEnabled()
        }
    }

    override fun checkAndRequestNotifyPermission(context: Fragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // The request is made only when the permission is not yet granted. requireContext
            // throws if the fragment is not attached, so call this while it is.
            if (ContextCompat.checkSelfPermission(context.requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                val notificationPermissionList = listOf(Manifest.permission.POST_NOTIFICATIONS)
                val permissionRequest = PermissionRequest.with(context.activity)
                permissionRequest.permission(notificationPermissionList)
                permissionRequest.interceptor = PermissionInterceptor()
                // Only allGranted is used: since one permission is requested, any denial sends the
                // user to settings to enable it by hand.
                permissionRequest.request { _, allGranted ->
                    if (!allGranted) {
                        showOpenNotifyPermissionDialog(context.requireContext())
                    }
                }
            }
        } else {
            // Below Android 13 there is no runtime prompt, so a disabled switch goes straight to
            // settings.
            if (!NotificationManagerCompat.from(context.requireContext()).areNotificationsEnabled()) {
                showOpenNotifyPermissionDialog(context.requireContext())
            }
        }
    }

    override fun checkAndRequestNotifyPermission(context: Activity) {
    }


    //region notification push permission
    private fun showOpenNotifyPermissionDialog(context: Context) {
        gotoNotifyPermissionSetting(context)
    }


    /**
     * Opens the system app-details screen for this package, addressed as package:<packageName>,
     * where notifications can be switched on.
     */
    private fun gotoNotifyPermissionSetting(context: Context) {
        val intent = Intent()
        // NEW_TASK is required when the Context is not an Activity, because startActivity from
        // such a Context throws without it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.data = Uri.fromParts("package", context.packageName, null)
        context.startActivity(intent)
    }

    //endregion
}
