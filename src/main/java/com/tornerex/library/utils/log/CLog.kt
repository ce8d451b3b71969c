/*
 * Forwards debug lines and errors to android.util.Log; an error logs the throwable's message
 * together with its stack trace.
 */
package com.tornerex.library.utils.log

import android.util.Log

/** The app's log. */
object CLog {
    @JvmStatic
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message, throwable)
    }
}
