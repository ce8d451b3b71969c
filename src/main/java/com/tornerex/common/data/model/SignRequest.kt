/*
 * Wraps one non-null sign string in a data class implementing BaseEntity, so equality and hashing
 * go by sign alone.
 */
package com.tornerex.common.data.model

import com.tornerex.common.base.model.BaseEntity

data class SignRequest(
    val sign:String,
):BaseEntity
