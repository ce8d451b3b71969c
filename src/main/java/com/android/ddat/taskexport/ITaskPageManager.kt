package com.android.ddat.taskexport

import android.content.Context

/** Opens the task module's pages (for the ad-device authorisation list and the me tab). */
interface ITaskPageManager {
    /** The ad play time statistics of one device. */
    fun startDevicePlayTimeStatisticListActivity(context: Context, deviceId: String)

    /** The scan page, its viewfinder label set to tips (from the me tab's scan entry). */
    fun startScanActivity(context: Context, tips: String)
}
