package com.tornerex.common.base.viewmodel

/** Reusable placeholder for optional string callbacks. */
internal object NoOpErrorCallback : (String?) -> Unit {
    /**
     * Ignores the message, so failures reported through it are silently dropped.
     */
    override fun invoke(message: String?) = Unit

}
