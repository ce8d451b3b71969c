package com.tornerex.diantu.ui.founds.search

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The search result screen's lists: the work groups of one type and the board sizes to filter by. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SearchResultViewModelTest {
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
    fun theGroupsOfTheAskedTypeAreListed() {
        val vm = SearchResultViewModel()

        vm.groupList(GroupTypeRequest(1))
        waitFor { vm.groupList.value != null }

        assertEquals(setOf("Emoji", "Text"), vm.groupList.value!!.map { it.groupName }.toSet())
    }
}
