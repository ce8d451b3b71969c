/*
 * Supplies a new ReleaseRepository each time it is invoked.
 */
package com.tornerex.diantu.ui.graffiti.release

internal object MRepositoryFactory : () -> ReleaseRepository {
    override fun invoke() = ReleaseRepository()
}
