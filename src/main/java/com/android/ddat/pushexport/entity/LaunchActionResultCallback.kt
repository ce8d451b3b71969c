package com.android.ddat.pushexport.entity

/** What a launch handler did with a tapped notification. */
data class LaunchActionResultCallback(
    val handled: Boolean,
    val needFinish: Boolean
)
