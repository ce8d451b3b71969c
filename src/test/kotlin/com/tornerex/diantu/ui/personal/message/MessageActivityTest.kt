/*
 * Covers two paths from MessageActivity with user "1" signed in. In the first, the new fans entry
 * starts NewFansActivity, and that screen, built from the started intent, must list a follower
 * inserted on the server. In the second, read all must show a dialog whose text asks a question.
 * That check repeats for "en", "zh" and "ja", building a new MessageActivity after each language
 * is stored.
 */
package com.tornerex.diantu.ui.personal.message

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.common.utils.DataStoreUtils
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.texts
import com.tornerex.diantu.testsupport.waitFor
import com.tornerex.diantu.ui.personal.follow.newfans.NewFansActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The message centre (as the Me page's messages button opens it): new fans lists a new follower; read all asks first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MessageActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")

    @Test
    fun newFansListsWhoFollowedMe() {
        // User "2" follows user "1", so the new fans list must show "2" first.
        stand.server.store.insert("follow", linkedMapOf("userId" to "2", "authorUserId" to "1"))
        val messages = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        messages.mViewBiding.tvNewFans.performClick()
        val next = shadowOf(messages).nextStartedActivity
        assertEquals(NewFansActivity::class.java.name, next.component!!.className)

        // The screen is built from the started intent, so it receives whatever MessageActivity
        // passed.
        val fans = Robolectric.buildActivity(NewFansActivity::class.java, next).setup().get()
        assertTrue(waitFor { fans.followAdapter.items.isNotEmpty() })
        assertEquals("2", fans.followAdapter.items[0].userId)
    }

    /** Read all asks, in each language, whether to mark every message read (not its resource name). */
    @Test
    fun readAllAsksAQuestionInEachLanguage() {
        for (language in listOf("en", "zh", "ja")) {
            DataStoreUtils.putSyncData("Language", language)
            val messages = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
            messages.mViewBiding.tvReadAll.performClick()
            // The texts are read from the latest dialog's window, so the check sees what is
            // displayed rather than a string resource name.
            val shown = texts(ShadowDialog.getLatestDialog().window!!.decorView).map { it.text.toString() }
            // Either the ASCII question mark or its full-width form passes. The language and the
            // shown texts go into the failure message.
            assertTrue("$language: $shown", shown.any { it.endsWith("?") || it.endsWith("？") })
        }
    }
}
