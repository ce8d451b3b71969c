package com.ixdarex.czh.common.data.network.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor: answers of the server are not kept in the HTTP cache (each request of the
 * app asks the server again).
 */
class RewriteCacheControlInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "no-store")
            .build()
    }
}
