package com.tornerex.diantu.ui.founds.scrawl.detail

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The unlock dialog's purchase: a work is bought once; buying it again is refused with the reply's code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class UnlockScrawlViewModelTest {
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
    fun aWorkIsUnlockedOnceAndASecondBuyIsRefusedWithItsCode() {
        val vm = UnlockScrawlViewModel()

        vm.scrawlBuy(0, "s1")
        waitFor { vm.scrawlBuySuccess.value != null }
        assertEquals("s1", vm.scrawlBuySuccess.value)
        assertEquals(1, server.store.count("scrawlBuy", "scrawlId" to "s1", "userId" to "1"))

        vm.scrawlBuy(0, "s1")
        waitFor { vm.scrawlBuyError.value != null }
        assertEquals("500,s1", vm.scrawlBuyError.value)
    }
}
