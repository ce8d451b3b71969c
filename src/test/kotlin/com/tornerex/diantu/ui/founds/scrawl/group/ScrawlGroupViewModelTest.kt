/*
 * Exercises ScrawlGroupViewModel.scrawlPage in two modes. A plain page fills scrawlList and total
 * from the server, while a search with an empty keyword clears both. The last test runs the real
 * ScrawlFragment and checks that a "login_overtime" event on LiveEventBus reloads its shown group.
 * The rule is given no token or signed-in user here.
 */
package com.tornerex.diantu.ui.founds.scrawl.group

import androidx.appcompat.app.AppCompatActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.data.bean.request.PaggingScrawRequestBody
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.founds.scrawl.ScrawlFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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

        // The false second argument marks this as a plain page rather than a search.
        vm.scrawlPage(PaggingScrawRequestBody("", 1, 1, page = 1, row = 20), false)
        waitFor { vm.scrawlList.value != null }

        assertEquals(listOf("Smile"), vm.scrawlList.value!!.map { it.scrawlTitle })
        assertEquals(1, vm.total)
    }

    @Test
    fun aSearchWithoutKeywordEmptiesTheListWithoutAsking() {
        val vm = ScrawlGroupViewModel()
        // Seeded with 7 so the test can see the search reset it to 0.
        vm.total = 7

        vm.scrawlPage(PaggingScrawRequestBody("", 1, 1, page = 1, row = 20, scrawlSearch = ""), true)

        // Read at once with no waitFor, as the test expects the empty keyword to set the list
        // without a server round trip.
        assertTrue(vm.scrawlList.value!!.isEmpty())
        assertEquals(0, vm.total)
    }

    @Test
    fun aLoginExpiryOnTheShownTabLoadsItsWorksAgain() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = ScrawlFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        var group: ScrawlGroupFragment? = null
        // Waits until the tab's child ScrawlGroupFragment exists and its adapter holds works, so a
        // later reload can be told apart.
        assertTrue(waitFor {
            group = page.childFragmentManager.fragments.filterIsInstance<ScrawlGroupFragment>().firstOrNull()
            (group?.scrawlAdapter?.items?.size ?: 0) > 0
        })
        // A second visible work, inserted after the first load, can only show up if the page is
        // fetched again.
        stand.server.store.insert("scrawl", linkedMapOf("id" to "s2", "userId" to "2", "scrawlTitle" to "Wave", "groupValue" to 1,
            "isEveryoneSee" to 1, "isEveryoneEdit" to 1, "wide" to 16, "high" to 16))

        // The post is the only step between the insert and the check, so "Wave" appearing shows
        // that the event reloaded the list.
        LiveEventBus.get<String>("login_overtime").post("login_overtime")

        assertTrue(waitFor { group!!.scrawlAdapter.items.map { it.scrawlTitle }.toSet() == setOf("Smile", "Wave") })
    }
}
