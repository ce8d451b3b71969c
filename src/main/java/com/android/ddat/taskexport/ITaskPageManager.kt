package com.android.ddat.taskexport

import android.content.Context

/** Opens the task module's pages; written from its callers (the ad-device authorisation list). */
interface ITaskPageManager {
    /** The ad play time statistics of one device. */
    fun startDevicePlayTimeStatisticListActivity(context: Context, deviceId: String)
}
