package com.tornerex.diantu.ui.personal

import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.stubs.server.StubServer

/**
 * Old name of the shared test support (com.tornerex.diantu.testsupport: [ServerRule], signIn, waitFor), kept only
 * until the tests that other branches wrote against it land and are pointed there; then this file goes.
 */
object PersonalTestSupport {
    fun startServer(): StubServer = com.tornerex.diantu.testsupport.startServer()
    fun stopServer(server: StubServer) = com.tornerex.diantu.testsupport.stopServer(server)
    fun signIn(server: StubServer, id: String = "1") = com.tornerex.diantu.testsupport.signIn(server, id)
    fun waitFor(ms: Long = 10_000, done: () -> Boolean): Boolean = com.tornerex.diantu.testsupport.waitFor(ms, done)
}
