/*
 * Holds a pipe-separated color string and splits it into a list.
 */
package com.tornerex.diantu.ui.speech.response

data class TextTemplateColor(
    val textColor: String? = null,
    val textName: String? = null
) {
    fun colorList(): List<String> =
        textColor?.split("|").orEmpty()
}
