/*
 * Opens CarCircleNoticeActivity for club c1 with a userType extra and checks its notice list, its
 * paging and whether c is offered. Every test starts from the one notice inserted in start().
 * open() waits until the adapter holds at least one item, so each test begins with loaded data.
 * The creator case follows the click on c into CarCircleEditActivity through Robolectric's record
 * of started activities, without running the editor.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.notice

import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.founds.carlife.circle.edit.CarCircleEditActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A circle's notices, opened as the circle settings screen opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleNoticeActivityTest {
    /**
     * The same user is signed in for every test, so only the userType extra differs between the
     * creator and member cases.
     */
    @get:Rule val stand = ServerRule(tokenOf = "2")

    @Before
    fun start() {
        // Runs before each test, so every list starts with this notice for club c1.
        stand.server.store.insert("notice", linkedMapOf("clubId" to "c1", "notice" to "Ride at nine"))
    }

    private fun open(userType: String): CarCircleNoticeActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleNoticeActivity::class.java)
            .putExtra("id", "c1").putExtra("userType", userType)
        val activity = Robolectric.buildActivity(CarCircleNoticeActivity::class.java, intent).setup().get()
        // Waiting for one item before returning keeps every test from reading a list that has not
        // loaded yet.
        waitFor { activity.mViewBiding.d.adapter!!.itemCount >= 1 }
        return activity
    }

    @Test
    fun theCreatorSeesTheNoticesAndCanAddOne() {
        val activity = open("creator")
        val list = activity.mViewBiding.d
        // Measured and laid out by hand, so position 0 has a view to read.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals("Ride at nine", (list.layoutManager!!.findViewByPosition(0)!!
            .findViewById<android.widget.TextView>(com.tornerex.diantu.R.id.noticeTv)).text.toString())
        assertEquals(View.VISIBLE, activity.mViewBiding.c.visibility)

        activity.mViewBiding.c.performClick()
        // nextStartedActivity hands back the intent passed to startActivity, which lets the test
        // check the target and its extras.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CarCircleEditActivity::class.java.name, next.component!!.className)
        // The editor is opened in notice mode for the same club, matching the intent
        // CarCircleEditActivityTest builds for a new notice.
        assertEquals("notice", next.getStringExtra("type"))
        assertEquals("c1", next.getStringExtra("id"))
    }

    @Test
    fun scrollingToTheEndOfALongListShowsTheOlderNotices() {
        // Twenty notices plus the one from start() make 21, and the first load shows 20 of them,
        // as the next wait checks, so the rest must come from a further page.
        repeat(20) { stand.server.store.insert("notice", linkedMapOf("clubId" to "c1", "notice" to "Notice $it")) }
        val activity = open("user")
        val notices = { (activity.helper.contentAdapter as CarCircleNoticeAdapter).items.map { it.notice } }
        assertTrue(waitFor { notices().size == 20 })

        val rv = activity.mViewBiding.d
        // Exact 1080 by 1920 specs give the list a real height, so a scroll has an end to reach.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // A scroll far past the content lands on the last row, and the test expects that to load
        // the older notices.
        rv.scrollBy(0, 1_000_000)
        // All 21 texts must be present: the twenty numbered ones and the notice from start().
        assertTrue(waitFor { notices().containsAll((0 until 20).map { "Notice $it" } + "Ride at nine") })
    }

    @Test
    fun aMemberCannotAddNotices() {
        // With userType "user", c is gone.
        assertEquals(View.GONE, open("user").mViewBiding.c.visibility)
    }
}
