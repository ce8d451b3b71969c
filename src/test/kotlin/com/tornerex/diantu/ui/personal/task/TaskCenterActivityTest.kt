/*
 * Builds TaskCenterActivity as signed-in user "1" and checks two things. First, the daily task
 * with secType 3 opens a panel; its share action, without WeChat installed, shows a toast and
 * closes the panel. Second, the level bar's fill tracks upgradeExp out of 100. The first test sets
 * AppApplication.wxApi itself before the screen is built. The list is measured and laid out by
 * hand so a view holder exists for the tapped row. The second test pauses and resumes the screen
 * so it loads the user again.
 */
package com.tornerex.diantu.ui.personal.task

import android.view.View
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tornerex.diantu.R
import com.tornerex.diantu.app.AppApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The task centre (as the Me page's task button opens it): the share task opens the share panel; the level bar. */
@RunWith(RobolectricTestRunner::class)
class TaskCenterActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun shareTaskOpensTheSharePanelAndSharingNeedsWeChat() {
        // A later run: AppApplication.onCreate registers the WeChat API once first_time_install is "true".
        AppApplication.wxApi = WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), AppApplication.APP_ID, true)
        // The share task is stored before the screen is built, so the daily list already holds it
        // on first load.
        stand.server.store.insert("task", linkedMapOf("title" to "Share the app", "secType" to 3, "type" to 1, "score" to 5))
        val screen = Robolectric.buildActivity(TaskCenterActivity::class.java).setup().get()
        // The row is located by the secType 3 that was inserted, both here and for the tap below.
        assertTrue(waitFor { screen.dailyAdapter.items.any { it.secType == 3 } })
        val list = screen.mViewBiding.f
        // A RecyclerView binds view holders only after measure and layout. Without this,
        // findViewHolderForAdapterPosition gives null and !! throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 400, 800)
        list.findViewHolderForAdapterPosition(screen.dailyAdapter.items.indexOfFirst { it.secType == 3 })!!.itemView.performClick()
        assertEquals(View.VISIBLE, screen.mViewBiding.q.visibility)

        screen.mViewBiding.m.performClick()
        // With no WeChat client to share to, the share action shows the
        // wechat_client_not_installed toast and hides the panel again.
        assertEquals(screen.getString(R.string.wechat_client_not_installed), ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, screen.mViewBiding.q.visibility)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theLevelBarFillsTheGatheredShareOfItsTrack() {
        val controller = Robolectric.buildActivity(TaskCenterActivity::class.java).setup()
        val b = controller.get().mViewBiding
        // A user with no upgradeExp starts at "0/100".
        assertTrue(waitFor { b.h.text.toString() == "0/100" })
        assertEquals(View.GONE, b.p.visibility)

        // Points gathered in a task: back on the screen, 40 of the level's 100 fill 40% of the track.
        stand.server.store.get("users", "1")!!["upgradeExp"] = 40
        // Pause then resume, without rebuilding the screen; the test relies on the screen reading
        // the user again on resume.
        controller.pause().resume()
        // Worked case: if o were 1000 px wide, p would have to be 1000 * 40 / 100 = 400 px. The
        // integer division rounds down, so the width must match exactly.
        assertTrue(waitFor { b.h.text.toString() == "40/100" && b.p.width == b.o.width * 40 / 100 })
        // p sits at o's left and top, so the fill grows from the track's start.
        assertEquals(b.o.left to b.o.top, b.p.left to b.p.top)
    }
}
