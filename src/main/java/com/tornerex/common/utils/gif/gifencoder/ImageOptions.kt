package com.tornerex.common.utils.gif.gifencoder

import java.util.concurrent.TimeUnit

/** Options of one GIF frame: how long it shows. */
class ImageOptions {
    internal var delayMillis: Long = 0
        private set

    fun setDelay(duration: Long, unit: TimeUnit): ImageOptions {
        delayMillis = unit.toMillis(duration)
        return this
    }
}
