/*
 * An enrolled ad task whose GIF a device has finished playing: the task and the device.
 */
package com.android.ddat.taskexport.entity

data class AdTaskGifPlayEntity(
    val taskId: String,
    val deviceId: String
)
