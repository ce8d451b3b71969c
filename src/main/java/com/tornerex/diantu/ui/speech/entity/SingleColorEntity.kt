/*
 * Parcelable FontColor variant holding a single color kept as text.
 */
package com.tornerex.diantu.ui.speech.entity

import kotlinx.parcelize.Parcelize

@Parcelize
data class SingleColorEntity(
    val color: String,
) : FontColor()
