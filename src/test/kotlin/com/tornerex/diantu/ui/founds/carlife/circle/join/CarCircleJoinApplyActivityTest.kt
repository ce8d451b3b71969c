/*
 * Opens CarCircleJoinApplyActivity for club c1 and reads the join requests that its tab fragments
 * show, after inserting clubApply rows straight into the server's store. The fragments are
 * CarCircleJoinApplyFragment instances told apart by their status field: "wait" for pending
 * requests and "pass,refuse" for handled ones. Each poll measures and lays the RecyclerView out by
 * hand, then looks rows up by adapter position. The last test checks on-screen placement and the
 * tab strip at a fixed phone-sized configuration.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.join

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.testsupport.assertOnScreen
import com.tornerex.diantu.testsupport.assertTabStripReadsAndTaps
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A circle's join requests, opened as the circle settings screen opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleJoinApplyActivityTest {
    /**
     * User 2 opens the list; the inserted requests come from user 1, and in one test also from
     * user 3.
     */
    @get:Rule val stand = ServerRule(tokenOf = "2")
    private val server get() = stand.server

    @Test
    fun aWaitingRequestIsListedWithItsAnswerButtons() {
        server.store.insert(
            "clubApply", linkedMapOf("clubId" to "c1", "userId" to "1", "status" to "wait", "title" to "Night Riders")
        )
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleJoinApplyActivity::class.java).putExtra("id", "c1")
        val activity = Robolectric.buildActivity(CarCircleJoinApplyActivity::class.java, intent).setup().get()
        // Without a status filter, first() takes the first fragment in the manager, which these
        // assertions expect to be the waiting list.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CarCircleJoinApplyFragment>().first()
        val list: RecyclerView = fragment.mViewBiding.recyclerView
        // The list is measured and laid out on every poll, so rows bound after the data arrives
        // have views that findViewByPosition can return.
        fun row() = list.run { measure(0, 0); layout(0, 0, 1000, 2000); layoutManager!!.findViewByPosition(0) }
        // Waiting on btn_refuse rather than on any row makes sure the request layout is bound
        // before its fields are read.
        waitFor { row()?.findViewById<android.view.View>(R.id.btn_refuse) != null }
        val row = row()!!
        // The row shows the request's title, which here is the circle name inserted above.
        assertEquals("Night Riders", row.findViewById<android.widget.TextView>(R.id.tv_applymsg).text.toString())
        assertEquals(android.view.View.VISIBLE, row.findViewById<android.view.View>(R.id.btn_pass).visibility)
        // A waiting request shows its answer buttons and hides tv_content, the text that holds the
        // answer on the handled tab.
        assertEquals(android.view.View.GONE, row.findViewById<android.view.View>(R.id.tv_content).visibility)
    }

    @Test
    fun theHandledTabListsPassedAndRefusedRequests() {
        // One passed and one refused request give the handled tab two rows with different answers.
        server.store.insert("clubApply", linkedMapOf("clubId" to "c1", "userId" to "1", "status" to "pass", "title" to "Night Riders"))
        server.store.insert("clubApply", linkedMapOf("clubId" to "c1", "userId" to "1", "status" to "refuse", "title" to "Night Riders"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleJoinApplyActivity::class.java).putExtra("id", "c1")
        val activity = Robolectric.buildActivity(CarCircleJoinApplyActivity::class.java, intent).setup().get()
        val list = activity.supportFragmentManager.fragments.filterIsInstance<CarCircleJoinApplyFragment>().first { it.status == "pass,refuse" }.mViewBiding.recyclerView
        // Reads the answer text of the first two rows into a set, so the order of the rows does
        // not matter.
        fun answers() = list.run { measure(0, 0); layout(0, 0, 1000, 2000) }.let {
            (0..1).mapNotNull { list.layoutManager!!.findViewByPosition(it)?.findViewById<android.widget.TextView>(R.id.tv_content)?.text?.toString() }.toSet()
        }
        // A passed request reads has_agreed and a refused one reads fastjoin_rejected; comparing
        // with the resource strings keeps the check locale-independent.
        assertEquals(true, waitFor { answers() == setOf(activity.getString(R.string.has_agreed), activity.getString(R.string.fastjoin_rejected)) })
    }

    @Test
    fun theTabsStillListTheirRequestsWhenTheSystemRecreatesThePage() {
        server.store.insert("clubApply", linkedMapOf("clubId" to "c1", "userId" to "1", "status" to "wait", "title" to "Night Riders"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleJoinApplyActivity::class.java).putExtra("id", "c1")
        // The controller is kept, not the activity, because recreate() replaces the activity
        // instance.
        val page = Robolectric.buildActivity(CarCircleJoinApplyActivity::class.java, intent).setup()

        // as after a configuration change
        page.recreate()

        // The fragments are looked up on the new activity, and the one with status "wait" must
        // still list the request.
        val waiting = page.get().supportFragmentManager.fragments.filterIsInstance<CarCircleJoinApplyFragment>().first { it.status == "wait" }
        val list = waiting.mViewBiding.recyclerView
        fun title() = list.run { measure(0, 0); layout(0, 0, 1000, 2000); layoutManager!!.findViewByPosition(0) }
            ?.findViewById<android.widget.TextView>(R.id.tv_applymsg)?.text?.toString()
        assertEquals(true, waitFor { title() == "Night Riders" })
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theTabsReadAndTwoRequestsAreListedWithTheirAnswersOnScreen() {
        server.store.insert("users", linkedMapOf("id" to "3", "username" to "third", "nickname" to "Third"))
        // Two pending requests, from users 1 and 3, are meant to fill the first two rows; user 3
        // has a users row inserted just above.
        for (user in listOf("1", "3")) server.store.insert("clubApply", linkedMapOf("clubId" to "c1", "userId" to user, "status" to "wait", "title" to "Night Riders"))
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleJoinApplyActivity::class.java).putExtra("id", "c1")
        val activity = Robolectric.buildActivity(CarCircleJoinApplyActivity::class.java, intent).setup().get()
        val b = activity.mViewBiding
        val list = activity.supportFragmentManager.fragments.filterIsInstance<CarCircleJoinApplyFragment>().first().mViewBiding.recyclerView
        // A child counts as a request row only when it holds btn_pass; otherwise row yields null.
        fun row(i: Int) = list.getChildAt(i)?.takeIf { it.findViewById<android.view.View>(R.id.btn_pass) != null }
        val tabs = (0 until b.tabLayout.tabCount).map { b.tabLayout.getTitleView(it) }
        // The views are listed inside a lambda, so they are looked up when assertOnScreen calls it
        // and not beforehand.
        assertOnScreen(activity) { listOf(b.ivBack, tabs[0], tabs[1], b.tvAllAgree, row(0)?.findViewById(R.id.btn_pass), row(1)?.findViewById(R.id.btn_refuse)) }
        assertTabStripReadsAndTaps(b.tabLayout)
        // The all-agree control must show the c58circle_all_agree string.
        assertEquals(activity.getString(R.string.c58circle_all_agree), b.tvAllAgree.text.toString())
    }
}
