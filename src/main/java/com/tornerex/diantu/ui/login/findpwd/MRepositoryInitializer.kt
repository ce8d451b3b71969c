/*
 * Supplies a new FindPasswordRepository on each invocation, as a factory function.
 */
package com.tornerex.diantu.ui.login.findpwd

object MRepositoryInitializer : () -> FindPasswordRepository {
    override fun invoke(): FindPasswordRepository = FindPasswordRepository()
}
