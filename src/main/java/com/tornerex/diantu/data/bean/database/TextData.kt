/*
 * Holds one text item and its display settings as mutable fields with defaults. Colors, font size
 * and scroll direction are stored as strings and are not parsed here.
 */
package com.tornerex.diantu.data.bean.database

import android.os.Parcelable
import com.tornerex.common.base.model.BaseEntity
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parcel writer and CREATOR from these constructor properties, so every
 * property type here must itself be parcelable.
 */
@Parcelize
data class TextData(
    var text: String = "",
    var textAnimationSpeed: Int = 1,
    var textColor: String = "",
    var textEndColor: String = "",
    var textGradientDirection: Int = 0,
    var textContentSize: TextContentSize = TextContentSize(),
    var textFontName: String = "",
    var textFontSize: String = "",
    var textOrigin: TextOrigin = TextOrigin(),
    var textScrollDirection: String = ""
) : Parcelable, BaseEntity
