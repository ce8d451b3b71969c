/*
 * The item type that AddImageViewBinder renders; its only field defaults to null.
 */
package com.android.ddat.activity.create.entity

data class AddImageEntity(
    val empty: String? = null
)
