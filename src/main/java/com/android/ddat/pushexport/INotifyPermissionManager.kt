/*
 * Checks whether notifications are allowed and requests the permission from a Fragment or an
 * Activity.
 */
package com.android.ddat.pushexport

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

interface INotifyPermissionManager {
    fun isOpenNotifyPermission(context: Context): Boolean
    fun checkAndRequestNotifyPermission(context: Fragment)
    fun checkAndRequestNotifyPermission(context: Activity)
}
