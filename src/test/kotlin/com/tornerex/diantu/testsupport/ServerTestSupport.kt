package com.tornerex.diantu.testsupport

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.stubs.server.StubServer
import org.junit.rules.ExternalResource
import org.robolectric.shadows.ShadowLooper

/** Starts the server stand-in on a free loopback port and points the app's base URL (diantu.baseUrl) at it. */
fun startServer(): StubServer {
    val server = StubServer().start()
    System.setProperty("diantu.baseUrl", server.baseUrl)
    return server
}

fun stopServer(server: StubServer) {
    System.clearProperty("diantu.baseUrl")
    server.stop()
}

/** Gives the app a token of seed user [id], the one the requests carry. */
fun useToken(server: StubServer, id: String) = DataStoreUtils.putSyncData("token", server.store.issueToken(id))

/** Signs in seed user [id] the way LoginActivity leaves it: token, user_id, nickname, user_info. */
fun signIn(server: StubServer, id: String = "1") {
    val user = server.store.get("users", id)!!
    useToken(server, id)
    DataStoreUtils.putSyncData("user_id", id)
    DataStoreUtils.putSyncData("nickname", user["nickname"].toString())
    DataStoreUtils.putSyncData(
        "user_info",
        """{"id":"$id","nickname":"${user["nickname"]}","phone":"${user["phone"] ?: ""}","email":"${user["email"] ?: ""}","username":"${user["username"]}"}"""
    )
}

/** Runs the main looper until [done] holds (the requests run on real IO threads), at most [ms]. */
fun waitFor(ms: Long = 30_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < end) {
        ShadowLooper.idleMainLooper()
        if (done()) return true
        Thread.sleep(20)
    }
    ShadowLooper.idleMainLooper()
    return done()
}

/**
 * The server stand-in around each test (started before, stopped after), with a token of seed user
 * [tokenOf], or seed user [signedIn] signed in as LoginActivity leaves it, if given.
 */
class ServerRule(private val tokenOf: String? = null, private val signedIn: String? = null) : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = startServer()
        tokenOf?.let { useToken(server, it) }
        signedIn?.let { signIn(server, it) }
    }

    override fun after() = stopServer(server)
}
