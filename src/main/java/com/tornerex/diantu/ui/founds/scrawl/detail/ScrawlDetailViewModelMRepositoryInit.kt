/*
 * Creates a new ScrawlDetailRepository on every call, as a factory function.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

object ScrawlDetailViewModelMRepositoryInit : (() -> ScrawlDetailRepository) {
    override fun invoke(): ScrawlDetailRepository {
        return ScrawlDetailRepository()
    }
}
