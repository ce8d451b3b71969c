/*
 * Opens ClubSquareActivity from the intent IActivityPageManager.startClubSquareActivity starts on
 * a host, then checks joining, the create button's two refusals and the rules link against the
 * ServerRule server. firstCard finds the first row of the first SquareClubListFragment and returns
 * null until the page, its list and that row exist, so it can be polled. Store seeds (rules,
 * clubs, an emptied user_info) are written before open(), so the activity sees them on its first
 * load.
 */
package com.android.ddat.activity.square

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.android.ddat.activity.R
import com.android.ddat.activityexport.IActivityPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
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

/** The club square, opened the way the community home opens it (IActivityPageManager). */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ClubSquareActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    private fun open(): ClubSquareActivity {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        (c_2.d(IActivityPageManager::class.java).z() as IActivityPageManager).startClubSquareActivity(host)
        // The started intent is built into the real activity, so it carries the extras the page
        // manager put in.
        val intent = shadowOf(host).nextStartedActivity
        return Robolectric.buildActivity(ClubSquareActivity::class.java, intent).setup().get()
    }

    private fun ClubSquareActivity.firstCard(): View? {
        val page = supportFragmentManager.fragments.filterIsInstance<SquareClubListFragment>().firstOrNull() ?: return null
        val list = page.view?.findViewById<RecyclerView>(R.id.rvClubList) ?: return null
        return list.findViewHolderForAdapterPosition(0)?.itemView
    }

    @Test
    fun joiningAClubOnACategoryPageAddsItToMyClubs() {
        val activity = open()
        val b = activity.mViewBiding
        // A fresh user owns no clubs, so the my-clubs empty block shows, and the square has four
        // category tabs.
        assertTrue(waitFor { b.clEmptyMyClub.visibility == View.VISIBLE && b.tabLayout.tabCount == 4 })
        assertTrue(waitFor { activity.firstCard() != null })
        val join = activity.firstCard()!!.findViewById<TextView>(R.id.tvItemClubJoinState)
        // Before joining, the card shows the join label.
        assertEquals("加入", join.text.toString())

        join.performClick()
        // After the join the my-clubs list appears with one club.
        assertTrue(waitFor { b.rvMyClubList.visibility == View.VISIBLE && b.rvMyClubList.adapter?.itemCount == 1 })
        assertEquals(View.GONE, b.clEmptyMyClub.visibility)
        // The join writes a membership row for club c1 and user 1.
        assertNotNull(server.store.where("clubUser", "clubId" to "c1", "userId" to "1").firstOrNull())
        // The card's join label hides once the user belongs to that club.
        assertTrue(waitFor { activity.firstCard()?.findViewById<TextView>(R.id.tvItemClubJoinState)?.visibility == View.GONE })
    }

    @Test
    fun withNoClubLeftToCreateTheSquareShowsTheWarning() {
        // maxClubs 1, with one club already owned by user 1, leaves no club to create.
        server.store.values["rules"] = mapOf("maxClubs" to 1)
        server.store.insert("club", linkedMapOf("userId" to "1", "clubName" to "Mine"))
        val activity = open()
        activity.mViewBiding.ivCreateClub.performClick()
        assertTrue(waitFor { activity.supportFragmentManager.findFragmentByTag("CreateClubWarningDialogFragment") != null })
    }

    @Test
    fun signedOutCreatingAClubOpensTheLoginInstead() {
        // An empty user_info leaves no signed-in user, so the create button routes to login.
        DataStoreUtils.putSyncData("user_info", "")
        val activity = open()
        activity.mViewBiding.ivCreateClub.performClick()
        assertTrue(shadowOf(activity).nextStartedActivity.component!!.className.endsWith("LoginActivity"))
        // The warning dialog never opens on this path.
        assertNull(activity.supportFragmentManager.findFragmentByTag("CreateClubWarningDialogFragment"))
    }

    @Test
    fun theRulesIconOpensTheClubRulesPage() {
        val activity = open()
        activity.mViewBiding.ivRulesClub.performClick()
        // peekNextStartedActivity does not consume the intent, so waitFor can poll until a page is
        // started with a url ending in guide-7.html.
        assertTrue(waitFor { shadowOf(activity).peekNextStartedActivity()?.getStringExtra("url")?.endsWith("guide-7.html") == true })
    }
}
