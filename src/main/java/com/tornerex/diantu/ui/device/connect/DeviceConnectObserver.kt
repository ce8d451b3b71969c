/*
 * Adapts a lambda to a lifecycle Observer, passing each changed value straight to it.
 */
package com.tornerex.diantu.ui.device.connect

import androidx.lifecycle.Observer

class DeviceConnectObserver<T>(private val function: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) {
        return function(value)
    }

}
