/*
 * Parcelable entity holding a topic's id and name, both defaulting to empty strings.
 */
package com.android.ddat.activityexport.entity

import android.os.Parcelable

import com.tornerex.common.base.model.BaseEntity

import kotlinx.parcelize.Parcelize

@Parcelize
data class Topic constructor(
    var topicId: String = "", var topicName: String = ""
) : Parcelable, BaseEntity
