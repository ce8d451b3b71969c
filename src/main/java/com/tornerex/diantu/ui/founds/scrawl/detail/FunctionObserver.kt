/*
 * Adapts a Kotlin function into an Observer that is called with each changed value.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import androidx.lifecycle.Observer

internal class FunctionObserver<T>(private val function: Function1<T, kotlin.Unit>) : Observer<T> {

    override fun onChanged(value: T) {
        function(value)
    }

}
