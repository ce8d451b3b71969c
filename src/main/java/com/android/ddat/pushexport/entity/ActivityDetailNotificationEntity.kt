/*
 * Value holder for an optional id; the property has a default, so the class can be built with no
 * arguments.
 */
package com.android.ddat.pushexport.entity

data class ActivityDetailNotificationEntity(
    val id:String? = null
)
