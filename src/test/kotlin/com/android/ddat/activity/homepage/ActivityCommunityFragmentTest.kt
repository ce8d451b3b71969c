/*
 * Adds ActivityCommunityFragment to a bare FragmentActivity with commitNow and checks what it
 * loads from the ServerRule server. The first test seeds an upcoming activity and a public post,
 * then waits in turn for the header's member count, a one-page event pager, two post groups and
 * the post inside a PostFragment's MultiTypeAdapter, before checking that the calendar block
 * starts CalendarActivity. The second test seeds a public post but no follows, moves to the second
 * group and expects that group's list to stay empty. Every check on loaded data goes through
 * waitFor, since the fragment fetches asynchronously.
 */
package com.android.ddat.activity.homepage

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.android.ddat.activity.calendar.CalendarActivity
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

/**
 * The community home (ActivityCommunityFragment). Nothing in this build hosts it (no tab of
 * HomePageActivity names it), so it is shown in a plain activity here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ActivityCommunityFragmentTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server
    /**
     * Matches the yyyy-MM-dd HH:mm text the store keeps for activity times, in the default locale.
     */
    private val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    private fun show(): Pair<FragmentActivity, ActivityCommunityFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ActivityCommunityFragment.getInstance()
        // commitNow attaches the fragment synchronously, so its view exists once show() returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return host to fragment
    }

    @Test
    fun theHeaderShowsTheCommunityAndTheFirstGroupListsItsPosts() {
        // Three days ahead keeps the event upcoming; 3 * 24 * 3600 * 1000L is 259,200,000 ms.
        val later = System.currentTimeMillis() + 3 * 24 * 3600 * 1000L
        // Sign-up closes one hour before the start, and the event ends one hour after it.
        server.store.insert("activity", linkedMapOf("clubId" to "c1", "userId" to "2", "name" to "Night ride",
            "startTime" to format.format(later), "endTime" to format.format(later + 3600_000L), "signUpEndTime" to format.format(later - 3600_000L)))
        // isEveryoneSee 1 marks the post as visible to everyone, so it can appear in the first
        // group.
        server.store.insert("dynamic", linkedMapOf("userId" to "2", "content" to "Panels after dark", "isEveryoneSee" to 1))
        val (host, fragment) = show()
        val top = fragment.mViewBiding.topInfo
        assertTrue(waitFor { top.tvActivityClubMembersNumber.text.toString() == "1+用户已加入" })
        // One seeded activity gives one page in the event pager.
        assertTrue(waitFor { top.vpActivityList.pager.adapter?.itemCount == 1 })
        assertEquals(View.GONE, top.llEmptyClub.visibility)
        assertTrue(waitFor { fragment.mViewBiding.tablayout.tabCount == 2 })
        assertTrue(waitFor {
            // The pages live in the fragment's child manager; f.view != null skips pages that have
            // not created their view yet.
            fragment.childFragmentManager.fragments.filterIsInstance<PostFragment>()
                .any { f -> f.view != null && (f.mViewBiding.rvClubPostList.adapter as? com.drakeet.multitype.MultiTypeAdapter)?.items
                    ?.any { (it as com.android.ddat.activityexport.entity.DynamicEntity).content == "Panels after dark" } == true }
        })

        top.clActivityCalendarInfo.performClick()
        assertEquals(CalendarActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }

    @Test
    fun theFollowingGroupIsEmptyUntilTheUserFollowsSomeone() {
        server.store.insert("dynamic", linkedMapOf("userId" to "2", "content" to "Panels after dark", "isEveryoneSee" to 1))
        val (_, fragment) = show()
        assertTrue(waitFor { fragment.mViewBiding.tablayout.tabCount == 2 })
        // Moving to index 1 makes the pager create the second PostFragment, which the wait below
        // counts.
        fragment.mViewBiding.viewpager.currentItem = 1
        assertTrue(waitFor {
            fragment.childFragmentManager.fragments.filterIsInstance<PostFragment>().size == 2 &&
                fragment.childFragmentManager.fragments.filterIsInstance<PostFragment>().all { it.view != null }
        })
        // GROUP_TYPE 2 in the arguments identifies the following group among the two pages.
        val following = fragment.childFragmentManager.fragments.filterIsInstance<PostFragment>()
            .first { it.requireArguments().getInt("GROUP_TYPE") == 2 }
        // With no follow rows seeded, the list must show its empty view and hold no items.
        assertTrue(waitFor { following.mViewBiding.emptyViewClubPostList.visibility == View.VISIBLE && following.mViewBiding.rvClubPostList.adapter?.itemCount == 0 })
    }
}
