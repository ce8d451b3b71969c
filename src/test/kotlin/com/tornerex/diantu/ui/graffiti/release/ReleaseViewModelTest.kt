package com.tornerex.diantu.ui.graffiti.release

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AddScrawlRequest
import com.tornerex.stubs.server.Store
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Publishing a work against the server stand-in: three uploads, then addScrawl with their URLs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ReleaseViewModelTest {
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

    private fun file(name: String) = File.createTempFile(name, ".bin").apply { writeText(name) }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun publishUploadsThreeFilesThenAddsTheWorkWithTheirUrls() {
        val demo = server.store.where("users", "username" to "demo").first()
        DataStoreUtils.putSyncData("token", server.store.issueToken(Store.text(demo["id"])))
        val vm = ReleaseViewModel()

        vm.addScrawl(AddScrawlRequest(scrawlTitle = "My\nwork", wide = 16, high = 16), file("compress"), file("pic"), file("txt"))
        waitFor { vm.successMessage.value != null }

        assertEquals("添加成功", vm.successMessage.value)
        val work = server.store.where("scrawl", "scrawlTitle" to "Mywork").single()
        listOf("compressPics", "pics", "coordinateUrl").forEach {
            assertTrue(it, Store.text(work[it]).startsWith(server.filesUrl))
        }
    }

    @Test
    fun withoutSignInNothingIsPublished() {
        DataStoreUtils.putSyncData("token", "")
        val vm = ReleaseViewModel()

        vm.addScrawl(AddScrawlRequest(scrawlTitle = "unsigned"), file("compress"), file("pic"), file("txt"))
        waitFor { vm.errorMessage.value != null }

        assertTrue(vm.errorMessage.value!!.isNotEmpty())
        assertNull(vm.successMessage.value)
        assertTrue(server.store.where("scrawl", "scrawlTitle" to "unsigned").isEmpty())
    }
}
