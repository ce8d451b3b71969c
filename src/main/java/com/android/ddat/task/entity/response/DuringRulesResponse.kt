package com.android.ddat.task.entity.response

/** The server's rules for the ad play time (shown as a dialog's text). */
data class DuringRulesResponse(
    val title: String? = null,
)
