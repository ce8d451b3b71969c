/*
 * Drives CarLifeGroupViewModel directly, with no fragment, against the server that ServerRule
 * starts with token "1". The first test asks for page one of type 1 and polls until dynamicList is
 * set. It then likes the first dynamic and checks both the position the model publishes back and
 * the like row in the store. The second test passes true as the third argument with an empty text
 * and reads the results at once, with no wait, so that path must set the list and total
 * synchronously.
 */
package com.tornerex.diantu.ui.founds.carlife.group

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.DynamicGiveLikeRequestBody
import com.tornerex.diantu.data.bean.request.PaggingDynamicRequestBody
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The car-life feed of one group tab, as CarLifeGroupFragment asks for it, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarLifeGroupViewModelTest {
    @get:Rule val stand = ServerRule(tokenOf = "1")
    private val server get() = stand.server

    @Test
    fun aGroupPageListsTheServersDynamicsAndALikeIsStored() {
        val vm = CarLifeGroupViewModel()
        // The empty text and the two false flags take the plain paging path, so a server request
        // is made and dynamicList is filled only when it answers.
        vm.dynamicPage(PaggingDynamicRequestBody(pageNum = 1, pageSize = 5, type = 1), "", false, false)
        waitFor { vm.dynamicList.value != null }

        val first = vm.dynamicList.value!!.first()
        assertEquals("First light on the new panel", first.content)
        assertEquals(1, vm.total)

        // The trailing 0 is the list position; giveLikePosition is expected to publish that same 0
        // once the like is stored for user "1" on the first dynamic's id.
        vm.dynamicGiveLike(DynamicGiveLikeRequestBody("1", first.id, "1"), 0)
        waitFor { vm.giveLikePosition.value != null }

        assertEquals(0, vm.giveLikePosition.value)
        assertEquals(1, server.store.count("like", "objectId" to first.id, "userId" to "1"))
    }

    @Test
    fun aSearchWithoutTextClearsTheListWithoutAsking() {
        val vm = CarLifeGroupViewModel()
        // No waitFor follows, so the empty list and the zero total must already be set when
        // dynamicPage returns.
        vm.dynamicPage(PaggingDynamicRequestBody(pageNum = 1, pageSize = 5), "", true, false)

        assertTrue(vm.dynamicList.value!!.isEmpty())
        assertEquals(0, vm.total)
    }
}
