package com.android.ddat.navi.export

/** A turn instruction as the LED device knows it: type is the direction code sent in the navigation frame. */
data class DTNaviIconType(val type: Int)
