/*
 * Paging values that can travel in an Android Parcel.
 */
package com.tornerex.diantu.data.bean.request

import android.os.Parcelable

import com.tornerex.common.base.model.BaseEntity

import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates Parcelable code from these constructor properties; pageSize alone is
 * read-only.
 */
@Parcelize
data class PaggingRequestBody(
    var currentLoginUserId: String? = null,
    var pageNum: Int = 0,
    val pageSize: Int = 0
) : Parcelable, BaseEntity
