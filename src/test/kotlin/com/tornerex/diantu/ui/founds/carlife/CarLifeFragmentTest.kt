/*
 * Hosts CarLifeFragment alone in a blank FragmentActivity on a fixed 360x640 dp screen, with user
 * "1" signed in to the ServerRule server. The test waits for the child CarLifeGroupFragment to
 * fill its list and stop refreshing. It then checks that the page's controls and one row's views
 * lie on screen and that a tap on the comment count reaches the comment action view. Last, it
 * checks that the tab strip reads and takes taps.
 */
package com.tornerex.diantu.ui.founds.carlife

import androidx.fragment.app.FragmentActivity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.assertTabStripReadsAndTaps
import com.tornerex.diantu.testsupport.shownRow
import com.tornerex.diantu.testsupport.tapTarget
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupFragment
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The car-life page, the Found page's second (hidden) tab, here on its own. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, qualifiers = "w360dp-h640dp-xxhdpi")
class CarLifeFragmentTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun theFeedsTabsRowsAndEntriesLieOnScreenAndTakeTheirTaps() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = CarLifeFragment()
        // commitNow attaches the fragment synchronously, so its child fragments can be looked up
        // straight after.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = { page.childFragmentManager.fragments.filterIsInstance<CarLifeGroupFragment>().firstOrNull() }
        // runCatching counts any exception from reading the adapter as "not loaded yet". A row is
        // read only once the list is non-empty and the refresh has finished.
        assertTrue(waitFor { list()?.let { runCatching { it.mAdapter.items.isNotEmpty() }.getOrDefault(false) && !it.mViewBiding.refreshLayout.isRefreshing } == true })
        val row = shownRow(list()!!.mViewBiding.recyclerView, 0)
        val b = page.mViewBiding
        assertOnScreen(host) { listOf(b.more, b.tabLayout, b.viewpager, b.renew, row, row.findViewById(R.id.tv_more), row.findViewById(R.id.tv_comment)) }
        // the comment tap area is an empty TextView over the count: a tap on the count lands on it
        assertSame(row.findViewById(R.id.tv_action_comment), tapTarget(row.findViewById(R.id.tv_comment)))
        assertTabStripReadsAndTaps(b.tabLayout)
    }
}
