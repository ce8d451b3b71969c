package com.tornerex.diantu.ui.personal.follow

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.AttentionRequest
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

/** Follow someone, then find them in the follow list and oneself in their fans (FollowViewModel). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FollowViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = PersonalTestSupport.startServer()
        PersonalTestSupport.signIn(server)
    }

    @After
    fun tearDown() = PersonalTestSupport.stopServer(server)

    @Test
    fun followedUserAppearsInFollowListAndFollowerInFans() {
        val vm = FollowViewModel()
        vm.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest("2", "1", "1"), 3)
        assertTrue(PersonalTestSupport.waitFor { vm.attentionPosition.value == 3 })

        vm.attentionPage(AttentionRequest("1", "", 1, 10))
        assertTrue(PersonalTestSupport.waitFor { vm.attentionPageList.value != null })
        assertEquals(listOf("2"), vm.attentionPageList.value!!.map { it.userId })
        assertEquals(1, vm.total)

        PersonalTestSupport.signIn(server, "2")
        vm.fansPage(AttentionRequest("2", "", 1, 10))
        assertTrue(PersonalTestSupport.waitFor { vm.fansPageList.value != null })
        assertEquals(listOf("1"), vm.fansPageList.value!!.map { it.userId })
    }

    @Test
    fun followingOneselfIsRefused() {
        val vm = FollowViewModel()
        vm.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest("1", "1", "1"), 0)
        assertTrue(PersonalTestSupport.waitFor { vm.errorMessage.value != null })
        assertEquals(null, vm.attentionPosition.value)
    }
}
