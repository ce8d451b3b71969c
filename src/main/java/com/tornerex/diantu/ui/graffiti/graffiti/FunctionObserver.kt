/*
 * Adapts a Kotlin lambda to a LiveData Observer, taking equality and hash from the wrapped lambda,
 * so wrappers of one lambda match.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

private class FunctionObserver<T>(val function: (t: T) -> Unit) : FunctionAdapter, Observer<T> {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(t: T) {
        function.invoke(t)
    }

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can match here, not only this class.
        if (!(other is Observer<*> && other is FunctionAdapter)) {
            return false
        }
        return functionDelegate == other.functionDelegate
    }
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
