/*
 * Checks that CommentActivity pages its list. With 12 messages addressed to user 1 stored on the
 * server, the first load shows 10. Scrolling the list to its end must then bring in the rest.
 */
package com.tornerex.diantu.ui.personal.comment

import android.content.Intent
import android.view.View
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** My comments, opened the way the personal page opens it, signed in against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CommentActivityTest {
    @get:Rule val rule = ServerRule(signedIn = "1")

    @Test
    fun scrollingToTheEndOfMoreThanOnePageShowsTheOlderComments() {
        // Twelve rows exceed a first page of 10, so a second page must be fetched for the last
        // two.
        repeat(12) {
            rule.server.store.insert("message", linkedMapOf("toUserId" to "1", "userId" to "2", "classificationType" to 2, "content" to "Reply $it"))
        }
        val activity = Robolectric.buildActivity(
            CommentActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CommentActivity::class.java)
        ).setup().get()
        assertTrue(waitFor { activity.mAdapter.items.size == 10 })

        val rv = activity.mViewBiding.rvMessage
        // The list is measured and laid out by hand at 1080x1920 because nothing is laid out on
        // its own here. Without a layout, scrollBy would have no children and no end to reach.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 1920)
        // A scroll far larger than the content pins the list to its last item, which is what
        // should start the next page load.
        rv.scrollBy(0, 1_000_000)
        // Passes only once every one of Reply 0 through Reply 11 is in the adapter, meaning both
        // pages are loaded.
        assertTrue(waitFor { (0 until 12).all { n -> activity.mAdapter.items.any { it.content == "Reply $n" } } })
    }
}
