package com.android.ddat.upload

/** An upload that did not complete (DTUploadManager, AliyunClient). */
class UploadException(message: String? = "upload failed") : Exception(message)
