package com.tornerex.diantu.ui.homepage

/**
 * Each call of this lambda builds a new HomePageRepository.
 */
private val mRepositoryInitializer = {
    HomePageRepository()
}
