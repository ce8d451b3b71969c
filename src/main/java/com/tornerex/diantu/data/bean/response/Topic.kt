/*
 * Carries a topic's id and name as a Parcelable value.
 */
package com.tornerex.diantu.data.bean.response

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

@Parcelize
data class Topic(
    var topicId: String = "",   //id
    var topicName: String = ""  //主题
) : Parcelable, BaseEntity
