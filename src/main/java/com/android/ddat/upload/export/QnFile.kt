/*
 * Holds an uploaded file's url, with size optional and null by default.
 */
package com.android.ddat.upload.export

data class QnFile(
    val url:String,
    val size:String?=null
)
