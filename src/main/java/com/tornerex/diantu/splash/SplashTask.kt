/*
 * Queue entry pairing a dialog kind key with its parsed response.
 */
package com.tornerex.diantu.splash

data class SplashTask(
    val property: String,
    val data: Any?
)
