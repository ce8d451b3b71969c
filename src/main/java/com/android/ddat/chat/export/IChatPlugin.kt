/*
 * Declares the single init() hook that the chat plugin interfaces extend.
 */
package com.android.ddat.chat.export

interface IChatPlugin {
    fun init()
}
