/*
 * Data class with two required, non-null properties; equals, hashCode, toString and copy all use
 * both.
 */
package com.android.ddat.pushexport.entity

data class ChatNotificationEntity(
    val s:String,
    val t:Int)
