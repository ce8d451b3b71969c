/*
 * Kotlin object giving registerMessage() one global entry point; its body is empty.
 */
package com.android.ddat.chat

object ChatCustomMessageManager {

    fun registerMessage() {
    }
}
