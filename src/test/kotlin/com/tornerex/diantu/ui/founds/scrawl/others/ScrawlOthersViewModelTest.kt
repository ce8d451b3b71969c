package com.tornerex.diantu.ui.founds.scrawl.others

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Another user's page: their profile, then following them, as ScrawlOthersActivity asks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScrawlOthersViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.startOnFreePort()
        System.setProperty("diantu.baseUrl", server.baseUrl)
        DataStoreUtils.putSyncData("token", server.store.issueToken("1"))
    }

    @After
    fun stop() {
        System.clearProperty("diantu.baseUrl")
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theProfileLoadsAndAFollowIsStored() {
        val vm = ScrawlOthersViewModel()

        vm.getUserinfo("2", "1")
        waitFor { vm.userInfo.value != null }
        assertEquals("Pixel Fan", vm.userInfo.value!!.nickname)
        assertEquals(0, vm.userInfo.value!!.isAttention)

        vm.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest("2", "1", "1"))
        waitFor { vm.dynamicEveryoneEeeResult.value != null }
        assertEquals(1, server.store.count("follow", "userId" to "1", "authorUserId" to "2"))
    }
}
