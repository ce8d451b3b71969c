package com.tornerex.common.data.network.interceptor

import com.tornerex.common.utils.encoder.AesEncode
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer

/**
 * Replaces the JSON body of a POST with its AES text (text/plain). Multipart and other bodies go
 * out as they are.
 */
class EncryptInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        if (request.method != "POST" || body == null || body.contentType()?.subtype != "json") {
            return chain.proceed(request)
        }
        val buffer = Buffer()
        body.writeTo(buffer)
        val encrypted = AesEncode.encrypt(buffer.readUtf8())
        return chain.proceed(
            request.newBuilder()
                .post(encrypted.toRequestBody("text/plain; charset=utf-8".toMediaType()))
                .build()
        )
    }
}
