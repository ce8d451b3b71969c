package com.android.ddat.upload

/** A completed single-file upload (DTUploadManager.uploadSingleFile). */
class UploadState
