/*
 * Gives a new DynamicDetailRepository each time it is invoked as a factory.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

internal object MRepositoryInitializer : () -> DynamicDetailRepository {
    override fun invoke(): DynamicDetailRepository {
        return DynamicDetailRepository()
    }
}
