package com.tornerex.common.base.http

import okhttp3.ResponseBody

/** The body's text (UTF-8); "" when it cannot be read. */
fun ResponseBody.streamToString(): String = try {
    string()
} catch (e: Exception) {
    ""
}
