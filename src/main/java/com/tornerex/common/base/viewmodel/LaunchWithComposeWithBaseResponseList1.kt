/*
 * Singleton no-op callback that takes a nullable message and ignores it.
 */
package com.tornerex.common.base.viewmodel

internal object LaunchWithComposeWithBaseResponseList1 : Function1<String?, Unit> {
    override fun invoke(message: String?) {
        // empty lambda
    }
}
