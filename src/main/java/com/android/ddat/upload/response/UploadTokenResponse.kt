package com.android.ddat.upload.response

/**
 * 七牛上传token
 */
data class UploadTokenResponse(
    val bucket: String? = null,
    val picName: String? = null,
    val picUrl: String? = null,
    val token: String? = null,
    val url: String? = null,
    val videoName: String? = null,
    val videoUrl: String? = null
)
