/*
 * Hosts MessageFragment in a bare FragmentActivity, signed in as user "1", and checks what its
 * adapter lists against the server's message table. Before each test, one unread message of
 * classificationType 2 is inserted for that user, so the counts and summary trace back to it. The
 * fragment loads asynchronously, so each test waits for the adapter to fill before reading it.
 * Read-all is then checked in the store.
 */
package com.tornerex.diantu.ui.message

import androidx.fragment.app.FragmentActivity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MessageFragmentTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Before
    fun setUp() {
        // isRead 0 marks the message unread, so the count for kind 2 must come out as 1.
        server.store.insert("message", mutableMapOf("toUserId" to "1", "classificationType" to 2, "content" to "device updated", "isRead" to 0))
    }

    private fun open(): MessageFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MessageFragment()
        // commitNow attaches the fragment at once, so its views exist and loading has started when
        // open returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun showsTheMessageKindsWithTheirUnreadCounts() {
        val fragment = open()
        assertTrue(waitFor { fragment.mAdapter.items.isNotEmpty() })
        val system = fragment.mAdapter.items.first { it.classificationType == 2 }
        assertEquals(1, system.messageNum)
        // The summary must be the inserted message's content.
        assertEquals("device updated", system.summarize)
    }

    @Test
    fun theCentreListsTheOfficialAndSystemMessagesItOpens() {
        val fragment = open()
        assertTrue(waitFor { fragment.mAdapter.items.isNotEmpty() })
        // Exactly kinds 1 and 2 must be listed, in that order, even though only a kind 2 message
        // exists.
        assertEquals(listOf(1, 2), fragment.mAdapter.items.map { it.classificationType })
    }

    @Test
    fun readAllMarksTheMessagesRead() {
        val fragment = open()
        assertTrue(waitFor { fragment.mAdapter.items.isNotEmpty() })
        fragment.mViewBiding.tvReadAll.performClick()
        // Every stored message must end with isRead equal to 1.
        assertTrue(waitFor { server.store.all("message").all { it["isRead"] == 1 } })
    }
}
