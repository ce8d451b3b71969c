package com.android.ddat.pushexport.entity

/** A tapped notification as the push handlers receive it: its type and its payload. */
data class NotificationEntity(
    val type: Int = 0,
    val data: Any? = null
)
