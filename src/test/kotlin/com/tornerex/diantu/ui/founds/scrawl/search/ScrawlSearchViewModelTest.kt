/*
 * Checks that searchRecommend fills searchRecommendList with the keywords the server rule answers,
 * and that total is their count, one keyword giving 1.
 */
package com.tornerex.diantu.ui.founds.scrawl.search

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.SearchTypeRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search screen's "guess" list, requested as ScrawlSearchActivity asks for it (works, type 2). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScrawlSearchViewModelTest {
    @get:Rule val stand = ServerRule()

    @Test
    fun theGuessListHoldsTheRecommendedKeywords() {
        val vm = ScrawlSearchViewModel()

        vm.searchRecommend(SearchTypeRequest(1, 10, 2))
        waitFor { vm.searchRecommendList.value != null }

        assertEquals(listOf("LED"), vm.searchRecommendList.value)
        assertEquals(1, vm.total)
    }
}
