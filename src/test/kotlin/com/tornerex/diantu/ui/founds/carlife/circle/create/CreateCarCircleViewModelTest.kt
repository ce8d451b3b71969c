package com.tornerex.diantu.ui.founds.carlife.circle.create

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AddClubRequestBody
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Creating a car circle: the avatar is uploaded, then the circle is added, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CreateCarCircleViewModelTest {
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

    private fun create(name: String): CreateCarCircleViewModel {
        val avatar = File(RuntimeEnvironment.getApplication().cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val vm = CreateCarCircleViewModel()
        vm.addClub(AddClubRequestBody(name, avatar.absolutePath, "Morning rides"))
        val end = System.currentTimeMillis() + 10_000
        while (vm.successMessage.value == null && vm.errorMessage.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
        return vm
    }

    @Test
    fun theCircleIsAddedWithTheUploadedAvatarAndItsCreatorAsMember() {
        val vm = create("Dawn Club")

        assertEquals("success", vm.successMessage.value)
        val club = server.store.where("club", "clubName" to "Dawn Club").single()
        assertTrue(club["icon"].toString().startsWith(server.filesUrl))
        assertEquals(1, server.store.count("clubUser", "clubId" to club["id"], "userId" to "1", "userType" to "1"))
    }

    @Test
    fun aRefusedCircleGivesTheServersMessageAndNoSuccess() {
        repeat(3) { server.store.insert("club", linkedMapOf<String, Any?>("userId" to "1", "clubName" to "Mine $it")) }

        val vm = create("One Too Many")

        assertEquals("you can't create more circles", vm.errorMessage.value)
        assertNull(vm.successMessage.value)
        assertEquals(0, server.store.count("club", "clubName" to "One Too Many"))
    }
}
