/*
 * Each invoke builds a fresh ScrawlOthersRepository for any () -> ScrawlOthersRepository
 * parameter.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

internal class ScrawlOthersRepositoryFactory : () -> ScrawlOthersRepository {
    override fun invoke(): ScrawlOthersRepository = ScrawlOthersRepository()
}
