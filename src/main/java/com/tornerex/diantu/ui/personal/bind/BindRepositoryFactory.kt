/*
 * Creates a new BindRepository on every call, as a Function0 factory.
 */
package com.tornerex.diantu.ui.personal.bind

internal object BindRepositoryFactory : Function0<BindRepository> {
    override fun invoke(): BindRepository = BindRepository()
}
