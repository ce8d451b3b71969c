/*
 * Exercises the found page routes returned by c_2.d(IFoundPageManager::class.java).z(), against
 * the ServerRule server with user "1" signed in. Each route is called with a bare Activity as
 * host. The test then reads the Intent the host was asked to start from its Robolectric shadow.
 * One test also builds the started screen to check that it loads the author's works. Blanking
 * user_info signs the user out, which turns the report route into a login redirect.
 */
package com.tornerex.diantu.ui.founds

import android.app.Activity
import com.android.ddat.app.export.pagemanager.IFoundPageManager
import com.bumptech.glide.c_2
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.R
import com.tornerex.diantu.ui.founds.scrawl.complain.ComplainActivity
import com.tornerex.diantu.ui.founds.scrawl.detail.ScrawlDetailV2Activity
import com.tornerex.diantu.ui.founds.scrawl.others.AiTuOtherPersonalPageActivity
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import com.drakeet.multitype.MultiTypeAdapter
import com.android.ddat.graffiti.export.entity.ScrawlResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The found routes, taken from the service registry as the other modules take them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class FoundPageManagerTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    /**
     * Lazy, so the host is built on first use inside a test body, after the rule has already set
     * up the server and sign-in.
     */
    private val host by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    /**
     * A getter, so each use fetches the manager again instead of keeping one.
     */
    private val pages get() = c_2.d(IFoundPageManager::class.java).z()

    @Test
    fun anAuthorsListRouteOpensTheWorkPageOnThatAuthorsWorks() {
        // Called with author id "2", work id "s1" and 1. The route must open
        // ScrawlDetailV2Activity in its per-user list mode.
        pages.startUserScrawlListActivity(host, "2", "s1", 1)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(ScrawlDetailV2Activity::class.java.name, intent.component!!.className)
        assertEquals(ScrawlDetailV2Activity.SCRAWL_TYPE_LIST_USER, intent.getStringExtra(ScrawlDetailV2Activity.SCRAWL_TYPE))

        val page = Robolectric.buildActivity(ScrawlDetailV2Activity::class.java, intent).setup().get()
        // A lambda, so each call re-reads the adapter's current items while the page loads.
        val items = { (page.mViewBiding.rvScrawl.adapter as MultiTypeAdapter).items }
        assertTrue(waitFor { items().isNotEmpty() })
        // The author's list must hold exactly one work, s1.
        assertEquals(listOf("s1"), items().map { (it as ScrawlResponse).getScrawlId() })
    }

    @Test
    fun theUserAndReportRoutesReachThisBuildsScreens() {
        pages.startOtherUserPageActivity(host, "2")
        val user = shadowOf(host).nextStartedActivity
        assertEquals(AiTuOtherPersonalPageActivity::class.java.name, user.component!!.className)
        assertEquals("2", user.getStringExtra("userId"))

        // The third argument must arrive as the complainType int extra. Its default is 0, so a
        // missing extra fails the check.
        pages.startComplainActivity(host, "2", "s1", 3)
        val report = shadowOf(host).nextStartedActivity
        assertEquals(ComplainActivity::class.java.name, report.component!!.className)
        assertEquals(3, report.getIntExtra("complainType", 0))
    }

    @Test
    fun aSignedOutUserIsSentToLoginAndClubRoutesAreRefusedInThisBuild() {
        // Blanking user_info signs the user out for the calls that follow.
        DataStoreUtils.putSyncData("user_info", "")
        pages.startComplainActivity(host, "2", "s1", 3)
        val next = shadowOf(host).nextStartedActivity
        // Only the end of the class name is checked.
        assertTrue(next.component!!.className.endsWith("LoginActivity"))

        pages.startMyClubListActivity(host)
        // A null next activity means the club route started nothing. The refusal appears as the
        // activity_unsupport toast instead.
        assertNull(shadowOf(host).nextStartedActivity)
        assertEquals(host.getString(R.string.activity_unsupport), ShadowToast.getTextOfLatestToast())
    }
}
