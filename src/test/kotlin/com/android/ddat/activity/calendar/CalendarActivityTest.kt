/*
 * Robolectric test of the event calendar: it seeds one event starting tomorrow, opens the calendar
 * from the intent the activity-page manager starts, and checks the resumed list fragment's row
 * count as date cells are tapped.
 */
package com.android.ddat.activity.calendar

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.widght.ActivityCardView
import com.android.ddat.activityexport.IActivityPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import java.text.SimpleDateFormat
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The event calendar, opened the way the community home's calendar card opens it (IActivityPageManager). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CalendarActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server
    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = 24 * 3600 * 1000L
    /**
     * The same pattern the stored start, end and sign-up times use.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    private fun open(): CalendarActivity {
        // The manager only starts an intent from the host; the calendar is built from that intent.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        (c_2.d(IActivityPageManager::class.java).z() as IActivityPageManager).startCalendarActivity(host)
        return Robolectric.buildActivity(CalendarActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * The activity holds several list fragments; the resumed one is on screen, so its list is the
     * one checked.
     */
    private fun CalendarActivity.list(): RecyclerView? =
        supportFragmentManager.fragments.filterIsInstance<CalendarActivityListFragment>()
            .firstOrNull { it.isResumed }?.mViewBiding?.d

    @Test
    fun theFirstCategoryListsItsEventsAndADayNarrowsThem() {
        val tomorrow = System.currentTimeMillis() + day
        // Starts tomorrow and runs an hour; sign-up closes an hour before the start.
        server.store.insert("activity", linkedMapOf("clubId" to "c1", "userId" to "2", "name" to "Night ride", "groupId" to "t1",
            "startTime" to format.format(tomorrow), "endTime" to format.format(tomorrow + 3600_000L), "signUpEndTime" to format.format(tomorrow - 3600_000L)))
        val activity = open()
        // Four category tabs must be built before the list is read.
        assertTrue(waitFor { activity.mViewBiding.tabLayout.tabCount == 4 })
        assertTrue(waitFor { activity.list()?.adapter?.itemCount == 1 })
        // Measure and layout so the adapter's first row is attached as a child view.
        activity.list()!!.let { it.measure(0, 0); it.layout(0, 0, 1000, 2000) }
        assertTrue(waitFor { (activity.list()!!.getChildAt(0) as? ActivityCardView) != null })

        // today has no event: the list says so
        activity.mViewBiding.tvCalendarDate1.performClick()
        assertTrue(waitFor { activity.list()?.adapter?.itemCount == 0 })
        val empty = supportEmpty(activity)
        assertEquals(View.VISIBLE, empty.visibility)
        // tomorrow has it
        activity.mViewBiding.tvCalendarDate2.performClick()
        assertTrue(waitFor { activity.list()?.adapter?.itemCount == 1 })
    }

    /**
     * Reads the resumed list fragment again after the date taps rather than keeping an earlier
     * reference.
     */
    private fun supportEmpty(activity: CalendarActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<CalendarActivityListFragment>().first { it.isResumed }.mViewBiding.b
}
