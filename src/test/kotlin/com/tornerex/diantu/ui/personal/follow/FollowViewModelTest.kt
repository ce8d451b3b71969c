/*
 * Drives FollowViewModel against the rule's server with user "1" signed in. A follow request comes
 * first, then the follow page and the fans page read that relation back from both sides. Each call
 * is asynchronous, so every assertion first waits with waitFor on the LiveData the call fills. The
 * order matters: the follow must land before the pages are read, and signIn switches to user "2"
 * before that user's fans are asked for.
 */
package com.tornerex.diantu.ui.personal.follow

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.AttentionRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.testsupport.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Follow someone, then find them in the follow list and oneself in their fans (FollowViewModel). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FollowViewModelTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Test
    fun followedUserAppearsInFollowListAndFollowerInFans() {
        val vm = FollowViewModel()
        // The second argument is a list position. attentionPosition echoing 3 is how the test
        // knows the follow was accepted.
        vm.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest("2", "1", "1"), 3)
        assertTrue(waitFor { vm.attentionPosition.value == 3 })

        vm.attentionPage(AttentionRequest("1", "", 1, 10))
        assertTrue(waitFor { vm.attentionPageList.value != null })
        assertEquals(listOf("2"), vm.attentionPageList.value!!.map { it.userId })
        // total must count the one followed user, matching the single row in the page.
        assertEquals(1, vm.total)

        signIn(server, "2")
        vm.fansPage(AttentionRequest("2", "", 1, 10))
        assertTrue(waitFor { vm.fansPageList.value != null })
        assertEquals(listOf("1"), vm.fansPageList.value!!.map { it.userId })
    }

    @Test
    fun followingOneselfIsRefused() {
        val vm = FollowViewModel()
        // This is the same request, but with every id set to "1". The refusal shows up as
        // errorMessage, and attentionPosition stays null.
        vm.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest("1", "1", "1"), 0)
        assertTrue(waitFor { vm.errorMessage.value != null })
        assertEquals(null, vm.attentionPosition.value)
    }
}
