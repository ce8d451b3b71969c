package com.android.ddat.navi

import android.content.Context

/** Follows the navigator's turn-by-turn updates for INaviInfoManager (AMapNaviInfoUpdateManager). */
interface INaviInfoUpdateManager {
    fun addListener(context: Context)
    fun removeListener()
}
