/*
 * Parcelable record of one text-style change; only changeType is required, and every other setting
 * is optional and defaults to null.
 */
package com.tornerex.diantu.ui.speech.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FontChange(
    val fontType: String? = null,
    val fontSize: Int? = null,
    val color: FontColor? = null,
    val speed: Int? = null,
    val textDirection: String? = null,
    val changeType: Int,
) : Parcelable {
    companion object {
        /**
         * Codes for changeType, numbered 0 to 5; each name after CHANGE_TYPE_ echoes one of the
         * optional fields.
         */
        const val CHANGE_TYPE_NULL = 0
        const val CHANGE_TYPE_FONT_TYPE = 1
        const val CHANGE_TYPE_FONT_SIZE = 2
        const val CHANGE_TYPE_FONT_COLOR = 3
        const val CHANGE_TYPE_TEXT_SPEED = 4
        const val CHANGE_TYPE_TEXT_DIRECTION = 5
    }

}
