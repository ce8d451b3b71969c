/*
 * Creates a fresh RegisterRepository each time it is invoked.
 */
package com.tornerex.diantu.ui.login.register

internal object RegisterRepositoryFactory : () -> RegisterRepository {
    override fun invoke(): RegisterRepository = RegisterRepository()
}
