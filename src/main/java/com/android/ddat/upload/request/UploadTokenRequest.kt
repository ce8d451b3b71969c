/*
 * Carries one required name as the upload token request's only field.
 */
package com.android.ddat.upload.request

data class UploadTokenRequest(
    val name: String
)
