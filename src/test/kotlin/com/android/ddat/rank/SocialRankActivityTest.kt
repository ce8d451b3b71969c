/*
 * Opens the user ranking through IUserPageManager.startUserRankActivity, with ServerRule signing
 * in user 2 and a city set on users 1 and 2. firstName lays out a page's list by hand and reads
 * the nickname in its first row. The test checks that the all-users page ranks by points, then
 * clicks b.g.d and checks the local page, which should hold only the caller's city and show that
 * city's name.
 */
package com.android.ddat.rank

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.user.R
import com.android.ddat.user.export.IUserPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The user ranking, opened as IUserPageManager.startUserRankActivity opens it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SocialRankActivityTest {
    /**
     * User 2 is the caller, so the local page follows user 2's city.
     */
    @get:Rule val stand = ServerRule(signedIn = "2")
    private val server get() = stand.server

    /**
     * Returns null while the page fragment, tagged "f" plus its index, or its list does not exist
     * yet, so waitFor keeps polling.
     */
    private fun firstName(activity: SocialRankActivity, page: Int): String? {
        val list = activity.supportFragmentManager.findFragmentByTag("f$page")?.view as? RecyclerView ?: return null
        // Rows get view holders only after layout, so the list is measured and laid out by hand at
        // 1080 by 1920.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.tvRankNickname)?.text?.toString()
    }

    @Test
    fun ranksAllUsersByPoints_andTheLocalTabShowsTheCity() {
        // The caller (user 2) is put in Shenzhen and user 1 in Hangzhou, so the two cities differ
        // and the local page can leave user 1 out.
        server.store.get("users", "2")!!["ipBelong"] = "Shenzhen"
        server.store.get("users", "1")!!["ipBelong"] = "Hangzhou"
        val app = RuntimeEnvironment.getApplication()
        c_2.d(IUserPageManager::class.java).z().startUserRankActivity(app)
        val rank = Robolectric.buildActivity(SocialRankActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val b = rank.mViewBiding
        // All users: Demo (200 points) before Pixel Fan (50).
        assertTrue(waitFor { firstName(rank, 0) == "Demo" })
        assertEquals(View.VISIBLE, b.i.visibility)

        // After the click the test expects b.h visible and b.i gone.
        b.g.d.performClick()
        assertEquals(View.VISIBLE, b.h.visibility)
        assertEquals(View.GONE, b.i.visibility)
        // Local: only the users of the caller's city, whose name the tab shows.
        assertTrue(waitFor { firstName(rank, 1) == "Pixel Fan" })
        // The city name appears asynchronously, so it is polled like the list.
        assertTrue(waitFor { b.g.c.text.toString() == "Shenzhen" })
        assertEquals(View.VISIBLE, b.g.c.visibility)
    }
}
