/*
 * Calls ScrawlOthersViewModel against the server as token user "1". The profile of user 2 loads
 * into userInfo as not yet followed, and a follow request then adds one follow row. share puts the
 * user's share count into shareResponse.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import org.junit.Assert.assertTrue
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Another user's page: their profile, then following them, as ScrawlOthersActivity asks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScrawlOthersViewModelTest {
    @get:Rule val stand = ServerRule(tokenOf = "1")
    private val server get() = stand.server

    @Test
    fun theProfileLoadsAndAFollowIsStored() {
        val vm = ScrawlOthersViewModel()

        // The arguments are the viewed user "2" and the viewer "1"; isAttention 0 below means no
        // follow yet.
        vm.getUserinfo("2", "1")
        waitFor { vm.userInfo.value != null }
        assertEquals("Pixel Fan", vm.userInfo.value!!.nickname)
        assertEquals(0, vm.userInfo.value!!.isAttention)

        vm.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest("2", "1", "1"))
        // Used only as the signal that the follow reply came back; the store check below is what
        // the test relies on.
        waitFor { vm.dynamicEveryoneEeeResult.value != null }
        assertEquals(1, server.store.count("follow", "userId" to "1", "authorUserId" to "2"))
    }

    @Test
    fun aShareAnswersTheUsersShareCount() {
        val vm = ScrawlOthersViewModel()
        vm.share("1")
        assertTrue(waitFor { vm.shareResponse.value != null })
        // One share so far, so transmitNum reads 1.
        assertEquals(1, vm.shareResponse.value!!.transmitNum)
    }
}
