/*
 * Calls UnlockScrawlViewModel.scrawlBuy twice for the same work as token user "1". The first call
 * sets scrawlBuySuccess to the work id and stores one purchase row, and the second call sets
 * scrawlBuyError to the reply code and the id joined by a comma.
 */
package com.tornerex.diantu.ui.founds.scrawl.detail

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The unlock dialog's purchase: a work is bought once; buying it again is refused with the reply's code. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class UnlockScrawlViewModelTest {
    @get:Rule val stand = ServerRule(tokenOf = "1")
    private val server get() = stand.server

    @Test
    fun aWorkIsUnlockedOnceAndASecondBuyIsRefusedWithItsCode() {
        val vm = UnlockScrawlViewModel()

        vm.scrawlBuy(0, "s1")
        waitFor { vm.scrawlBuySuccess.value != null }
        assertEquals("s1", vm.scrawlBuySuccess.value)
        // One purchase row for s1 and user 1, which is the rule's token user.
        assertEquals(1, server.store.count("scrawlBuy", "scrawlId" to "s1", "userId" to "1"))

        vm.scrawlBuy(0, "s1")
        waitFor { vm.scrawlBuyError.value != null }
        // "500,s1" reads as the code first, then the work id.
        assertEquals("500,s1", vm.scrawlBuyError.value)
    }
}
