/*
 * Singleton no-op callback that takes no arguments and has no side effects.
 */
package com.tornerex.common.base.viewmodel

internal object LaunchWithComposeWithBaseResponseList3 : Function0<Unit> {
    override fun invoke() {
        // empty lambda
    }
}
