package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import android.os.Looper
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A dynamic's detail page: the dynamic loads, a comment is posted and then listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DynamicDetailViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun start() {
        server = StubServer.startOnFreePort()
        System.setProperty("diantu.baseUrl", server.baseUrl)
        DataStoreUtils.saveSyncStringData("token", server.store.issueToken("1"))
    }

    @After
    fun stop() {
        System.clearProperty("diantu.baseUrl")
        server.stop()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20)
        }
    }

    @Test
    fun theDynamicLoadsAndAPostedCommentIsListed() {
        val vm = DynamicDetailViewModel()
        vm.dynamicDetail(IdRequest("d1"))
        waitFor { vm.dynamicDetail.value != null }
        assertEquals("First light on the new panel", vm.dynamicDetail.value!!.content)

        vm.addFirstComment(AddFirstCommentRequestBody(content = "Nice glow", id = "d1", type = "1"))
        waitFor { server.store.count("comment", "objectId" to "d1") > 0 }
        vm.commentFirstPage(FirstCommentRequestBody(dynamicId = "d1", firstPageNum = 1))
        waitFor { vm.firstCommentPageList.value != null }

        assertEquals(listOf("Nice glow"), vm.firstCommentPageList.value!!.map { it.content })
    }
}
