/*
 * Runs a new user's sign-up path on ServerRule with user 2 signed in. The fill page is opened
 * through IUserPageManager.startFillInfoActivity, and its next tap must store the profile and open
 * ChooseLabelActivity. That page must show skip, allow at most six of the eight labels, then store
 * them as labelIds and start HomePageActivity. Each page is built from the intent the previous one
 * started, and the store is read after each page finishes.
 */
package com.android.ddat.social.fill

import android.view.View
import com.android.ddat.social.label.ChooseLabelActivity
import com.android.ddat.user.export.IUserPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.homepage.HomePageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A new user's profile and labels, opened as IUserPageManager.startFillInfoActivity opens them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class FillUserInfoActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "2")
    private val server get() = stand.server

    @Test
    fun fillsTheProfileThenChoosesLabelsAndEntersHome() {
        val app = RuntimeEnvironment.getApplication()
        // User 2 with "Pixel Fan" as the starting nickname; the other arguments are left empty.
        c_2.d(IUserPageManager::class.java).z().startFillInfoActivity(app, "2", "", "Pixel Fan", "", "")
        val fill = Robolectric.buildActivity(FillUserInfoActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val f = fill.mViewBiding
        // The birthday defaults to 1990.01.01 on screen and is saved as 1990-01-01, dots turned to
        // dashes.
        assertEquals("1990.01.01", f.tvFillBirthday.text.toString())
        f.edtFillNickname.setText("Rider")
        f.tvGenderFemale.isChecked = true
        // Female then male are checked, and male, checked last, is the one saved: sex 1.
        f.tvGenderMale.isChecked = true
        f.tvFillInfoNext.performClick()
        // The save goes through the server asynchronously, so the page is polled until it
        // finishes.
        assertTrue(waitFor { fill.isFinishing })
        val user = server.store.get("users", "2")!!
        assertEquals("Rider", user["nickname"])
        assertEquals(1, user["sex"])
        assertEquals("1990-01-01", user["birthday"])

        val toLabels = shadowOf(fill).nextStartedActivity
        assertEquals(ChooseLabelActivity::class.java.name, toLabels.component!!.className)
        // The label page is told it came from the fill page, which is why its skip button shows.
        assertEquals(ChooseLabelActivity.FROM_SOURCE_FILL_INFO, toLabels.getStringExtra(ChooseLabelActivity.FROM_SOURCE))
        val labels = Robolectric.buildActivity(ChooseLabelActivity::class.java, toLabels).setup().get()
        val l = labels.mViewBiding
        assertEquals(View.VISIBLE, l.tvSkip.visibility)
        val grid = l.rvFillLabels
        // Eight labels are expected once loading ends.
        assertTrue(waitFor { (grid.adapter?.itemCount ?: 0) == 8 })
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        // Holders exist only after layout, so the grid is laid out by hand before rows are tapped.
        grid.layout(0, 0, 1080, 1920)
        // Seven taps: the seventh label is refused, six is the most.
        for (i in 0 until 7) grid.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        assertEquals("倾向社圈（6/6）", l.tvFillLabelTitle.text.toString())
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping label 0 again unselects it, leaving labels 1 to 5, five of six.
        assertEquals("倾向社圈（5/6）", l.tvFillLabelTitle.text.toString())
        l.tvFillInfoNext.performClick()
        assertTrue(waitFor { labels.isFinishing })
        val ids = server.store.all("label").map { it["id"].toString() }
        // The saved labelIds are the ids at store positions 1 to 5, joined by commas, which relies
        // on the grid showing labels in store order.
        assertEquals(ids.subList(1, 6).joinToString(","), server.store.get("users", "2")!!["labelIds"])
        // Saving the labels leads on to HomePageActivity.
        assertEquals(HomePageActivity::class.java.name, shadowOf(labels).nextStartedActivity.component!!.className)
    }
}
