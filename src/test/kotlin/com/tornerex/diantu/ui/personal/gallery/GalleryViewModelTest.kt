package com.tornerex.diantu.ui.personal.gallery

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.ui.personal.PersonalTestSupport
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The gallery lists a user's works: one's own (scrawlPageMe) and another user's (scrawlPageOther). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class GalleryViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = PersonalTestSupport.startServer()
    }

    @After
    fun tearDown() = PersonalTestSupport.stopServer(server)

    @Test
    fun listsOwnWorksAndAnotherUsersWorks() {
        PersonalTestSupport.signIn(server, "2")
        val mine = GalleryViewModel()
        mine.scrawlPage("2", 1, 10, isMe = true)
        assertTrue(PersonalTestSupport.waitFor { mine.scrawlList.value != null })
        assertEquals(listOf("s1"), mine.scrawlList.value!!.map { it.id })
        assertEquals(1, mine.total)

        PersonalTestSupport.signIn(server, "1")
        val others = GalleryViewModel()
        others.scrawlPage("1", 1, 10, userId = "2", isMe = false)
        assertTrue(PersonalTestSupport.waitFor { others.scrawlList.value != null })
        assertEquals(listOf("Smile"), others.scrawlList.value!!.map { it.scrawlTitle })
    }

    @Test
    fun ownGalleryWithoutSignInIsEmptyWithoutAsking() {
        DataStoreUtils.putSyncData("user_id", "")
        val vm = GalleryViewModel()
        vm.scrawlPage(null, 1, 10, isMe = true)
        assertEquals(emptyList<Any>(), vm.scrawlList.value)
        assertEquals(0, vm.total)
    }
}
