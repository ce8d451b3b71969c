package com.tornerex.common.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

object DeviceUtils {
    /** The installed app's version code (0 when the package cannot be read). */
    fun getVersionCode(context: Context): Long = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode
        else @Suppress("DEPRECATION") info.versionCode.toLong()
    } catch (e: PackageManager.NameNotFoundException) {
        0L
    }
}
