/*
 * Factory lambda that builds a new SearchResultRepository on every call.
 */
package com.tornerex.diantu.ui.founds.search

val SearchResultRepositoryInitializer: () -> SearchResultRepository = { SearchResultRepository() }
