package com.tornerex.diantu.ui.founds.scrawl.detail

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.GiveLikeRequest
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A work's detail page: its list, a like and a comment, the calls ScrawlDetailActivity makes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScrawlDetailViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.startOnFreePort()
        System.setProperty("diantu.baseUrl", server.baseUrl)
        DataStoreUtils.putSyncData("token", server.store.issueToken("2"))
    }

    @After
    fun stop() {
        System.clearProperty("diantu.baseUrl")
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val until = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aPageOfWorksSetsTheListAndItsTotal() {
        val vm = ScrawlDetailViewModel()

        vm.scrawlPage(PaggingScrawRequestBody("2", 1, 1, page = 1, row = 20))
        waitFor { vm.scrawlList.value != null }

        assertEquals("s1", vm.scrawlList.value!!.single().scrawlId)
        assertEquals(1, vm.total)
    }

    @Test
    fun aLikeIsStoredAndAnswersWithTheRowPosition() {
        val vm = ScrawlDetailViewModel()

        vm.giveLike(GiveLikeRequest("2", "1", "Smile", "s1", "4", "2"), 3)
        waitFor { vm.successMessage.value != null }

        assertEquals("3", vm.successMessage.value)
        assertEquals(1, server.store.count("like", "type" to "scrawl", "objectId" to "s1", "userId" to "2"))
    }

    @Test
    fun aCommentIsPostedThenListedWithItsTotal() {
        val vm = ScrawlDetailViewModel()

        vm.addFirstComment(AddFirstCommentRequestBody("Nice colours", "s1", "scrawl"))
        waitFor { server.store.where("comment", "objectId" to "s1").isNotEmpty() }
        vm.commentFirstPage(FirstCommentRequestBody(scrawlId = "s1", firstPageNum = 1, type = "scrawl"))
        waitFor { vm.firstCommentPageList.value != null }

        assertEquals(listOf("Nice colours"), vm.firstCommentPageList.value!!.map { it.content })
        assertEquals(1, vm.firstTotal)
    }
}
