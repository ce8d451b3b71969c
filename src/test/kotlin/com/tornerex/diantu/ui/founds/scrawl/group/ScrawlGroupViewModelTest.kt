package com.tornerex.diantu.ui.founds.scrawl.group

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A group page of the Discover tab's scrawl list, requested the way ScrawlGroupFragment asks for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScrawlGroupViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.startOnFreePort()
        System.setProperty("diantu.baseUrl", server.baseUrl)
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
    fun aGroupPageListsTheWorksOfThatGroup() {
        val vm = ScrawlGroupViewModel()

        vm.scrawlPage(PaggingScrawRequestBody("", 1, 1, page = 1, row = 20), false)
        waitFor { vm.scrawlList.value != null }

        assertEquals(listOf("Smile"), vm.scrawlList.value!!.map { it.scrawlTitle })
        assertEquals(1, vm.total)
    }

    @Test
    fun aSearchWithoutKeywordEmptiesTheListWithoutAsking() {
        val vm = ScrawlGroupViewModel()
        vm.total = 7

        vm.scrawlPage(PaggingScrawRequestBody("", 1, 1, page = 1, row = 20, scrawlSearch = ""), true)

        assertTrue(vm.scrawlList.value!!.isEmpty())
        assertEquals(0, vm.total)
    }
}
