package com.tornerex.diantu.ui.founds.carlife.dynamic.detail

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.AddFirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.FirstCommentRequestBody
import com.tornerex.diantu.data.bean.request.IdRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A dynamic's detail page: the dynamic loads, a comment is posted and then listed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DynamicDetailViewModelTest {
    @get:Rule val stand = ServerRule(tokenOf = "1")
    private val server get() = stand.server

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
