/*
 * Holds an ad request's display location, with two predefined location values kept in the
 * companion.
 */
package com.android.ddat.app.export.request

data class AdRequest(
    val displayLocation: String
) {
    companion object {
        const val DISPLAY_LOCATION_SCRAWL = "scrawl"
        const val DISPLAY_LOCATION_AD_TASK = "ad"
    }
}
