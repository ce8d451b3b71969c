/*
 * Robolectric tests of club c1's detail page, opened from the intent the activity-page manager
 * starts. Joining and leaving are checked through clubUser rows in the stand's store and the swap
 * between the join icon and the exit button; a layout test on a fixed 360×640 dp xxhdpi screen
 * with native graphics checks that the lists span the screen and that event titles end before
 * their state badges.
 */
package com.android.ddat.activity.clubdetail

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activityexport.IActivityPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A club's detail page, opened the way the car-circle lists open it (IActivityPageManager). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ClubDetailActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    private fun open(clubId: String): ClubDetailActivity {
        // The manager only starts an intent from the host; the real page is built from it.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        (c_2.d(IActivityPageManager::class.java).z() as IActivityPageManager).startClubDetailActivity(host, clubId)
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ClubDetailActivity::class.java, intent).setup().get()
    }

    @Test
    fun joiningTheClubMakesTheUserAMemberAndOffersLeaving() {
        val activity = open("c1")
        val top = activity.mViewBiding.topInfo
        assertTrue(waitFor { top.tvClubName.text.toString() == "Night Riders" })
        // One member before user 1 joins.
        assertEquals("1位成员", top.tvMemberCount.text.toString())
        assertEquals(View.VISIBLE, top.ivJoinClub.visibility)

        top.ivJoinClub.performClick()
        assertTrue(waitFor { activity.mViewBiding.tvExit.visibility == View.VISIBLE })
        assertEquals(View.GONE, top.ivJoinClub.visibility)
        // Joining added a membership row for user 1.
        assertNotNull(server.store.where("clubUser", "clubId" to "c1", "userId" to "1").firstOrNull())

        // the new member (at the level events need) publishes an event at once, without reopening the club
        DataStoreUtils.putSyncData("user_info", DataStoreUtils.readStringData("user_info").replaceFirst("{", "{\"level\":4,"))
        // The page's ViewModel, scoped to the activity, so this is the same instance the page
        // holds.
        val club = ViewModelProvider(activity)[ClubDetailViewModel::class.java].clubDetail
        // Waits until the loaded club reports the join before tapping publish.
        assertTrue(waitFor { club.value?.join == 1 })
        top.emptyActivity.ivToPublishActivity.performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("com.android.ddat.activity.create.CreateActivity", next.component!!.className)
        // The create screen is started for this club.
        assertEquals("c1", next.getStringExtra("CLUB_ID"))
    }

    @Test
    fun leavingAfterConfirmingEndsTheMembership() {
        // User 1 starts as a member, so the exit button shows.
        server.store.insert("clubUser", linkedMapOf("clubId" to "c1", "userId" to "1", "userType" to "3"))
        val activity = open("c1")
        assertTrue(waitFor { activity.mViewBiding.tvExit.visibility == View.VISIBLE })

        activity.mViewBiding.tvExit.performClick()
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // The confirmation's yes button, found by its text.
        val yes = texts(dialog.window!!.decorView).first { it.text.toString() == "是" }
        yes.performClick()

        assertTrue(waitFor { activity.mViewBiding.topInfo.ivJoinClub.visibility == View.VISIBLE })
        assertNull(server.store.where("clubUser", "clubId" to "c1", "userId" to "1").firstOrNull())
    }

    /**
     * True when shown, starting at screen x 0 and as wide as the root view.
     */
    private fun View.acrossTheScreen(): Boolean {
        val at = IntArray(2).also { getLocationOnScreen(it) }
        return isShown && at[0] == 0 && width == rootView.width
    }

    /** An event card whose title ends before its state badge starts. */
    private fun View.titleClearOfBadge(): Boolean {
        val title = findViewById<TextView>(R.id.tvItemActivityTitle)
        val badge = findViewById<View>(R.id.tvItemActivityState)
        val t = IntArray(2).also { title.getLocationOnScreen(it) }
        val b = IntArray(2).also { badge.getLocationOnScreen(it) }
        // The title's right edge must not pass the badge's left, e.g. a title at 40 that is 200
        // wide ends at 240, so the badge must start at 240 or later.
        return badge.isShown && t[0] + title.width <= b[0]
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun eachTabShowsItsListAcrossTheScreenAndEventTitlesKeepClearOfTheirBadge() {
        // A long name and a short one, so the badge check covers both lengths.
        server.store.insert("activity", linkedMapOf("clubId" to "c1", "userId" to "2", "name" to "Night bridge walk along the harbour lights and back"))
        server.store.insert("activity", linkedMapOf("clubId" to "c1", "userId" to "2", "name" to "Night bridge walk"))
        server.store.insert("dynamic", linkedMapOf("userId" to "2", "clubId" to "c1", "content" to "Bridge lights tonight", "isEveryoneSee" to 1))
        val activity = open("c1")
        val b = activity.mViewBiding
        // The post tab comes first and lists the single dynamic as its one row.
        assertTrue(waitFor { activity.findViewById<RecyclerView>(R.id.rvClubPostList)?.let { it.childCount == 1 && it.acrossTheScreen() } == true })
        assertTrue(b.tablayout.acrossTheScreen())
        val header = b.topInfo.publishedActivity
        assertTrue(waitFor { header.isShown && header.titleClearOfBadge() })
        // The header's title is shown in full, with no characters cut from its first line.
        assertEquals(0, header.findViewById<TextView>(R.id.tvItemActivityTitle).layout.getEllipsisCount(0))

        // The second tab holds the event list, with one row per seeded event.
        b.tablayout.getTabAt(1)!!.view.performClick()
        val events = { activity.findViewById<RecyclerView>(R.id.rvClubActivityList) }
        assertTrue(waitFor { events()?.let { it.childCount == 2 && it.acrossTheScreen() } == true })
        (0 until 2).forEach { assertTrue(events().getChildAt(it).titleClearOfBadge()) }
    }
}
