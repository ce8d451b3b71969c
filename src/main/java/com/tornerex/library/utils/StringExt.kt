package com.tornerex.library.utils

/** The first [max] characters followed by "...", or the text itself when it is not longer. */
fun String.subStringAndAppendMore(max: Int): String =
    if (length > max) substring(0, max) + "..." else this
