package com.android.ddat.location

import android.content.Context
import com.android.ddat.map.ILocationListener

/** A source of location fixes that DTLocationManager drives (alias "A" for AMap, "G" for Google). */
interface ILocationProvider {
    fun registerLocationListener(listener: ILocationListener)
    fun initLocation(context: Context)
    fun startLocation()
    fun stop()
    fun release()
}
