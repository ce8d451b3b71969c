package com.tornerex.diantu.ui.founds.carlife.circle.detail

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A car circle's detail: its info, then joining it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleDetailViewModelTest {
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
    fun theCirclesInfoLoadsAndJoiningMakesTheUserAMember() {
        val vm = CarCircleDetailViewModel()
        vm.clubInfo(IdRequest("c1"))
        waitFor { vm.clubInfoResponse.value != null }
        assertEquals("Night Riders", vm.clubInfoResponse.value!!.clubName)

        vm.clubAddUser(IdRequest("c1"))
        waitFor { vm.successMessage.value != null || vm.errorMessage.value != null }

        assertNotNull(vm.successMessage.value)
        assertEquals(1, server.store.count("clubUser", "clubId" to "c1", "userId" to "1"))
    }

    @Test
    fun joiningTwiceIsRefusedWithTheServersMessage() {
        val vm = CarCircleDetailViewModel()
        vm.clubAddUser(IdRequest("c1"))
        waitFor { vm.successMessage.value != null }
        vm.clubAddUser(IdRequest("c1"))
        waitFor { vm.errorMessage.value != null }

        assertEquals("already a member", vm.errorMessage.value)
        assertEquals(1, server.store.count("clubUser", "clubId" to "c1", "userId" to "1"))
    }

    @Test
    fun sharingACirclesDynamicCountsTheShare() {
        val vm = CarCircleDetailViewModel()
        vm.dynamicShare(DynamicShareRequestBody(scrawlId = "d1", channel = "wechat"))
        waitFor { vm.shareResponse.value != null }

        assertEquals("d1", vm.shareResponse.value!!.id)
        assertEquals(1, vm.shareResponse.value!!.transmitNum)
    }
}
