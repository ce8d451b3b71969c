/*
 * Exercises GalleryViewModel's work paging, picture download and error reporting against the
 * rule's server. Here the server starts with no one signed in. Tests call signIn before any
 * request that needs a user, and poll LiveData with waitFor because results arrive asynchronously.
 * The cases cover one's own works versus another user's, a download the server has no file for, a
 * stopped server, and an own-gallery request with an empty stored user id.
 */
package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.testsupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gallery lists a user's works: one's own (scrawlPageMe) and another user's (scrawlPageOther). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GalleryViewModelTest {
    @get:Rule val stand = ServerRule()
    private val server get() = stand.server

    @Test
    fun listsOwnWorksAndAnotherUsersWorks() {
        signIn(server, "2")
        val mine = GalleryViewModel()
        mine.scrawlPage("2", 1, 10, isMe = true)
        assertTrue(waitFor { mine.scrawlList.value != null })
        // The "s1" work of user "2" and the "Smile" work below come from data the rule's server
        // already holds, since no rows are inserted in this test.
        assertEquals(listOf("s1"), mine.scrawlList.value!!.map { it.id })
        assertEquals(1, mine.total)

        signIn(server, "1")
        val others = GalleryViewModel()
        others.scrawlPage("1", 1, 10, userId = "2", isMe = false)
        assertTrue(waitFor { others.scrawlList.value != null })
        assertEquals(listOf("Smile"), others.scrawlList.value!!.map { it.scrawlTitle })
    }

    @Test
    fun aPictureTheServerDoesNotHaveLeavesNoFileAndSaysSo() {
        val path = java.io.File(BaseApplication.baseAppContext.cacheDir, "missing.png").absolutePath
        val vm = GalleryViewModel()
        // The URL names a file the server does not have. The test requires an error, and that
        // nothing is left at path.
        vm.downloadPicture(server.filesUrl + "missing.png", path, false, true, 16, 16)
        assertTrue(waitFor { vm.errorMessage.value != null })
        assertFalse(java.io.File(path).exists())
    }

    @Test
    fun anUnreachablePurchasedListIsAnErrorNotNoNetwork() {
        signIn(server, "1")
        // Stopping the server makes the request fail to connect. The test requires that this
        // failure surfaces as errorMessage and leaves noNetworkMessage null.
        server.stop()
        val vm = GalleryViewModel()
        vm.scrawlPage("1", 1, 10, isMe = true, isBuy = true)
        assertTrue(waitFor { vm.errorMessage.value != null })
        assertNull(vm.noNetworkMessage.value)
    }

    @Test
    fun ownGalleryWithoutSignInIsEmptyWithoutAsking() {
        // An empty user_id counts as signed out. The assertions below run without waitFor, so
        // scrawlPage must set the empty list and a total of 0 synchronously, without any request.
        DataStoreUtils.putSyncData("user_id", "")
        val vm = GalleryViewModel()
        vm.scrawlPage(null, 1, 10, isMe = true)
        assertEquals(emptyList<Any>(), vm.scrawlList.value)
        assertEquals(0, vm.total)
    }
}
