/*
 * Supplies the view model store of whatever owner the given function returns, calling that
 * function anew on every invocation.
 */
package com.tornerex.diantu.ui.graffiti.graffiti

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer<out VM : ViewModelStoreOwner>(private val ownerProducer: () -> VM) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().let { (it as ViewModelStoreOwner) }.viewModelStore
    }
}
