package com.tornerex.common.base.model

import com.tornerex.common.data.network.RetrofitManager

/**
 * Base of the repositories: builds a Retrofit service of the app's server.
 */
open class BaseRepository {
    inline fun <reified T> createApiService(): T = RetrofitManager.getInstance().create(T::class.java)
}
