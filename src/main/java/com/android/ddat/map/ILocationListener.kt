/*
 * Receives each new location fix as a Location entity.
 */
package com.android.ddat.map

import com.android.ddat.map.entity.Location

interface ILocationListener {
    fun onAMapLocationChanged(location: Location)
}
