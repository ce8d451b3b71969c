package com.tornerex.common.base.viewmodel

/** Convenience no-op callback signature. */
internal object NoOpCompleteCallback : () -> Unit {
    /**
     * Does nothing; a shared instance for callers with no completion work.
     */
    override fun invoke() = Unit
}
