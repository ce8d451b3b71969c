package com.tornerex.diantu.ui.message

import androidx.fragment.app.FragmentActivity
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.ui.personal.PersonalTestSupport
import com.tornerex.stubs.server.StubServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class MessageFragmentTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = PersonalTestSupport.startServer()
        PersonalTestSupport.signIn(server)
        server.store.insert("message", mutableMapOf("toUserId" to "1", "classificationType" to 2, "content" to "device updated", "isRead" to 0))
    }

    @After
    fun tearDown() = PersonalTestSupport.stopServer(server)

    private fun open(): MessageFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MessageFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun showsTheMessageKindsWithTheirUnreadCounts() {
        val fragment = open()
        assertTrue(PersonalTestSupport.waitFor { fragment.mAdapter.items.isNotEmpty() })
        val system = fragment.mAdapter.items.first { it.classificationType == 2 }
        assertEquals(1, system.messageNum)
        assertEquals("device updated", system.summarize)
    }

    @Test
    fun readAllMarksTheMessagesRead() {
        val fragment = open()
        assertTrue(PersonalTestSupport.waitFor { fragment.mAdapter.items.isNotEmpty() })
        fragment.mViewBiding.tvReadAll.performClick()
        assertTrue(PersonalTestSupport.waitFor { server.store.all("message").all { it["isRead"] == 1 } })
    }
}
