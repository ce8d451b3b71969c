/*
 * Opens DynamicTopicActivity with a topic id in the "topic" extra, with user 2 signed in, and
 * checks the CarLifeGroupFragment inside it. The checks cover which dynamics it lists, the topic's
 * title, the row's more panel, and where the header, tabs, rows and panel lie on screen. open()
 * returns the activity together with the first CarLifeGroupFragment its fragment manager holds, so
 * a test can reach both the header views and the list adapter. One test publishes through
 * ReleaseDynamicViewModel and then opens two topic pages, each of which must list the new dynamic.
 */
package com.tornerex.diantu.ui.founds.carlife.dynamic.topic

import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.request.AddDynamicRequestBody
import com.tornerex.diantu.ui.founds.carlife.dynamic.release.ReleaseDynamicViewModel
import com.tornerex.diantu.ui.founds.carlife.group.CarLifeGroupFragment
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.shownRow
import com.tornerex.diantu.testsupport.tapTarget
import com.tornerex.diantu.testsupport.assertTabStripReadsAndTaps
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.stubs.server.Store
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** A topic page, opened as a dynamic's topic chip opens it (DynamicDetailActivity: the chip's topic id as the "topic" extra). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DynamicTopicActivityTest {
    /**
     * Signed in as user 2, the user who acts as the author in the hide step of the first test.
     */
    @get:Rule val stand = ServerRule(signedIn = "2")
    private val server get() = stand.server

    private fun open(topicId: String): Pair<DynamicTopicActivity, CarLifeGroupFragment> {
        val intent = Intent(RuntimeEnvironment.getApplication(), DynamicTopicActivity::class.java).putExtra("topic", topicId)
        val activity = Robolectric.buildActivity(DynamicTopicActivity::class.java, intent).setup().get()
        // first() fails if no such fragment is attached after setup().
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<CarLifeGroupFragment>().first()
    }

    @Test
    fun theTopicListsItsDynamicsAndTheRowsMorePanelHidesAnOwnDynamic() {
        val (activity, list) = open("t1")
        assertTrue(waitFor { list.mAdapter.items.isNotEmpty() })
        // Topic t1 lists only d1.
        assertEquals(listOf("d1"), list.mAdapter.items.map { it.id })
        // the topic's name comes by its own request
        assertTrue(waitFor { activity.mViewBiding.m.text.toString() == "#LED" })

        // the row's "…" opens the dynamic panel; the author hides the dynamic from everyone
        val rv = list.mViewBiding.recyclerView
        // Exact 1080x1920 specs give the list a real size, so rows are laid out and holders exist.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_more).performClick()
        assertEquals(View.VISIBLE, activity.mViewBiding.d.visibility)
        assertEquals(View.VISIBLE, activity.mViewBiding.e.visibility)
        activity.mViewBiding.j.performClick()

        // The stored value is read as text and only its start is checked, so both 2 and 2.0 pass.
        assertTrue(waitFor { Store.text(server.store.get("dynamic", "d1")!!["isEveryoneSee"]).startsWith("2") })
        // The toast is polled, because it follows the update's answer.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "updated" })
    }

    @Test
    fun aDynamicWithTwoTopicsIsListedUnderEach() {
        // ReleaseDynamicActivity joins the chosen topics with "#"
        val release = ReleaseDynamicViewModel()
        // Both t2 and t1 are then expected to list this dynamic.
        release.addDynamic(AddDynamicRequestBody(content = "Coast run", topic = "RoadTrip#LED", isEveryoneSee = 1))
        assertTrue(waitFor { release.successMessage.value != null })
        // The store's id of the new dynamic, looked for on each topic page.
        val id = server.store.where("dynamic", "content" to "Coast run").single()["id"]

        for (topicId in listOf("t2", "t1")) {
            val (_, list) = open(topicId)
            // The topic id is the assertion message, so a failure names the page that missed the
            // dynamic.
            assertTrue(topicId, waitFor { list.mAdapter.items.any { it.id == id } })
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theHeaderTabsRowsAndPanelLieOnScreenAndTakeTheirTaps() {
        val (a, list) = open("t1")
        val b = a.mViewBiding
        // Requires more than one character of text, together with the rows, before measuring.
        assertTrue(waitFor { list.mAdapter.items.isNotEmpty() && b.n.text.length > 1 })
        val row = shownRow(list.mViewBiding.recyclerView, 0)
        val more = row.findViewById<View>(R.id.tv_more)
        assertOnScreen(a) { listOf(b.c, b.n, b.l, b.f, b.o, row, row.findViewById(R.id.tv_detail_content), row.findViewById(R.id.tv_like), more) }
        // the like tap area is an empty TextView over the count: a tap on the count lands on it
        assertSame(row.findViewById(R.id.tv_action_like), tapTarget(row.findViewById(R.id.tv_like)))
        assertTabStripReadsAndTaps(b.f)

        // The row's more view opens the panel whose views are checked next.
        more.performClick()
        assertOnScreen(a) { listOf(b.d, b.j, b.h, b.g) }
    }
}
