package com.tornerex.diantu.ui.personal.custom

import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CustomServiceActvityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    @Test
    fun typedMessageIsShownAndReachesTheServer() {
        val activity = Robolectric.buildActivity(CustomServiceActvity::class.java).setup().get()
        activity.mViewBiding.etMessage.setText("my display stays dark")
        activity.mViewBiding.tvSend.performClick()

        assertEquals("my display stays dark", activity.mAdapter.items.last().content)
        assertTrue(waitFor { server.store.all("service").any { it["content"] == "my display stays dark" } })
    }

    @Test
    fun emptyMessageIsNotSent() {
        val activity = Robolectric.buildActivity(CustomServiceActvity::class.java).setup().get()
        activity.mViewBiding.tvSend.performClick()

        assertEquals(0, activity.mAdapter.items.size)
        assertTrue(server.store.all("service").isEmpty())
    }
}
