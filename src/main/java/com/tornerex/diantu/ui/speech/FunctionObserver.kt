/*
 * Adapts a one-argument function into a LiveData Observer that passes each changed value straight
 * to that function. Equality and hash code follow the wrapped function, so two wrappers around the
 * same function compare equal.
 */
package com.tornerex.diantu.ui.speech

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Lifecycle observer that forwards each change to a Kotlin function
 */
internal class FunctionObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {

    override fun onChanged(t: Any?) {
        this.function.invoke(t)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> {
        return this.function
    }

    /**
     * Any observer that is also a FunctionAdapter matches when both delegates are equal, even if
     * it is another class.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && this.getFunctionDelegate() == (other as FunctionAdapter).getFunctionDelegate()
    }

    /**
     * Hashes the delegate so that it stays consistent with equals.
     */
    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }

}
