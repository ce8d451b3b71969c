/*
 * Calls DynamicDetailViewModel's request methods directly against the server of a ServerRule whose
 * token is user 1's. It checks both the LiveData the view model sets and the rows the store then
 * holds. Each test polls with waitFor until a LiveData value or a store count changes, because the
 * requests finish asynchronously. Order matters within tests: a comment is added before its page
 * or replies are read. A like or a reward is made before the detail or the reward list is read
 * back.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.AddSecondCommentRequestBody
import com.tornerex.diantu.data.bean.request.AdmireListRequestBody
import com.tornerex.diantu.data.bean.request.AdmireRequest
import com.tornerex.diantu.data.bean.request.AttentionOrCancelAuthorRequest
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.GuideTypeRequest
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.data.bean.request.ScrawlBrowseRequest
import com.tornerex.stubs.server.Store
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A dynamic's detail page: the dynamic loads, a comment is posted and then listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DynamicDetailViewModelTest {
    /**
     * Requests carry user 1's token, and the like and follow checks count rows for user 1.
     */
    @get:Rule val stand = ServerRule(tokenOf = "1")
    /**
     * A getter, so it reads the server of the rule that is running now.
     */
    private val server get() = stand.server

    @Test
    fun theDynamicLoadsAndAPostedCommentIsListed() {
        val vm = DynamicDetailViewModel()
        vm.dynamicDetail(IdRequest("d1"))
        // Not wrapped in an assert: on a timeout, the !! on the next line fails instead.
        waitFor { vm.dynamicDetail.value != null }
        assertEquals("First light on the new panel", vm.dynamicDetail.value!!.content)

        vm.addFirstComment(AddFirstCommentRequestBody(content = "Nice glow", id = "d1", type = "1"))
        // Waiting on the store makes sure the comment is written before the page is asked for.
        waitFor { server.store.count("comment", "objectId" to "d1") > 0 }
        // Only the new comment exists, so page 1 is the whole list.
        vm.commentFirstPage(FirstCommentRequestBody(dynamicId = "d1", firstPageNum = 1))
        waitFor { vm.firstCommentPageList.value != null }

        assertEquals(listOf("Nice glow"), vm.firstCommentPageList.value!!.map { it.content })
    }

    @Test
    fun aReplyComesBackUnderItsCommentAndADeletedCommentIsReported() {
        val vm = DynamicDetailViewModel()
        vm.addFirstComment(AddFirstCommentRequestBody(content = "Nice glow", id = "d1", type = "1"))
        waitFor { vm.addFirstCommentResult.value != null }
        // The add result carries the new comment's id, which the reply and the removal both use.
        val first = vm.addFirstCommentResult.value!!

        vm.addSecondComment(AddSecondCommentRequestBody("Thanks", first.id))
        waitFor { vm.addSecondCommentResult.value != null }
        assertEquals(first.id, vm.addSecondCommentResult.value!!.firstCommentId)
        assertEquals("Thanks", vm.addSecondCommentResult.value!!.content)

        vm.removeFirstComment(IdRequest(first.id))
        waitFor { vm.removeFirstCommentResult.value != null }
        // The removal result is the removed comment's id.
        assertEquals(first.id, vm.removeFirstCommentResult.value)
        // Removing the comment also leaves no replies under it in the store.
        assertEquals(0, server.store.count("reply", "firstCommentId" to first.id))
    }

    @Test
    fun aLikeIsReportedAndCountedAndTheAuthorIsFollowed() {
        val vm = DynamicDetailViewModel()
        vm.dynamicGiveLike(DynamicGiveLikeRequestBody("1", "d1", "1"))
        assertTrue(waitFor { vm.giveLikeResult.value != null })
        vm.dynamicDetail(IdRequest("d1"))
        waitFor { vm.dynamicDetail.value != null }
        // Reading the detail again after the like shows isGiveLike 1 for the signed-in user.
        assertEquals(1, vm.dynamicDetail.value!!.isGiveLike)

        vm.attentionOrCancelAuthor(AttentionOrCancelAuthorRequest("2", "1", "1"))
        waitFor { vm.attentionResult.value != null }
        // The follow result is the followed author's id.
        assertEquals("2", vm.attentionResult.value)
        // Exactly one follow row from user 1 to author 2.
        assertEquals(1, server.store.count("follow", "userId" to "1", "authorUserId" to "2"))
    }

    @Test
    fun browsingADynamicCountsAView() {
        // A lambda, so each call reads the current count. Store.num turns the stored value into a
        // number for comparison.
        val views = { Store.num(server.store.get("dynamic", "d1")!!["viewCount"]) }
        val before = views()
        DynamicDetailViewModel().scrawlBrowse(ScrawlBrowseRequest("d1", "1", 1))
        // One browse adds exactly one view.
        assertTrue(waitFor { views() == before + 1 })
    }

    @Test
    fun theGuideAnswerIsItsLink() {
        val vm = DynamicDetailViewModel()
        vm.guideQuery(GuideTypeRequest(6))
        waitFor { vm.guide.value != null }
        // Only the end of the link is checked; the start depends on the server's address.
        assertTrue(vm.guide.value!!.endsWith("guide-6.html"))
    }

    @Test
    fun commentsComeInPagesOfTwentyWithTheirTotal() {
        // 21 comments on d1: a full first page of 20 and one left for page 2.
        repeat(21) { server.store.insert("comment", linkedMapOf("objectId" to "d1", "objectType" to "dynamic", "userId" to "2", "content" to "c$it")) }
        val vm = DynamicDetailViewModel()
        vm.commentFirstPage(FirstCommentRequestBody(dynamicId = "d1", firstPageNum = 2))
        waitFor { vm.firstCommentPageList.value != null }
        // firstTotal is the count over all pages, 21, while the page itself holds 1.
        assertEquals(21, vm.firstTotal)
        assertEquals(1, vm.firstCommentPageList.value!!.size)
    }

    @Test
    fun aRewardIsListedWithTheRewarder() {
        val vm = DynamicDetailViewModel()
        vm.admire(AdmireRequest("d1", 1, "2", "3"))
        waitFor { vm.admireSuccess.value != null }
        vm.dynamicAdmireList(AdmireListRequestBody("d1", 1, 1, 20))
        waitFor { vm.dynamicAdmireList.value != null }
        assertEquals(listOf("Demo"), vm.dynamicAdmireList.value!!.map { it.nickname })
        // 3 matches the last argument of the AdmireRequest above.
        assertEquals(3, vm.dynamicAdmireList.value!![0].integral)
        // dynamicAdmireTotal counts all rewards on d1, here the single one just made.
        assertEquals(1, vm.dynamicAdmireTotal)

        // the balance refresh after a reward stores the rewarder's points
        vm.getUserinfo("1")
        // The user info is stored as JSON text under "user_info", so the points are matched as
        // text.
        assertTrue(waitFor { DataStoreUtils.readStringData("user_info").contains("\"integral\":197") })
    }
}
