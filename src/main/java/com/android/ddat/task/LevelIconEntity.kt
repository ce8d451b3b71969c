/*
 * Holds one icon string, with companion constants for known icon values.
 */
package com.android.ddat.task

data class LevelIconEntity(
    val icon: String
) {
    companion object {
        const val CROWN = "crown"
        const val MOON = "MOON"
        const val SUN = "SUN"
        const val STAR = "STAR"
    }
}
