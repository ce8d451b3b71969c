package com.tornerex.diantu.ui.graffiti.animation

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The canvas sizes the animation screen asks the server for (pixelList) arrive as {high, wide}. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GraffitiAnimationViewModelTest {
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server

    @Test
    fun pixelListGivesTheServersCanvasSizes() {
        val vm = GraffitiAnimationViewModel()
        vm.pixelList()
        waitFor { vm.pixelList.value != null }
        val sizes = vm.pixelList.value!!
        assertEquals(server.store.all("pixel").size, sizes.size)
        assertEquals(16, sizes[0].high)
        assertEquals(64, sizes[0].wide)
    }
}
