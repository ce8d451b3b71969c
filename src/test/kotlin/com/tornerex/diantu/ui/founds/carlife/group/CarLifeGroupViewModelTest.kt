package com.tornerex.diantu.ui.founds.carlife.group

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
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

/** The car-life feed of one group tab, as CarLifeGroupFragment asks for it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarLifeGroupViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.startOnFreePort()
        System.setProperty("diantu.baseUrl", server.baseUrl)
        DataStoreUtils.saveSyncStringData("token", server.store.issueToken("1"))
    }

    @After
    fun stop() {
        System.clearProperty("diantu.baseUrl")
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    @Test
    fun aGroupPageListsTheServersDynamicsAndALikeIsStored() {
        val vm = CarLifeGroupViewModel()
        vm.dynamicPage(PaggingDynamicRequestBody(pageNum = 1, pageSize = 5, type = 1), "", false, false)
        waitFor { vm.dynamicList.value != null }

        val first = vm.dynamicList.value!!.first()
        assertEquals("First light on the new panel", first.content)
        assertEquals(1, vm.total)

        vm.dynamicGiveLike(DynamicGiveLikeRequestBody("1", first.id, "1"), 0)
        waitFor { vm.giveLikePosition.value != null }

        assertEquals(0, vm.giveLikePosition.value)
        assertEquals(1, server.store.count("like", "objectId" to first.id, "userId" to "1"))
    }

    @Test
    fun aSearchWithoutTextClearsTheListWithoutAsking() {
        val vm = CarLifeGroupViewModel()
        vm.dynamicPage(PaggingDynamicRequestBody(pageNum = 1, pageSize = 5), "", true, false)

        assertTrue(vm.dynamicList.value!!.isEmpty())
        assertEquals(0, vm.total)
    }
}
