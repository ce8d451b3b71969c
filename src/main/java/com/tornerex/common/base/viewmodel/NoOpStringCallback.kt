package com.tornerex.common.base.viewmodel

/**
 * No-op string consumer used as a default callback.
 */
internal object NoOpStringCallback : (String?) -> Unit {
    /**
     * Discards the argument; one shared instance serves every caller needing (String?) -> Unit.
     */
    override fun invoke(message: String?) = Unit
}
