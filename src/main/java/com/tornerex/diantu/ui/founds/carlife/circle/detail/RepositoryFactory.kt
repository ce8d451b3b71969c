/*
 * Each call to RepositoryFactory() builds a new CarCircleDetailRepository, for places expecting a
 * no-argument factory function.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

internal object RepositoryFactory : () -> CarCircleDetailRepository {
    override fun invoke(): CarCircleDetailRepository = CarCircleDetailRepository()
}
