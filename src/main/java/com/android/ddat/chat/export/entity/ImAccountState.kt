/*
 * Account state as an integer code, with an optional message that defaults to null.
 */
package com.android.ddat.chat.export.entity

data class ImAccountState(val state: Int, val message: String? = null)
