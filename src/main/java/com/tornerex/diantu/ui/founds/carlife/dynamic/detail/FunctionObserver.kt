package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * LiveData 观察者包装器，实现了 Observer 与 FunctionAdapter 以在 equals 中比较函数引用。
 *
 * @property function 收到数据时执行的回调，参数为 LiveData 值。
 */
internal class FunctionObserver(private val function: (Any?) -> Unit) : Observer<Any?>,
    FunctionAdapter {
    
    /**
     * Equality and hash use this delegate, so two wrappers around the same lambda compare equal.
     */
    override fun getFunctionDelegate(): Function<*> = function

    // Observer 回调：将数据透传给 function。
    override fun onChanged(value: Any?) {
        // Null values are passed through unchanged.
        function.invoke(value)
    }

    // 比较两个包装器是否持有相同的函数引用。
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()

    // 返回函数的哈希值，保持 equals/hashCode 契约。
    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
