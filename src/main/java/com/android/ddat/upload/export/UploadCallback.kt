/*
 * Upload result: only filePath is required, and every url field defaults to null.
 */
package com.android.ddat.upload.export

data class UploadCallback(
    val filePath: List<String>,
    val urlList: List<String>? = null,
    val compressUrlList: List<String>? = null,
    val videoUrl: String? = null,
    val imageUrl: String? = null,
)
