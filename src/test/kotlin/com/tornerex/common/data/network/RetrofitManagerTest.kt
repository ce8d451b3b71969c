/*
 * Calls ApiService through RetrofitManager with ServerRule applied. The first test logs in,
 * decrypts the result into a LoginResponse and stores the token, logs out, and expects a second
 * logout to get HTTP 401. The second test starts a local JDK HttpServer that answers with an empty
 * 200 and points the client at it through the diantu.baseUrl system property. It checks that
 * Retrofit returns a null body instead of failing to parse.
 */
package com.tornerex.common.data.network

import com.google.gson.Gson
import com.sun.net.httpserver.HttpServer
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.common.utils.encoder.AesEncode
import com.tornerex.diantu.data.api.ApiService
import com.tornerex.diantu.data.bean.request.LoginReqBody
import com.tornerex.diantu.data.bean.response.LoginResponse
import com.tornerex.diantu.testsupport.ServerRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * ApiService as RetrofitManager builds it, against the server stand-in: bodies go out AES-encrypted,
 * the signed-in user's token rides in the "token" header, and BaseResponse.result decrypts to the bean.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class RetrofitManagerTest {
    @get:Rule val stand = ServerRule()

    @Test
    fun signInThenASignedInCallWithTheToken() {
        val api = RetrofitManager.getInstance().create(ApiService::class.java)

        val login = runBlocking { api.login(LoginReqBody("demo", "demo123")) }.body()!!
        // The reply's message is used as the assertion message, so a refused login reports the
        // server's reason.
        assertTrue(login.message, login.success)
        // login.result is encrypted text. desEncrypt turns it back into JSON before Gson maps it
        // to LoginResponse.
        val signedIn = Gson().fromJson(AesEncode.desEncrypt(login.result), LoginResponse::class.java)
        assertEquals("Demo", signedIn.userInfo.nickname)
        // Saving the token here makes the logout below a signed-in call.
        DataStoreUtils.saveSyncStringData("token", signedIn.token)

        val logout = runBlocking { api.logout() }
        // Both the HTTP status and the reply's own success flag must hold.
        assertTrue(logout.isSuccessful && logout.body()!!.success)
        // The token is gone on the server now, so the next signed-in call is refused.
        assertEquals(401, runBlocking { api.logout() }.code())
    }

    @Test
    fun anEmptyAnswerGivesNoBodyInsteadOfAParseError() {
        // Port 0 lets the system choose a free port, which is read back from empty.address. A
        // backlog of 0 uses the system default.
        val empty = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        empty.createContext("/api/") { exchange ->
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        empty.start()
        // A Retrofit base URL must end in a slash. Because the context registered above is /api/,
        // every ApiService path under it reaches the empty handler.
        System.setProperty("diantu.baseUrl", "http://127.0.0.1:${empty.address.port}/api/")
        try {
            val response = runBlocking { RetrofitManager.instance.create(ApiService::class.java).logout() }
            assertTrue(response.isSuccessful)
            // The empty body comes back as null rather than as an exception from the converter.
            assertNull(response.body())
        } finally {
            // stop(0) sits in finally so the server shuts down even when an assertion fails.
            empty.stop(0)
        }
    }
}
