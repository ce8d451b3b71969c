/*
 * Opens OtherPersonalPageActivity for user "2" with user "1" signed in and reads it through the
 * binding mViewBiding. One test covers the loaded profile with three pages, a bottom bar and a
 * follow tap. Another checks that the tab strip and pager are laid out with real heights on a set
 * screen size. The last checks that a blacklist row swaps all of these for the blocked tip.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import android.content.Intent
import android.view.View
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The social build's page of another user, opened with "userId" as FoundPageManager opens it. */
@RunWith(RobolectricTestRunner::class)
class OtherPersonalPageActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    /**
     * setup runs the full lifecycle, so the profile request is already under way before the test
     * reads any view.
     */
    private fun open(userId: String) = Robolectric.buildActivity(
        OtherPersonalPageActivity::class.java,
        Intent().putExtra("userId", userId)
    ).setup().get()

    @Test
    fun theProfileShowsAndFollowingTurnsTheButton() {
        val binding = open("2").mViewBiding
        assertTrue(waitFor { binding.topInfo.tvNickname.text.toString() == "Pixel Fan" })
        assertEquals(View.VISIBLE, binding.clBottomInfo.visibility)
        // The pager's adapter holds three pages once the profile shows.
        assertEquals(3, binding.viewPager.adapter?.itemCount)

        binding.llFollow.performClick()
        // The followed text is compared as a literal string, not a resource.
        assertTrue(waitFor { binding.tvFollow.text.toString() == "已关注" })
        assertEquals(1, stand.server.store.count("follow", "userId" to "1", "authorUserId" to "2"))
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun itsTabsAndPagesTakeTheScreenBelowTheProfile() {
        val binding = open("2").mViewBiding
        assertTrue(waitFor { binding.tabLayout.isShown && binding.tabLayout.height > 0 && binding.viewPager.isShown && binding.viewPager.height > 0 })
        // vpOthers must stay hidden, since the tab strip and viewPager carry the pages.
        assertFalse(binding.vpOthers.isShown)
    }

    @Test
    fun aBlockedRelationShowsTheTipWithoutBarOrPages() {
        stand.server.store.insert("black", linkedMapOf("userId" to "1", "blacklistUserId" to "2"))
        val activity = open("2")
        val binding = activity.mViewBiding
        assertTrue(waitFor { binding.llBlackTips.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.you_have_been_blocked), binding.tvBlackTips.text.toString())
        // When the relation is blocked, neither the bottom bar nor a pager adapter is set up.
        assertEquals(View.GONE, binding.clBottomInfo.visibility)
        assertNull(binding.viewPager.adapter)
    }
}
