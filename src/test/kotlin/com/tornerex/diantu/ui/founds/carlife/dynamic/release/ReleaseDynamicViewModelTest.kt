/*
 * Runs ReleaseDynamicViewModel's publish, topic search and area lookup against the ServerRule's
 * server with user 1's token. It then checks the stored dynamic and the LiveData results, and that
 * nothing is stored when the token is blanked. Publishing with a local photo path first uploads
 * the file and then posts the dynamic with the upload's address. The first test checks this by the
 * stored pics beginning with the server's files address.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.release

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import com.tornerex.diantu.data.bean.request.TopicSearchListRequestBody
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.stubs.server.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Publishing a dynamic with a photo, as ReleaseDynamicActivity asks for it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ReleaseDynamicViewModelTest {
    @get:Rule val stand = ServerRule(tokenOf = "1")
    private val server get() = stand.server

    @Test
    fun thePhotoIsUploadedThenTheDynamicIsPublishedWithItsUrl() {
        // A real temp file with three bytes, so the upload has content to send.
        val photo = File.createTempFile("photo", ".jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val vm = ReleaseDynamicViewModel()

        vm.addDynamic(AddDynamicRequestBody(content = "Panel at dusk", topic = "LED", isEveryoneSee = 1), mutableListOf(photo.path))
        // Waits for either outcome, so a failed publish ends the wait and the next assert reports
        // it.
        waitFor { vm.successMessage.value != null || vm.errorMessage.value != null }

        assertNotNull(vm.successMessage.value)
        // single() fails unless exactly one dynamic has this content.
        val posted = server.store.where("dynamic", "content" to "Panel at dusk").single()
        assertTrue(Store.text(posted["pics"]).startsWith(server.filesUrl))
        // The stored author is the token's user, 1.
        assertEquals("1", Store.text(posted["userId"]))
    }

    @Test
    fun aTypedTopicIsFoundAndTheLocatedAreaIsItsName() {
        val vm = ReleaseDynamicViewModel()
        vm.topicSearchList(TopicSearchListRequestBody(1, 1, 30, "LE"))
        assertTrue(waitFor { vm.topicSearchList.value != null })
        // Searching "LE" finds only LED.
        assertEquals(listOf("LED"), vm.topicSearchList.value!!.map { it.topicName })
        // total is the match count, 1.
        assertEquals(1, vm.total)

        vm.locateIp()
        assertTrue(waitFor { vm.city.value != null })
        // The area name the server gives for the caller.
        assertEquals("Local", vm.city.value)
    }

    @Test
    fun withoutSignInNothingIsPublished() {
        DataStoreUtils.saveSyncStringData("token", "")
        val vm = ReleaseDynamicViewModel()

        vm.addDynamic(AddDynamicRequestBody(content = "unsigned"))
        // Only the error is awaited; no success is expected here.
        waitFor { vm.errorMessage.value != null }

        assertTrue(vm.errorMessage.value!!.isNotEmpty())
        // The server holds no dynamic with this content.
        assertTrue(server.store.where("dynamic", "content" to "unsigned").isEmpty())
    }
}
