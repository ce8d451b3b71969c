/*
 * Wraps a lambda as a lifecycle Observer whose equals and hashCode follow the wrapped function, so
 * two wrappers around one function count as equal.
 */
package com.tornerex.diantu.ui.login.register

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class RegisterActivityObserver constructor(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun equals(other: Any?): Boolean {
        // Anything that is not both an Observer and a FunctionAdapter never matches.
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
