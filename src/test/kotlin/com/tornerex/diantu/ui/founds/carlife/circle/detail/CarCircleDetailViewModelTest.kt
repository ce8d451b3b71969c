/*
 * Drives CarCircleDetailViewModel directly against the server that ServerRule starts, with user 1
 * signed in. Each test calls one or two view-model methods and waits with waitFor until the
 * matching LiveData has a value. It then asserts on that value and on row counts in the server's
 * store. The store already holds club c1, named Night Riders, and a dynamic d1, so nothing is
 * inserted here.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.detail

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicShareRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A car circle's detail: its info, then joining it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleDetailViewModelTest {
    /**
     * The clubUser rows counted below are keyed by userId "1", the user this rule is given.
     */
    @get:Rule val stand = ServerRule(tokenOf = "1")
    private val server get() = stand.server

    @Test
    fun theCirclesInfoLoadsAndJoiningMakesTheUserAMember() {
        val vm = CarCircleDetailViewModel()
        vm.clubInfo(IdRequest("c1"))
        waitFor { vm.clubInfoResponse.value != null }
        assertEquals("Night Riders", vm.clubInfoResponse.value!!.clubName)

        vm.clubAddUser(IdRequest("c1"))
        // Waiting on either message lets a refused join end the wait at once, and the
        // assertNotNull below then fails straight away.
        waitFor { vm.successMessage.value != null || vm.errorMessage.value != null }

        assertNotNull(vm.successMessage.value)
        assertEquals(1, server.store.count("clubUser", "clubId" to "c1", "userId" to "1"))
    }

    @Test
    fun joiningTwiceIsRefusedWithTheServersMessage() {
        val vm = CarCircleDetailViewModel()
        vm.clubAddUser(IdRequest("c1"))
        // The first join must finish before the second is sent, so the second request meets an
        // existing membership rather than racing the first.
        waitFor { vm.successMessage.value != null }
        vm.clubAddUser(IdRequest("c1"))
        waitFor { vm.errorMessage.value != null }

        assertEquals("already a member", vm.errorMessage.value)
        // A count of exactly one shows that the refused second join wrote no duplicate row.
        assertEquals(1, server.store.count("clubUser", "clubId" to "c1", "userId" to "1"))
    }

    @Test
    fun sharingACirclesDynamicCountsTheShare() {
        val vm = CarCircleDetailViewModel()
        vm.dynamicShare(DynamicShareRequestBody(scrawlId = "d1", channel = "wechat"))
        waitFor { vm.shareResponse.value != null }

        assertEquals("d1", vm.shareResponse.value!!.id)
        // After this single share the returned dynamic reports transmitNum 1.
        assertEquals(1, vm.shareResponse.value!!.transmitNum)
    }

    @Test
    fun followingAMemberWhileOfflineTellsTheUser() {
        val vm = CarCircleDetailViewModel()
        // Stopping the server before the call makes the follow request fail, so only errorMessage
        // can be set.
        server.stop()
        vm.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest("2", "1", "1"), 0)

        assertTrue(waitFor { vm.errorMessage.value != null })
        // The position 0 passed in must not be published when the request fails.
        assertNull(vm.attentionPosition.value)
    }
}
