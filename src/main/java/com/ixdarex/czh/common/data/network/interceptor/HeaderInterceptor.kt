package com.ixdarex.czh.common.data.network.interceptor

import com.tornerex.common.utils.DataStoreUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's token (DataStore "token") as header "token" when there is one.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val token = DataStoreUtils.readStringData("token")
        val request = if (token.isEmpty()) chain.request()
        else chain.request().newBuilder().header("token", token).build()
        return chain.proceed(request)
    }
}
