/*
 * Every field has a default, so UploadBatchResponse() builds an empty Result with success false
 * and code zero.
 */
package com.android.ddat.upload.response

import com.tornerex.common.base.model.BaseEntity

data class UploadBatchResponse(
    /**
     * code : 0
     * message :
     * result : {"compressPics":"","pics":"","video":""}
     * success : false
     * timestamp : 0
     */

    var code: Int = 0,
    var message: String = "",
    var result: Result = Result(),
    var success: Boolean = false,
    var timestamp: Long = 0
): BaseEntity
