/*
 * Adapts a Kotlin function into a lifecycle Observer, passing every emitted value straight to it.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ReleaseDynamicObserver(private val function: (value: Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    /**
     * Exposes the wrapped function, which equals and hashCode compare.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    /**
     * Hashes the delegate so the hash agrees with equals, which compares delegates.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
