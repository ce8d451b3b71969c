package com.tornerex.common.data.network

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.response.DynamicShareResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * A call of ApiService, built by RetrofitManager, against a tiny loopback server: the body goes out
 * AES-encrypted as text/plain to <base>/<method name> with the signed-in user's token, and the
 * BaseResponse comes back with its encrypted result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RetrofitManagerTest {
    private lateinit var server: HttpServer
    private var path = ""
    private var contentType = ""
    private var token = ""
    private var body = ""

    @Before
    fun startServer() {
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/api/") { exchange ->
            path = exchange.requestURI.path
            contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
            token = exchange.requestHeaders.getFirst("token").orEmpty()
            body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val result = AesEncode.encrypt(Gson().toJson(DynamicShareResponse(id = "s1", transmitNum = 3)))
            val answer = """{"success":true,"code":200,"message":"ok","msg":"","result":"$result","data":null}"""
                .toByteArray()
            exchange.responseHeaders.add("Content-Type", "application/json")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        server.start()
        System.setProperty("diantu.baseUrl", "http://127.0.0.1:${server.address.port}/api/")
    }

    @After
    fun stopServer() {
        System.clearProperty("diantu.baseUrl")
        server.stop(0)
    }

    @Test
    fun requestGoesEncryptedAndTheAnswerDecodes() {
        DataStoreUtils.saveSyncStringData("token", "t-1")
        val api = RetrofitManager.getInstance().create(ApiService::class.java)
        val request = DynamicShareRequestBody(scrawlId = "s1", channel = "1")

        val response = runBlocking { api.dynamicShare(request) }

        assertEquals("/api/dynamicShare", path)
        assertEquals("t-1", token)
        assertTrue(contentType, contentType.startsWith("text/plain"))
        assertEquals(Gson().toJson(request), AesEncode.desEncrypt(body))
        val baseResponse = response.body()!!
        assertTrue(baseResponse.success)
        val share = Gson().fromJson(AesEncode.desEncrypt(baseResponse.result), DynamicShareResponse::class.java)
        assertEquals(3, share.transmitNum)
    }
}
