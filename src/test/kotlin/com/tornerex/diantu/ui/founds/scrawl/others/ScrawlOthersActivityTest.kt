/*
 * Opens ScrawlOthersActivity with user "1" signed in, either with a bare "userId" extra or,
 * through openFromWork, with a ScrawlResponse for work s1 by user 2. The profile arrives from the
 * server after setup, so each test waits on the header nickname or on store counts before acting.
 * Follow, unfollow through a confirm dialog and removing a blacklist row are each checked on both
 * the button text and server.store. The remaining tests read the tab strip and works list on a set
 * screen size, the level badges for level 20, and the share panel with its mask.
 */
package com.tornerex.diantu.ui.founds.scrawl.others

import org.robolectric.shadows.ShadowToast
import android.content.Intent
import android.view.View
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import android.os.Looper
import android.view.ViewGroup
import com.tornerex.diantu.R
import com.tornerex.diantu.data.bean.response.ScrawlResponse
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.assertTabStripReadsAndTaps
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Another user's page of the scrawl screens, opened as TopicUserActivity opens it ("userId", "isAttention"). */
@RunWith(RobolectricTestRunner::class)
class ScrawlOthersActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun theHeaderShowsTheUserAndOffersFollowing() {
        val activity = Robolectric.buildActivity(
            ScrawlOthersActivity::class.java,
            Intent().putExtra("userId", "2").putExtra("isAttention", 2)
        ).setup().get()
        val binding = activity.mViewBiding
        assertTrue(waitFor { binding.topInfo.tvNickname.text.toString() == "Pixel Fan" })
        // With isAttention 2 the follow button shows and the bottom bar stays hidden.
        assertEquals(View.VISIBLE, binding.tvOthersFollow.visibility)
        assertEquals(View.GONE, binding.clBottomInfo.visibility)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun theWorksTabReadsAndTheUsersWorksShowUnderIt() {
        val activity = openFromWork()
        assertTabStripReadsAndTaps(activity.findViewById(R.id.others_tabs))
        val works = activity.findViewById<RecyclerView>(R.id.rv_gallery)
        // Passes once the first works row is shown and its bottom falls inside the list, between 1
        // and the list's height.
        assertTrue(waitFor { works.findViewHolderForAdapterPosition(0)?.itemView?.let { it.isShown && it.bottom in 1..works.height } == true })
    }

    /** Opened from a work's avatar, as the work page (ScrawlDetailActivity.onOthersClick) opens it. */
    private fun openFromWork(): ScrawlOthersActivity = Robolectric.buildActivity(
        ScrawlOthersActivity::class.java,
        Intent().putExtra("ScrawlResponse", ScrawlResponse(scrawlId = "s1", userId = "2", isAttention = 0)).putExtra("isAttention", 0)
    ).setup().get()

    @Test
    fun aUserIsFollowedAndUnfollowedFromTheirPage() {
        val activity = openFromWork()
        val follow = activity.mViewBiding.tvOthersFollow
        assertTrue(waitFor { activity.mViewBiding.topInfo.tvNickname.text.toString() == "Pixel Fan" })
        // Not yet followed, so the button reads R.string.follow.
        assertEquals(activity.getString(R.string.follow), follow.text.toString())

        follow.performClick()
        // The store is checked first and then the text, so both the stored row and the UI change
        // are waited for.
        assertTrue(waitFor { stand.server.store.count("follow", "userId" to "1", "authorUserId" to "2") == 1 })
        assertTrue(waitFor { follow.text.toString() == activity.getString(R.string.followed) })

        // A second tap on a followed user opens a confirm dialog rather than unfollowing at once.
        follow.performClick()
        // Idling the main looper lets the dialog show before getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // texts collects the dialog's text views, and the one reading R.string.unfollow is tapped.
        texts(dialog.window!!.decorView as ViewGroup)
            .first { it.text.toString() == activity.getString(R.string.unfollow) }.performClick()
        assertTrue(waitFor { stand.server.store.count("follow", "userId" to "1", "authorUserId" to "2") == 0 })
        assertTrue(waitFor { follow.text.toString() == activity.getString(R.string.follow) })
        // The dialog has closed once the unfollow goes through.
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aUserTakenOffTheBlacklistIsToldInWords() {
        stand.server.store.insert("black", linkedMapOf("userId" to "1", "blacklistUserId" to "2"))
        val activity = openFromWork()
        val follow = activity.mViewBiding.tvOthersFollow
        // A blocked user's button reads R.string.kickoutofblack, and tapping it removes the block.
        assertTrue(waitFor { follow.text.toString() == activity.getString(R.string.kickoutofblack) })
        follow.performClick()
        // The message given to assertTrue holds the latest toast and the count of black rows, so a
        // failed wait shows both.
        assertTrue("${ShadowToast.getTextOfLatestToast()} ${stand.server.store.count("black")}", waitFor { ShadowToast.getTextOfLatestToast() == "removed from your blacklist" })
        assertEquals(0, stand.server.store.count("black", "userId" to "1"))
    }

    @Test
    fun levelTwentyShowsOneSunAndOneMoon() {
        // The user row is edited in place in the store before the page opens, so the profile comes
        // back with level 20.
        stand.server.store.get("users", "2")!!["level"] = 20
        val activity = openFromWork()
        // Level 20 is expected to give exactly two badges, "sun" then "moon".
        assertTrue("${activity.levelAdapter.items}", waitFor { activity.levelAdapter.items == listOf("sun", "moon") })
    }

    @Test
    fun theShareIconOpensTheWeChatPanelWithTheMask() {
        val activity = openFromWork()
        val b = activity.mViewBiding

        b.ivToolbarShare.performClick()
        // Checked right after the tap with no waitFor, so the panel and mask must open without
        // waiting on the server.
        assertTrue(b.vShareMask.isShown && b.llSharePanel.isShown && b.tvShareSession.isShown)

        // Tapping the mask closes the panel.
        b.vShareMask.performClick()
        assertFalse(b.llSharePanel.isShown)
    }
}
