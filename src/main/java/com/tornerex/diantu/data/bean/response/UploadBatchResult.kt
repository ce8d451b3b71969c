/*
 * Response bean implementing BaseEntity that carries three strings: compressPics, pics and video.
 */
package com.tornerex.diantu.data.bean.response

import com.tornerex.common.base.model.BaseEntity

data class UploadBatchResult(
    var compressPics: String = "",
    var pics: String = "",
    var video: String = ""
) : BaseEntity
