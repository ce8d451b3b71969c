/*
 * Publishes a work through ReleaseViewModel against the server that ServerRule holds, covering
 * both a signed-in user and no token. The view model's sign-in comes from the "token" entry in
 * DataStoreUtils, so each test writes that entry before building the view model. Results arrive
 * asynchronously, so each test polls with waitFor until a LiveData fills, then inspects the
 * server's store directly.
 */
package com.tornerex.diantu.ui.graffiti.release

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AddScrawlRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.stubs.server.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Publishing a work against the server stand-in: three uploads, then addScrawl with their URLs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ReleaseViewModelTest {
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server

    /**
     * Each temp file holds its own name as content, so the three uploads differ in their bytes.
     */
    private fun file(name: String) = File.createTempFile(name, ".bin").apply { writeText(name) }

    @Test
    fun publishUploadsThreeFilesThenAddsTheWorkWithTheirUrls() {
        val demo = server.store.where("users", "username" to "demo").first()
        // A token issued for the demo user's id is stored as the sign-in the view model will send.
        DataStoreUtils.putSyncData("token", server.store.issueToken(Store.text(demo["id"])))
        val vm = ReleaseViewModel()

        // The title holds a line break, but the stored work is looked up as "Mywork", so the break
        // is expected to be removed before the request.
        vm.addScrawl(AddScrawlRequest(scrawlTitle = "My\nwork", wide = 16, high = 16), file("compress"), file("pic"), file("txt"))
        waitFor { vm.successMessage.value != null }

        assertEquals("添加成功", vm.successMessage.value)
        val work = server.store.where("scrawl", "scrawlTitle" to "Mywork").single()
        listOf("compressPics", "pics", "coordinateUrl").forEach {
            // Each of the three URL fields must point into the server's file area, which means
            // each upload completed before addScrawl was sent.
            assertTrue(it, Store.text(work[it]).startsWith(server.filesUrl))
        }
    }

    @Test
    fun withoutSignInNothingIsPublished() {
        // An empty token stands for no sign-in.
        DataStoreUtils.putSyncData("token", "")
        val vm = ReleaseViewModel()

        vm.addScrawl(AddScrawlRequest(scrawlTitle = "unsigned"), file("compress"), file("pic"), file("txt"))
        waitFor { vm.errorMessage.value != null }

        assertTrue(vm.errorMessage.value!!.isNotEmpty())
        assertNull(vm.successMessage.value)
        // The store is checked directly, so a failure that still saved the work would be caught.
        assertTrue(server.store.where("scrawl", "scrawlTitle" to "unsigned").isEmpty())
    }
}
