/*
 * Wraps a Kotlin function as a LiveData Observer. equals and hashCode delegate to the wrapped
 * function, so two wrappers around the same function instance compare equal.
 */
package com.tornerex.diantu.ui.graffiti.release

import androidx.lifecycle.Observer

class ReleaseActivityObserverAdapter<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is ReleaseActivityObserverAdapter<*> && function == other.function
    }

    override fun hashCode() = function.hashCode()

}
