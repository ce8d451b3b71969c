/*
 * Calls ScoreViewModel's two loaders directly, with no screen, and checks that each LiveData gets
 * only user "1"'s records of its own direction. setUp stores three points rows: one in and one out
 * for user "1", and one in for user "2" that must not appear. Each call is followed by waitFor on
 * its list, since the list is set asynchronously.
 */
package com.tornerex.diantu.ui.personal.score

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The points history: income and expenditure records of the signed-in user (ScoreViewModel). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ScoreViewModelTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Before
    fun setUp() {
        server.store.insert("points", mutableMapOf("userId" to "1", "integral" to 5, "direction" to "in", "verbalTrick" to "sign in"))
        server.store.insert("points", mutableMapOf("userId" to "1", "integral" to 30, "direction" to "out", "verbalTrick" to "unlock"))
        // Same direction as the income row but another user, so the 9 can only be left out by
        // filtering on userId.
        server.store.insert("points", mutableMapOf("userId" to "2", "integral" to 9, "direction" to "in", "verbalTrick" to "other"))
    }

    @Test
    fun incomeAndExpenditureListTheirOwnRecords() {
        val vm = ScoreViewModel()
        // Both loaders take the same arguments here: user "1", then 1 and 10.
        vm.integralincome("1", 1, 10)
        assertTrue(waitFor { vm.incomeList.value != null })
        // Exactly one pair is expected: the 5 of user "1", without user "2"'s 9 and without the
        // "out" row.
        assertEquals(listOf("sign in" to 5), vm.incomeList.value!!.map { it.verbalTrick to it.integral })

        vm.integralpay("1", 1, 10)
        assertTrue(waitFor { vm.payList.value != null })
        assertEquals(listOf("unlock" to 30), vm.payList.value!!.map { it.verbalTrick to it.integral })
    }
}
