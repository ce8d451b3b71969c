/*
 * Holds a label whose mutable isHave string records selection, and only an exact "YES" counts as
 * selected.
 */
package com.android.ddat.user.export.entity

data class LabelEntity(
    val id: String,
    var isHave: String,
    val name: String
) {
    fun toggleHaveStatus() {
        // Any value other than "YES", including lowercase or empty, becomes "YES".
        isHave = if ("YES" == isHave) "NO" else "YES"
    }

    fun isHaveSelected(): Boolean {
        return "YES" == isHave
    }
}
