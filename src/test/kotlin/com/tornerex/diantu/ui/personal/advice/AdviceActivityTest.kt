/*
 * Fills in and submits the feedback form in AdviceActivity while signed in as user "1", then reads
 * the server's feedback table. One test ticks reasons one and three and expects a single stored
 * row carrying the text, the type and the contact. The other ticks no reason and expects a prompt
 * toast and an empty table.
 */
package com.tornerex.diantu.ui.personal.advice

import android.content.Intent
import com.tornerex.common.base.application.BaseApplication
import com.tornerex.diantu.R
import com.tornerex.diantu.testsupport.ServerRule
import com.tornerex.diantu.testsupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Feedback as the settings screen opens it, signed in against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AdviceActivityTest {
    @get:Rule val stand = ServerRule(signedIn = "1")
    private val server get() = stand.server

    private fun open(): AdviceActivity = Robolectric.buildActivity(
        AdviceActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), AdviceActivity::class.java)
    ).setup().get()

    @Test
    fun feedbackWithTheCheckedReasonReachesTheServer() {
        val advice = open()
        advice.mViewBiding.suggestionInput.setText("the screen flickers")
        advice.mViewBiding.contactInput.setText("me@example.org")
        // Reasons one and three are ticked, and the stored type is expected to be "3".
        advice.mViewBiding.reasonOneBox.performClick()
        advice.mViewBiding.reasonThreeBox.performClick()
        advice.mViewBiding.submitButton.performClick()

        assertTrue(waitFor { advice.isFinishing })
        assertEquals("thanks for your feedback", ShadowToast.getTextOfLatestToast())
        val sent = server.store.all("feedback").single()
        assertEquals("the screen flickers", sent["content"])
        assertEquals("3", sent["type"])
        // The contact input is stored under "phone" even when it holds an email address.
        assertEquals("me@example.org", sent["phone"])
    }

    @Test
    fun noReasonCheckedSendsNothing() {
        val advice = open()
        advice.mViewBiding.suggestionInput.setText("the screen flickers")
        advice.mViewBiding.contactInput.setText("me@example.org")
        // With no reason ticked, the form must stop before sending.
        advice.mViewBiding.submitButton.performClick()

        assertEquals(advice.getString(R.string.personal_choose_feedback_type), ShadowToast.getTextOfLatestToast())
        // The table is read without waiting, which assumes no request was started at all.
        assertTrue(server.store.all("feedback").isEmpty())
    }
}
