/*
 * Its three nullable strings default to empty strings, not null.
 */
package com.android.ddat.upload.response

import com.tornerex.common.base.model.BaseEntity

data class Result(
    var compressPics: String? = "",
    var pics: String? = "",
    var video: String? = ""
): BaseEntity
