package com.tornerex.diantu.ui.personal

import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.stubs.server.StubServer
import org.robolectric.shadows.ShadowLooper

/** The server stand-in for the personal screens' tests, and a signed-in user of its seed. */
object PersonalTestSupport {
    fun startServer(): StubServer {
        val server = StubServer().start()
        System.setProperty("diantu.baseUrl", server.baseUrl)
        return server
    }

    fun stopServer(server: StubServer) {
        System.clearProperty("diantu.baseUrl")
        server.stop()
    }

    /** Signs in seed user [id] the way LoginActivity leaves it: token, user_id, nickname, user_info. */
    fun signIn(server: StubServer, id: String = "1") {
        val user = server.store.get("users", id)!!
        DataStoreUtils.saveSyncStringData("token", server.store.issueToken(id))
        DataStoreUtils.putSyncData("user_id", id)
        DataStoreUtils.putSyncData("nickname", user["nickname"].toString())
        DataStoreUtils.putSyncData(
            "user_info",
            """{"id":"$id","nickname":"${user["nickname"]}","phone":"${user["phone"] ?: ""}","email":"${user["email"] ?: ""}","username":"${user["username"]}"}"""
        )
    }

    /** Runs the main looper until [done] holds (the requests run on real IO threads), at most [ms]. */
    fun waitFor(ms: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            if (done()) return true
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
        return done()
    }
}
