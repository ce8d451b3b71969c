package com.tornerex.diantu.ui.founds.scrawl.group

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A group page of the Discover tab's scrawl list, requested the way ScrawlGroupFragment asks for it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScrawlGroupViewModelTest {
    @get:Rule val stand = ServerRule()

    @Test
    fun aGroupPageListsTheWorksOfThatGroup() {
        val vm = ScrawlGroupViewModel()

        vm.scrawlPage(PaggingScrawRequestBody("", 1, 1, page = 1, row = 20), false)
        waitFor { vm.scrawlList.value != null }

        assertEquals(listOf("Smile"), vm.scrawlList.value!!.map { it.scrawlTitle })
        assertEquals(1, vm.total)
    }

    @Test
    fun aSearchWithoutKeywordEmptiesTheListWithoutAsking() {
        val vm = ScrawlGroupViewModel()
        vm.total = 7

        vm.scrawlPage(PaggingScrawRequestBody("", 1, 1, page = 1, row = 20, scrawlSearch = ""), true)

        assertTrue(vm.scrawlList.value!!.isEmpty())
        assertEquals(0, vm.total)
    }
}
