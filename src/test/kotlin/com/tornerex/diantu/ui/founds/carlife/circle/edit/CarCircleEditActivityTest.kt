/*
 * Opens CarCircleEditActivity through Robolectric with the same string extras its callers pass,
 * edits text, clicks f and checks the store of the ServerRule server. The "type" extra picks the
 * mode. In "name" mode b is visible and prefilled, in "notice" mode b is gone, and in "profile"
 * mode with empty text nothing may be sent. A successful save shows only as the activity
 * finishing, which waitFor polls for before the store is read.
 */
package com.tornerex.diantu.ui.founds.carlife.circle.edit

import android.content.Intent
import android.os.Looper
import android.view.View
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Rule
import org.robolectric.RuntimeEnvironment
import com.tornerex.common.base.application.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Editing a car circle's name and notice, opened as the circle's settings and notice screens open it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CarCircleEditActivityTest {
    /**
     * The settings tests treat user 2 as c1's creator, and the saves here are expected to be
     * accepted for that user.
     */
    @get:Rule val stand = ServerRule(tokenOf = "2")
    private val server get() = stand.server

    /**
     * setup() runs create, start and resume, so the activity has read its extras before the test
     * touches any view.
     */
    private fun open(vararg extras: Pair<String, String>): CarCircleEditActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CarCircleEditActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return Robolectric.buildActivity(CarCircleEditActivity::class.java, intent).setup().get()
    }

    @Test
    fun renamingSavesTheNewNameAndCloses() {
        val activity = open("type" to "name", "id" to "c1", "name" to "Night Riders")
        assertEquals(View.VISIBLE, activity.mViewBiding.b.visibility)
        assertEquals("Night Riders", activity.mViewBiding.b.text.toString())

        activity.mViewBiding.b.setText("Day Riders")
        activity.mViewBiding.f.performClick()
        // Finishing is the success signal the test relies on, so the store is read only after it.
        waitFor { activity.isFinishing }

        assertTrue(activity.isFinishing)
        assertEquals("Day Riders", server.store.get("club", "c1")!!["clubName"])
    }

    @Test
    fun aNewNoticeIsPublishedWithoutANoticeId() {
        val activity = open("type" to "notice", "id" to "c1")
        assertEquals(View.GONE, activity.mViewBiding.b.visibility)

        activity.mViewBiding.c.setText("Ride at nine")
        // The counter's 12 is the length of "Ride at nine", counted as the text is set.
        assertEquals("12/200", activity.mViewBiding.e.text.toString())
        activity.mViewBiding.f.performClick()
        waitFor { activity.isFinishing }

        assertEquals("Ride at nine", server.store.get("club", "c1")!!["notice"])
    }

    @Test
    fun emptyTextSendsNothing() {
        val activity = open("type" to "profile", "id" to "c1", "profile" to "")
        activity.mViewBiding.f.performClick()
        // Idling the main looper runs any work the click posted; with nothing sent, the activity
        // must still be open afterwards.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.isFinishing)
        // c1's intro still has its existing value, so no update reached the server.
        assertEquals("Panels after dark", server.store.get("club", "c1")!!["introduce"])
    }
}
