/*
 * Checks that groupList fills the groupList value with the work groups the server rule answers for
 * a GroupTypeRequest.
 */
package com.tornerex.diantu.ui.founds.search

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.GroupTypeRequest
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The search result screen's lists: the work groups of one type and the board sizes to filter by. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SearchResultViewModelTest {
    @get:Rule val stand = ServerRule()

    @Test
    fun theGroupsOfTheAskedTypeAreListed() {
        val vm = SearchResultViewModel()

        vm.groupList(GroupTypeRequest(1))
        // The answer arrives after the call returns, so the value is polled before the names are
        // compared.
        waitFor { vm.groupList.value != null }

        // The names are compared as a set, so their order does not matter, but a missing or extra
        // group still fails.
        assertEquals(setOf("Emoji", "Text"), vm.groupList.value!!.map { it.groupName }.toSet())
    }
}
