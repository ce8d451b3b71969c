/*
 * Creates a new ConnectRepository each time it is invoked, serving as a factory function.
 */
package com.tornerex.diantu.ui.personal.connect

internal object MRepositoryInitializer : Function0<ConnectRepository> {
    override fun invoke(): ConnectRepository {
        return ConnectRepository()
    }
}
