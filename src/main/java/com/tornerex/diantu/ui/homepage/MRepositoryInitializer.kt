package com.tornerex.diantu.ui.homepage

/**
 * Each call of this lambda builds a new HomePageRepository.
 */
private val mRepositoryInitializer = {
    HomePageRepository()
}

/**
 * The factory HomePageViewModel's lazy repository is built with.
 */
internal fun createHomePageRepository(): HomePageRepository = mRepositoryInitializer()
