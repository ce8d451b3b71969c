package com.tornerex.diantu.ui.graffiti.animation

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The canvas sizes the animation screen asks the server for (pixelList) arrive as {high, wide}. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GraffitiAnimationViewModelTest {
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

    @Test
    fun pixelListGivesTheServersCanvasSizes() {
        val vm = GraffitiAnimationViewModel()
        vm.pixelList()
        val until = System.currentTimeMillis() + 10_000
        while (vm.pixelList.value == null && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val sizes = vm.pixelList.value!!
        assertEquals(server.store.all("pixel").size, sizes.size)
        assertEquals(16, sizes[0].high)
        assertEquals(64, sizes[0].wide)
    }
}
