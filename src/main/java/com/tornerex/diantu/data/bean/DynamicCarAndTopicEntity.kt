/*
 * Holds id, name and type strings with no defaults, so all three must be supplied.
 */
package com.tornerex.diantu.data.bean

import com.tornerex.common.base.model.BaseEntity

data class DynamicCarAndTopicEntity(
    val id :String,
    val name :String,
    val type :String,
) : BaseEntity
