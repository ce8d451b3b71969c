/*
 * Wraps a lambda as a LiveData Observer that hands each new value to it.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * 将函数适配为 Observer
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    //数据变化时把新值交给函数处理
    override fun onChanged(it: Any?) {
        function(it)
    }

    /**
     * Equality and hashCode follow the wrapped lambda, so a second wrapper around the same
     * function matches the one already registered.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter &&
                functionDelegate == other.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
