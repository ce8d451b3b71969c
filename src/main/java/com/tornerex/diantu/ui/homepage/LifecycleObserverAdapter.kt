/*
 * Wraps a Kotlin function as a LiveData Observer and passes each changed value straight to it.
 */
package com.tornerex.diantu.ui.homepage

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LifecycleObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(value: Any?) {
      function.invoke(value)
  }

  override fun getFunctionDelegate(): Function<*> = function

  /**
   * Two adapters are equal when they wrap the same function, and hashCode uses that function too,
   * so the two stay consistent.
   */
  override fun equals(other: Any?): Boolean {
      return other is Observer<*> && other is FunctionAdapter &&
              this.getFunctionDelegate() == other.getFunctionDelegate()
  }

  override fun hashCode(): Int {
      return getFunctionDelegate().hashCode()
  }
}
