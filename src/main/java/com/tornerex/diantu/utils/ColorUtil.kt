/*
 * Converts color ints to eight-digit hex strings and parses color strings back to ints, returning
 * 0 when parsing fails.
 */
package com.tornerex.diantu.utils

import android.graphics.Color

object ColorUtil {
    fun getHexString(color: Int): String {
        return String.format("#%8s", Integer.toHexString(color)).replace(' ', '0')
    }

    fun parseColor(colorString: String): Int {
        return try {
            Color.parseColor(colorString)
        } catch (e: Exception) {
            // A '#' followed by seven digits gets a zero inserted to make eight ARGB digits, e.g.
            // #1234567 becomes #01234567.
            if (colorString.startsWith("#") && colorString.length == 8) {
                try {
                    return Color.parseColor(colorString.replace("#", "#0"))
                } catch (_: Exception) {
                }
            }

            return 0
        }
    }
}
